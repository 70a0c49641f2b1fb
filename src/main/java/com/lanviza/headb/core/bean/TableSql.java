/*
 * Holds the table part of a query before and after views are substituted, plus the parameters the
 * substituted SQL needs.
 */
package com.lanviza.headb.core.bean;

import java.util.List;

/**
 * 表sql,视图已替换
 */
public class TableSql {
	/**
	 * Only a setter exists, so the original text can be stored but not read back through this
	 * class.
	 */
	private String orgTableSql;
	private String targetTableSql;
	private List<Object> params;

	public void setOrgTableSql(String orgTableSql) {
		this.orgTableSql = orgTableSql;
	}

	public String getTargetTableSql() {
		return targetTableSql;
	}

	public void setTargetTableSql(String targetTableSql) {
		this.targetTableSql = targetTableSql;
	}

	public List<Object> getParams() {
		return params;
	}

	public void setParams(List<Object> params) {
		this.params = params;
	}
}
