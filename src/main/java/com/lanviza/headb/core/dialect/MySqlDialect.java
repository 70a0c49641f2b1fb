/*
 * Appends a MySQL limit clause, so offset 2 and limit 2 turn select * from User into select * from
 * User limit 2,2.
 */
package com.lanviza.headb.core.dialect;

/**
 * MySQL/MariaDB 方言
 */
public class MySqlDialect implements Dialect {
	@Override
	public String getPageSql(String sql, int offset, int limit) {
		return new StringBuilder(sql).append(" limit ").append(offset).append(",").append(limit).toString();
	}
}
