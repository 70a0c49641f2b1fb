package com.lanviza.headb.core;

import com.lanviza.headb.example.User;

/**
 * 测试实体,关联 User(u)、Note(n,二级)及视图 HeaAdult(a),见 Task.xml
 */
public class Task {
	private Integer id;
	private String title;
	private Integer userId;
	private User user;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
