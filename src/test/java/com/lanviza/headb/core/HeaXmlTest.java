package com.lanviza.headb.core;

import com.lanviza.headb.core.map.HeaGetMap;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.example.Example;
import com.lanviza.headb.example.UserDao;
import com.lanviza.headb.utils.map.HMyHashMap;
import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import static org.junit.Assert.assertEquals;

/**
 * 实体xml的任务: 列集合、关联、sql片段、视图、cud,及存储过程
 */
public class HeaXmlTest {

	public static class TaskDao extends HeaDao<Task> {
		@Override
		public Class<Task> getEntityType() {
			return Task.class;
		}
	}

	public static class HeaAdultDao extends HeaDao<HeaAdult> {
		@Override
		public Class<HeaAdult> getEntityType() {
			return HeaAdult.class;
		}
	}

	TaskDao taskDao;

	/**
	 * Task: 1 write(Alice), 2 read(Bob), 3 sing(Carol), 4 idle;Note 标题 Bob
	 */
	@Before
	public void setUp() throws SQLException {
		DataSource dataSource = HeaDaoTest.fixture();
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("drop table if exists Task");
			statement.execute("create table Task (id int auto_increment primary key, title varchar(50), userId int)");
			statement.execute("insert into Task(title,userId) values ('write',1),('read',2),('sing',3),('idle',null)");
			statement.execute("insert into Note values ('n1','Bob')");
			statement.execute("create or replace procedure hea_count() select count(*) as total from User");
			statement.execute("create or replace procedure hea_ages(in minAge int, in maxAge int)"
					+ " select name, age from User where age between minAge and maxAge order by age");
		}
		taskDao = Example.wire(new TaskDao(), dataSource);
	}

	private String titles(HeaMap map) {
		List<String> titles = new ArrayList<String>();
		for (Task task : taskDao.findList(map)) {
			titles.add(task.getTitle());
		}
		return String.join(",", titles);
	}

	@Test
	public void columnSets() {
		Task task = taskDao.findOne(new HeaMap().setAddSelect("withUser").set("u8name_eq", "Bob"));
		assertEquals("read", task.getTitle());
		assertEquals("Bob", task.getUser().getName());
		assertEquals(Integer.valueOf(25), task.getUser().getAge());
		HeaGetMap stat = taskDao.findUnique(new HeaMap().setAddSelect("stat"));
		assertEquals(4L, ((Number) stat.get("total")).longValue());
		assertEquals(3, ((Number) stat.get("maxUser")).intValue());
	}

	@Test
	public void joins() {
		assertEquals("sing,read,write", titles(new HeaMap().set("userId_isNotNull", true).setAddOrder("u8name_desc")));
		assertEquals("read", titles(new HeaMap().set("u.name_eq", "Bob")));
		assertEquals("read", titles(new HeaMap().set("n8title_isNotNull", true)));
		assertEquals(2, taskDao.findList(new HeaMap().setAddGroup("u8age").set("u8age_lt", 30)).size());
		assertEquals(Integer.valueOf(30), taskDao.generateQuerySql(new HeaMap().set("u8age_gt", "30")).getParameters()[0]);
	}

	@Test
	public void sqlPieces() {
		assertEquals("write", titles(new HeaMap().setSql("userIn", new Object[] { Arrays.asList(1, 2), "read" })));
		assertEquals(3, taskDao.count(new HeaMap().addSql("hasUser")));
		assertEquals("write,sing,read,idle", titles(new HeaMap().setAddOrder("byTitle_sql")));
	}

	@Test
	public void views() {
		HeaAdultDao adultDao = Example.wire(new HeaAdultDao(), HeaDaoTest.dataSource);
		assertEquals(3, adultDao.findList(new HeaMap().setViewParam("minAge", 30)).size());
		assertEquals("sing", titles(new HeaMap().set("a8age_le", 30).setViewParam("minAge", 30)));
	}

	@Test
	public void cud() {
		assertEquals(2, taskDao.cud("retitle", new HMyHashMap().set("title", "done").set("ids", Arrays.asList(1, 2))));
		assertEquals("done,done", titles(new HeaMap().set("title_eq", "done")));
	}

	@Test
	public void procedures() {
		assertEquals(5L, ((Number) taskDao.callProcedure("hea_count").get("total")).longValue());
		List<HeaGetMap> rows = taskDao.callProcedureList("hea_ages", 25, 35);
		assertEquals(3, rows.size());
		assertEquals("Bob", rows.get(0).get("name"));
	}

	/**
	 * hea/config.xml 的日期格式含秒,内置格式没有
	 */
	@Test
	public void configPatterns() {
		UserDao userDao = Example.wire(new UserDao(), HeaDaoTest.dataSource);
		assertEquals(1, userDao.count(new HeaMap().set("birthday_likes", "2000-01-15 10:20:30")));
	}
}
