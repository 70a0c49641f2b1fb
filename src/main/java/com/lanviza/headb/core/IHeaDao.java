/*
 * Declares the data-access contract for entity type T: save, lookups by id or by HeaMap
 * conditions, paging, counting, deletes, updates, raw cud SQL and stored-procedure calls returning
 * one row or a list.
 */
package com.lanviza.headb.core;

import com.lanviza.headb.core.map.HeaGetMap;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.core.page.IPage;
import com.lanviza.headb.utils.map.HMyHashMap;

import java.util.List;

/**
 * 基础DAO接口.
 */
public interface IHeaDao<T> {
	T save(T entity);

	List<T> findList(HeaMap parameter);

	T findFirst(HeaMap parameter);

	T findOne(HeaMap parameter);

	T findById(Object id);

	HeaGetMap findUnique(HeaMap parameter);

	IPage<T> findPage(IPage<T> page, HeaMap parameter);

	long count(HeaMap parameter);

	int delete(HeaMap parameter);

	int deleteById(Object id);

	int delete(T entity);

	int update(T entity, HeaMap parameter);

	int update(T entity, String... nullFields);

	int updateNotB(T entity, HeaMap parameter);

	int update(T entity);

	int cud(String cudSql, HMyHashMap parameter);

	HeaGetMap callProcedure(String procedureName, Object... parameter);

	List<HeaGetMap> callProcedureList(String procedureName, Object... parameter);
}
