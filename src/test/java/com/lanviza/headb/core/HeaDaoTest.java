package com.lanviza.headb.core;

import com.lanviza.headb.core.exception.CannotGetConnectionException;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.core.page.Page;
import com.lanviza.headb.example.Example;
import com.lanviza.headb.example.Note;
import com.lanviza.headb.example.NoteDao;
import com.lanviza.headb.example.User;
import com.lanviza.headb.example.UserDao;
import org.junit.Before;
import org.mariadb.jdbc.MariaDbDataSource;
import org.junit.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class HeaDaoTest {

	static DataSource dataSource;
	UserDao userDao;

	/**
	 * 重建示例表,User: 1 Alice 20, 2 Bob 25, 3 Carol 30, 4 Dave 35, 5 Eve 40
	 */
	static DataSource fixture() throws SQLException {
		if (dataSource == null) {
			dataSource = Example.dataSource();
		}
		Example.createTables(dataSource);
		try (Connection connection = dataSource.getConnection()) {
			connection.createStatement().execute("insert into User(name,age,birthday,email) values"
					+ " ('Alice',20,'2000-01-15 10:20:30','a@x.com'),('Bob',25,'2000-01-16 08:00:00',null),"
					+ " ('Carol',30,'2000-02-01 00:00:00','c@x.com'),('Dave',35,'2001-03-01 12:00:00',null),"
					+ " ('Eve',40,null,'e@x.com')");
		}
		return dataSource;
	}

	@Before
	public void setUp() throws SQLException {
		userDao = Example.wire(new UserDao(), fixture());
	}

	static String names(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getName());
		}
		return String.join(",", names);
	}

	/**
	 * 按id排序查询,返回名字
	 */
	private String find(Object... keyValues) {
		HeaMap map = new HeaMap().setAddOrder("id");
		for (int i = 0; i < keyValues.length; i += 2) {
			map.set((String) keyValues[i], keyValues[i + 1]);
		}
		return names(userDao.findList(map));
	}

	@Test
	public void save() {
		User user = new User();
		user.setName("Fay");
		assertEquals(Integer.valueOf(6), userDao.save(user).getId());
		NoteDao noteDao = Example.wire(new NoteDao(), dataSource);
		Note note = new Note();
		note.setTitle("hello");
		String id = noteDao.save(note).getId();
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals("hello", noteDao.findById(id).getTitle());
	}

	@Test
	public void findById() {
		assertEquals("Bob", userDao.findById(2).getName());
		assertNull(userDao.findById(99));
	}

	@Test
	public void findList() {
		assertEquals("Dave,Carol", names(userDao.findList(new HeaMap().set("age_ge", 25).setAddOrder("age_desc")
				.setAddBeginNum(1).setAddEndNum(3))));
		assertEquals(4, userDao.findList(new HeaMap().setAddGroup("email")).size());
		assertEquals(5, userDao.findList(null).size());
	}

	@Test
	public void findFirstAndFindOne() {
		assertEquals("Carol", userDao.findFirst(new HeaMap().set("age_ge", 30).setAddOrder("age")).getName());
		assertEquals("Bob", userDao.findOne(new HeaMap().set("name_eq", "Bob")).getName());
		assertNull(userDao.findOne(new HeaMap().set("name_eq", "Nobody")));
		assertThrows(RuntimeException.class, () -> userDao.findOne(new HeaMap().set("age_ge", 30)));
	}

	@Test
	public void findPage() {
		Page<User> page = new Page<User>(2, 2);
		userDao.findPage(page, new HeaMap().setAddOrder("id"));
		assertEquals("Carol,Dave", names(new ArrayList<User>(page.getEntities())));
		assertEquals(5, page.getEntityCount());
		assertEquals(3, page.getPageCount());
		assertEquals(3, page.getLastEntityIndex());
	}

	@Test
	public void count() {
		assertEquals(2, userDao.count(new HeaMap().set("age_gt", 30)));
	}

	@Test
	public void delete() {
		assertEquals(2, userDao.delete(new HeaMap().set("age_gt", 30)));
		assertEquals(1, userDao.deleteById(1));
		assertEquals(1, userDao.delete(userDao.findById(2)));
		assertEquals("Carol", find());
	}

	@Test
	public void updateEntity() {
		User bob = userDao.findById(2);
		bob.setEmail("b@x.com");
		assertEquals(1, userDao.update(bob));
		assertEquals("b@x.com", userDao.findById(2).getEmail());
		User alice = new User();
		alice.setId(1);
		alice.setAge(21);
		assertEquals(1, userDao.update(alice, "email"));
		assertNull(userDao.findById(1).getEmail());
		assertEquals(Integer.valueOf(21), userDao.findById(1).getAge());
	}

	@Test
	public void updateByConditions() {
		User values = new User();
		values.setAge(99);
		assertEquals(2, userDao.update(values, new HeaMap().set("age_ge", 35)));
		assertEquals("Dave,Eve", find("age_eq", 99));
		values = new User();
		values.setName("Al");
		assertEquals(1, userDao.updateNotB(values, new HeaMap().set("name_eq", "Alice").setUpdateNullFields("email")));
		assertNull(userDao.findOne(new HeaMap().set("name_eq", "Al")).getEmail());
	}

	@Test
	public void searchOperators() {
		assertEquals("Bob", find("name_eq", "Bob"));
		assertEquals("Carol,Eve", find("email_neq", "a@x.com"));
		assertEquals("Dave,Eve", find("age_gt", 30));
		assertEquals("Carol,Dave,Eve", find("age_ge", 30));
		assertEquals("Alice", find("age_lt", 25));
		assertEquals("Alice,Bob", find("age_le", 25));
		assertEquals("Alice", find("name_like", "a"));
		assertEquals("Alice,Dave,Eve", find("name_like%", "e"));
		assertEquals("Bob,Carol", find("name_like%%", "o"));
		assertEquals("Bob,Carol,Dave,Eve", find("name_notLike", "a"));
		assertEquals("Alice,Carol", find("age_in", new Object[] { 20, 30 }));
		assertEquals("Bob,Dave", find("age_in", Arrays.asList(25, 35)));
		assertEquals("Bob,Dave,Eve", find("age_notIn", new Object[] { 20, 30 }));
		assertEquals("Bob,Carol,Dave,Eve", find("email_not", "a@x.com"));
		assertEquals("Bob,Dave", find("email_isNull", true));
		assertEquals("Alice,Carol,Eve", find("email_isNotNull", true));
	}

	@Test
	public void orBracketsAndFlags() {
		assertEquals("Alice,Bob", find("name_eq", "Alice", "|name_eq", "Bob"));
		assertEquals("Carol", find("age_ge", 30, "(name_eq", "Carol", "|name_eq)", "Alice"));
		assertEquals("Alice,Carol", find("age_ge", 30, "name_eq", "Carol", "|name_eq", "Alice"));
		assertEquals("Alice,Bob,Carol,Dave,Eve", find("email_eq", null));
		assertEquals("Bob,Dave", find("email_eq_rx", null));
		assertThrows(RuntimeException.class, () -> find("name_eq_ck", ""));
		assertEquals("Bob", find("name_eq_ck", "Bob"));
		assertEquals(Integer.valueOf(30), userDao.generateQuerySql(new HeaMap().set("age_gt#Integer", "30")).getParameters()[0]);
	}

	@Test
	public void dateExtensions() {
		assertEquals("Bob,Carol,Dave", find("birthday_geday", "2000-01-16"));
		assertEquals("Alice,Bob", find("birthday_leday", "2000-01-16"));
		assertEquals("Alice", find("birthday_liked", "2000-01-15"));
		assertEquals("Alice,Bob", find("birthday_likemonth", "2000-01"));
		assertEquals("Alice,Bob,Carol", find("birthday_ley", "2000"));
		assertEquals("Carol,Dave", find("birthday_geM", "2000-02"));
		assertEquals("Dave", find("birthday_geH", "2001-03-01 12"));
		assertEquals("Alice", find("birthday_leminute", "2000-01-15 10:20"));
	}

	@Test
	public void refusals() throws SQLException {
		assertThrows(RuntimeException.class, () -> find("age_>", 1));
		assertThrows(RuntimeException.class, () -> find("age gt", 1));
		assertThrows(RuntimeException.class, () -> userDao.delete(new HeaMap()));
		assertThrows(RuntimeException.class, () -> userDao.update(new User(), new HeaMap()));
		assertThrows(RuntimeException.class, () -> userDao.delete(new HeaMap().set("name_eq", null).setAddGroup("email")));
		User values = new User();
		values.setAge(1);
		assertThrows(RuntimeException.class, () -> userDao.update(values, new HeaMap().set("name_eq", null)));
		assertThrows(RuntimeException.class, () -> userDao.update(new User()));
		UserDao closed = Example.wire(new UserDao(), new MariaDbDataSource("jdbc:mariadb://localhost:1/headb"));
		assertThrows(CannotGetConnectionException.class, () -> closed.findById(1));
		assertEquals(5, userDao.count(null));
	}
}
