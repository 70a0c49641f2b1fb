package com.lanviza.headb.core;

/**
 * 测试视图实体,sql见 HeaAdult.xml
 */
public class HeaAdult {
	private String name;
	private Integer age;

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
}
