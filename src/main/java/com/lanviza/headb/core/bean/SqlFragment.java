/*
 * Pairs a piece of SQL with the values for its ? placeholders, listed in the order they must be
 * bound.
 */
package com.lanviza.headb.core.bean;

import java.util.List;

/**
 * sql片段及其参数
 */
public class SqlFragment {
	private String sql;
	private List<Object> params;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public List<Object> getParams() {
		return params;
	}

	public void setParams(List<Object> params) {
		this.params = params;
	}
}
