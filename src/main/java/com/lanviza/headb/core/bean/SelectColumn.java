/*
 * Result of parsing a select column list: the rewritten column SQL and the join aliases it
 * references.
 */
package com.lanviza.headb.core.bean;

import java.util.Map;

/**
 * xml中列集合的解析结果
 */
public class SelectColumn {
	private String cookedColumnSql;
	/**
	 * 列中用到的关联别名(t除外),值为false
	 */
	private Map<String, Boolean> aliasMap;

	public String getCookedColumnSql() {
		return cookedColumnSql;
	}

	public void setCookedColumnSql(String cookedColumnSql) {
		this.cookedColumnSql = cookedColumnSql;
	}

	public Map<String, Boolean> getAliasMap() {
		return aliasMap;
	}

	public void setAliasMap(Map<String, Boolean> aliasMap) {
		this.aliasMap = aliasMap;
	}
}
