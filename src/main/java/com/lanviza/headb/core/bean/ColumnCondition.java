/*
 * Mutable holder for one parsed query condition, filled in step by step and read back while the
 * condition SQL is assembled. The defaults describe the common case: joined with and, no brackets,
 * the column prefixed by the main table alias t., and one ? placeholder binding one parameter.
 */
package com.lanviza.headb.core.bean;

import java.util.List;

/**
 * 一个查询条件的解析结果
 */
public class ColumnCondition {
	private Object value;
	private List<Object> cookedValue;
	private String type;
	private String fieldName;
	private String columnName;
	private String condition;
	private String sqlFragment;
	/**
	 * Connects this condition to the one before it; and unless changed.
	 */
	private String andOr = "and";
	/**
	 * Brackets are empty by default, so no grouping is added unless a setter supplies one.
	 */
	private String leftBracket = "";
	private String rightBracket = "";
	/**
	 * Includes the trailing dot, so the prefix and the column name are joined directly, as in
	 * t.name.
	 */
	private String tableAs = "t.";
	/**
	 * The text written in place of the value, ? by default, so the value is bound as a parameter.
	 */
	private String directValue = "?";
	/**
	 * Starts at one parameter to match the single default placeholder.
	 */
	private int parameterNum = 1;
	/**
	 * These flags start as false (and tempFlag as true) rather than null, so unboxing them cannot
	 * fail unless a setter passes null.
	 */
	private Boolean ifQuery = false;
	private Boolean xmlSqlFlag = false;
	/**
	 * like 未作%处理时为true,再按时间扩展处理
	 */
	private Boolean tempFlag = true;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public List<Object> getCookedValue() {
		return cookedValue;
	}

	public void setCookedValue(List<Object> cookedValue) {
		this.cookedValue = cookedValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getSqlFragment() {
		return sqlFragment;
	}

	public void setSqlFragment(String sqlFragment) {
		this.sqlFragment = sqlFragment;
	}

	public String getAndOr() {
		return andOr;
	}

	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

	public String getLeftBracket() {
		return leftBracket;
	}

	public void setLeftBracket(String leftBracket) {
		this.leftBracket = leftBracket;
	}

	public String getRightBracket() {
		return rightBracket;
	}

	public void setRightBracket(String rightBracket) {
		this.rightBracket = rightBracket;
	}

	public String getTableAs() {
		return tableAs;
	}

	public void setTableAs(String tableAs) {
		this.tableAs = tableAs;
	}

	public String getDirectValue() {
		return directValue;
	}

	public void setDirectValue(String directValue) {
		this.directValue = directValue;
	}

	public int getParameterNum() {
		return parameterNum;
	}

	public void setParameterNum(int parameterNum) {
		this.parameterNum = parameterNum;
	}

	public Boolean getIfQuery() {
		return ifQuery;
	}

	public void setIfQuery(Boolean ifQuery) {
		this.ifQuery = ifQuery;
	}

	public Boolean getXmlSqlFlag() {
		return xmlSqlFlag;
	}

	public void setXmlSqlFlag(Boolean xmlSqlFlag) {
		this.xmlSqlFlag = xmlSqlFlag;
	}

	public Boolean getTempFlag() {
		return tempFlag;
	}

	public void setTempFlag(Boolean tempFlag) {
		this.tempFlag = tempFlag;
	}
}
