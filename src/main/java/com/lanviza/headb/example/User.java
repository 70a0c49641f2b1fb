/*
 * Example entity whose property names match the User table's columns; the Integer id with @HeaId
 * maps to the auto_increment key.
 */
package com.lanviza.headb.example;

import com.lanviza.headb.core.annotation.HeaId;

import java.util.Date;

/**
 * 示例实体,自增主键,对应表 User
 */
public class User {
	@HeaId
	private Integer id;
	private String name;
	private Integer age;
	private Date birthday;
	private String email;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		return "User{id=" + id + ", name=" + name + ", age=" + age + ", birthday=" + birthday + ", email=" + email + "}";
	}
}
