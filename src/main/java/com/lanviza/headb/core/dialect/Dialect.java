package com.lanviza.headb.core.dialect;

/**
 * 数据库方言
 */
public interface Dialect {
	/**
	 * 分页sql,从offset行起取limit行
	 */
	String getPageSql(String sql, int offset, int limit);
}
