/*
 * Converts a column name to a field name, and a query string to SQL.
 */
package com.lanviza.headb.utils.orm;

public interface IOrm {
     String toFiled(String colName);
     String toSql(String hql);
}
