/*
 * Generated SQL handed to the DAO: the statement, its positional parameters, the key field name
 * and generation mode, and the join alias map.
 */
package com.lanviza.headb.core.bean;

import java.util.Map;

/**
 * 生成的sql及其参数
 */
public class SqlParmeter {
	private String sql;
	/**
	 * An Object array, matching how HeaDao binds parameters; a null array binds nothing.
	 */
	private Object[] parameters;
	private String idName;
	private Integer idModel;
	/**
	 * 关联别名对应实体字段
	 */
	private Map<String, String> aliasMap;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getParameters() {
		return parameters;
	}

	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public void setIdModel(Integer idModel) {
		this.idModel = idModel;
	}

	public Map<String, String> getAliasMap() {
		return aliasMap;
	}

	public void setAliasMap(Map<String, String> aliasMap) {
		this.aliasMap = aliasMap;
	}
}
