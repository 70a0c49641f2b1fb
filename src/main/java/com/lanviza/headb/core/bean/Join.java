/*
 * Describes one join read from an XML query definition: the class to instantiate, the entity field
 * it fills, its nesting level, its SQL and the field of the parent join it depends on.
 */
package com.lanviza.headb.core.bean;

/**
 * xml中的关联
 */
public class Join {
	private String classpath;
	/**
	 * 关联实体放入的字段
	 */
	private String field;
	/**
	 * Boxed, so null means no level was given.
	 */
	private Integer level;
	private String joinSql;
	/**
	 * 所依赖的上级关联的字段
	 */
	private String dependField;

	public String getClasspath() {
		return classpath;
	}

	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getJoinSql() {
		return joinSql;
	}

	public void setJoinSql(String joinSql) {
		this.joinSql = joinSql;
	}

	public String getDependField() {
		return dependField;
	}

	public void setDependField(String dependField) {
		this.dependField = dependField;
	}
}
