/*
 * Runnable walkthrough that connects to MariaDB, recreates two tables and drives both example DAOs
 * through save, lookup, paging, count, update and delete, printing each result. Each DAO receives
 * its data source and dialect through wire before it is used.
 */
package com.lanviza.headb.example;

import com.lanviza.headb.core.HeaDao;
import com.lanviza.headb.core.dialect.MySqlDialect;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.core.page.Page;
import org.mariadb.jdbc.MariaDbDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.sql.DataSource;

/**
 * 示例: 连接 MariaDB,建表,保存、查询、分页、更新、删除.
 * 连接设置取系统属性 headb.url / headb.user / headb.password,或环境变量 HEADB_URL / HEADB_USER / HEADB_PASSWORD.
 */
public class Example {

	private static String setting(String name, String defaultValue) {
		// A system property wins over the environment variable, which wins over the default; for
		// name url the keys are headb.url and HEADB_URL.
		String value = System.getProperty("headb." + name, System.getenv("HEADB_" + name.toUpperCase()));
		return value == null ? defaultValue : value;
	}

	public static DataSource dataSource() throws SQLException {
		MariaDbDataSource dataSource = new MariaDbDataSource(setting("url", "jdbc:mariadb://localhost:3306/headb"));
		dataSource.setUser(setting("user", "headb"));
		dataSource.setPassword(setting("password", "headb"));
		return dataSource;
	}

	/**
	 * 重建示例表
	 */
	public static void createTables(DataSource dataSource) throws SQLException {
		// Dropping before creating lets every run start from empty tables, with auto-increment ids
		// starting again at 1, which the later findById(1) and deleteById(1) depend on.
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("drop table if exists User");
			statement.execute("create table User (id int auto_increment primary key, name varchar(50),"
					+ " age int, birthday datetime, email varchar(100))");
			statement.execute("drop table if exists Note");
			statement.execute("create table Note (id varchar(32) primary key, title varchar(100))");
		}
	}

	public static <D extends HeaDao<?>> D wire(D dao, DataSource dataSource) {
		dao.setDataSource(dataSource);
		dao.setDialect(new MySqlDialect());
		return dao;
	}

	public static void main(String[] args) throws SQLException {
		DataSource dataSource = dataSource();
		createTables(dataSource);
		// wire returns the DAO it was given, typed as the subclass, so it can be assigned
		// directly.
		UserDao userDao = wire(new UserDao(), dataSource);
		NoteDao noteDao = wire(new NoteDao(), dataSource);

		String[] names = { "Alice", "Bob", "Carol", "Dave", "Eve" };
		for (int i = 0; i < names.length; i++) {
			User user = new User();
			user.setName(names[i]);
			// Ages run 20, 25, 30, 35, 40, so age_ge 30 matches three users and age_ge 40 matches
			// only the last one.
			user.setAge(20 + i * 5);
			user.setBirthday(new Date());
			System.out.println("save: " + userDao.save(user));
		}
		Note note = new Note();
		note.setTitle("hello");
		System.out.println("save: " + noteDao.save(note));

		System.out.println("findById(1): " + userDao.findById(1));
		System.out.println("findList age>=30, age desc, rows 0-2: " + userDao.findList(new HeaMap().set("age_ge", 30)
				.setAddOrder("age_desc").setAddBeginNum(0).setAddEndNum(2)));
		// Page 2 of size 2 over five users ordered by id covers offsets 2 and 3, and getPageCount
		// gives 3 once a total of 5 is recorded.
		Page<User> page = new Page<User>(2, 2);
		userDao.findPage(page, new HeaMap().setAddOrder("id"));
		System.out.println("findPage 2 of " + page.getPageCount() + ": " + page.getEntities());
		System.out.println("count name like A: " + userDao.count(new HeaMap().set("name_like", "A")));

		User bob = userDao.findFirst(new HeaMap().set("name_eq", "Bob"));
		bob.setEmail("bob@example.com");
		// The changed email is written, and findById reads the row back to show it.
		System.out.println("update: " + userDao.update(bob) + " -> " + userDao.findById(bob.getId()));
		System.out.println("deleteById(1): " + userDao.deleteById(1));
		System.out.println("delete age>=40: " + userDao.delete(new HeaMap().set("age_ge", 40)));
		System.out.println("left: " + userDao.findList(null));
	}
}
