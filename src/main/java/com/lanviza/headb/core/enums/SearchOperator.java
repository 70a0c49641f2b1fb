/*
 * Maps each word allowed in a condition key, such as like in name_like, to the SQL operator it
 * produces; sql has an empty operator, and not yields the same != as neq.
 */
package com.lanviza.headb.core.enums;

/**
 * 查询条件:key中的词及对应sql
 */
public enum SearchOperator {
	sql("sql", ""), eq("eq", "="), neq("neq", "!="), gt("gt", ">"), ge("ge", ">="), lt("lt", "<"), le("le", "<="),
	like("like", "like"), in("in", "in"), notIn("notIn", "not in"), not("not", "!="), notLike("notLike", "not like"),
	isNull("isNull", "is null"), isNotNull("isNotNull", "is not null");

	private final String ad;
	private final String symbol;

	SearchOperator(String ad, String symbol) {
		this.ad = ad;
		this.symbol = symbol;
	}

	public String getAd() {
		return ad;
	}

	public String getSymbol() {
		return symbol;
	}
}
