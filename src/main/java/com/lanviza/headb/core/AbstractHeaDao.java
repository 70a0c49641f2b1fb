/*
 * Base DAO that turns entity and map-based requests into SQL through the inherited generate
 * methods, then runs that SQL through abstract hooks a subclass implements. Most public methods
 * are final templates: build a SqlParmeter, optionally wrap its SQL with the dialect's paging SQL,
 * then pass the SQL, parameter array and alias map to the matching hook. The injected Dialect is
 * the only field and must be set before findFirst, findPage, or findList and findUnique with an
 * addEndNum key, since those call it.
 */
package com.lanviza.headb.core;

import com.lanviza.headb.core.bean.SqlParmeter;
import com.lanviza.headb.core.dialect.Dialect;
import com.lanviza.headb.core.map.HeaGetMap;
import com.lanviza.headb.core.map.HeaMap;
import com.lanviza.headb.core.page.IPage;
import com.lanviza.headb.utils.bean.HBeanUtils;
import com.lanviza.headb.utils.convert.HConvertUtils;
import com.lanviza.headb.utils.map.HMyHashMap;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * 基础DAO抽象类.
 */
public abstract class AbstractHeaDao<T> extends HeaSoul<T> implements IHeaDao<T> {

	/**
	 * Set by resource injection or the setter; used only to build paging SQL.
	 */
	@Resource
	protected Dialect dialect;

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	/**
	 * Returns the generated key, or null when none is known; save writes a non-null result back
	 * into the entity.
	 */
	protected abstract Object insert(String sql, Object[] params);

	protected abstract int delete(String sql, Object[] params);

	protected abstract int update(String sql, Object[] params);

	protected abstract List<T> queryList(String sql, Object[] params, Map<String, String> aliasMap);

	protected abstract T queryOne(String sql, Object[] params, Map<String, String> aliasMap);
	
	protected abstract HeaGetMap queryUnique(String sql, Object[] params, Map<String, String> aliasMap);

	protected abstract HeaGetMap callProc(String sql, Object[] params);

	protected abstract List<HeaGetMap> callProcList(String sql, Object[] params);

	/**
	 * Receives the unpaged query SQL; count and findPage both use it to get a total.
	 */
	protected abstract long countMySqlResult(String sql, Object[] params);

	@Override
	public final T save(T entity) {
		// The SqlParmeter also carries the id property name, which is where the returned key is
		// written.
		SqlParmeter sqlParmeter = generateInsertSql(entity);// 生成插入语句
		Object id = insert(sqlParmeter.getSql(), sqlParmeter.getParameters());
		if (id != null) {// 赋值主键
			HBeanUtils.setProperty(entity, sqlParmeter.getIdName(), id);
		}
		return entity;
	}

	@Override
	public final List<T> findList(HeaMap parameter) {
		// A null parameter map is replaced by an empty one so the get calls below cannot fail.
		if (parameter == null) {
			parameter = new HeaMap();
		}
		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();

		final String sqlStr;
		// addEndNum is an end index and addBeginNum an optional start (default 0); the window
		// length is end - begin, so addBeginNum=10 and addEndNum=30 give getPageSql(sql, 10, 20).
		// Without addEndNum, addBeginNum is ignored and the full result is queried.
		if (parameter.get("addEndNum") != null) {
			final int end = HConvertUtils.toInteger(parameter.get("addEndNum"));
			int begin = 0;
			Object beginObj = parameter.get("addBeginNum");
			if (beginObj != null) {
				begin = HConvertUtils.toInteger(beginObj);
			}
			sqlStr = dialect.getPageSql(sql, begin, end - begin);// 分页sql
		} else {
			sqlStr = sql;
		}
		return queryList(sqlStr, params, sqlParmeter.getAliasMap());
	}

	@Override
	public final T findFirst(HeaMap parameter) {

		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();
		// Offset 0 and length 1 restrict the query to its first row before queryOne maps it.
		final String sqlStr = dialect.getPageSql(sql, 0, 1);// 分页sql
		return queryOne(sqlStr, params, sqlParmeter.getAliasMap());
	}

	@Override
	public final T findOne(HeaMap parameter) {
		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();
		// Unlike findFirst, no paging is applied, so queryOne sees the whole result.
		return queryOne(sql, params, sqlParmeter.getAliasMap());
	}

	@Override
	public final T findById(Object id) {
		SqlParmeter sqlParmeter = generateFindByIdSql(id);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();
		return queryOne(sql, params, sqlParmeter.getAliasMap());
	}
	@Override
	public final HeaGetMap findUnique(HeaMap parameter) {
		if (parameter == null) {
			parameter = new HeaMap();
		}
		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();

		final String sqlStr;
		// Same window rule as findList: addEndNum minus the optional addBeginNum gives the row
		// count.
		if (parameter.get("addEndNum") != null) {
			final int end = HConvertUtils.toInteger(parameter.get("addEndNum"));
			int begin = 0;
			Object beginObj = parameter.get("addBeginNum");
			if (beginObj != null) {
				begin = HConvertUtils.toInteger(beginObj);
			}
			sqlStr = dialect.getPageSql(sql, begin, end - begin);// 分页sql
		} else {
			sqlStr = sql;
		}
		return queryUnique(sqlStr, params, sqlParmeter.getAliasMap());
	}
	@Override
	public final IPage<T> findPage(IPage<T> page, HeaMap parameter) {
		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();
		// The total comes from the unpaged SQL and is stored in the page as an int before the
		// window query runs.
		long totalCount = countMySqlResult(sql, params);
		page.setEntityCount((int) totalCount);
		// The page supplies the offset and length; the same parameter array binds both the count
		// and the paged query.
		String sqlStr = dialect.getPageSql(sql, page.getFirstEntityIndex(), page.getPageSize());// 分页sql
		List<T> entities =	queryList(sqlStr, params, sqlParmeter.getAliasMap());
		page.setEntities(entities);
		return page;
	}
	@Override
	public long count(HeaMap parameter) {
		SqlParmeter sqlParmeter = generateQuerySql(parameter);
		final String sql = sqlParmeter.getSql();
		final Object[] params = sqlParmeter.getParameters();
		return countMySqlResult(sql, params);
	}
	@Override
	public final int delete(HeaMap parameter) {
		SqlParmeter sqlParmeter = generateDeleteSql(parameter);// 获取删除语句
		return delete(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}
	@Override
	public final int deleteById(Object id) {
		SqlParmeter sqlParmeter = generateDeleteByIdSql(id);
		return delete(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}
	@Override
	public final int delete(T entity) {
		// Reads the entity's id via getId and removes the row by id.
		return deleteById(getId(entity));
	}

	@Override
	public final int update(T entity, HeaMap parameter) {
		SqlParmeter sqlParmeter = generateUpdateSql(entity, parameter);// 获取更新语句
		return update(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}
	@Override
	public  int update(T entity,String ...nullFields){
		SqlParmeter sqlParmeter = generateUpdateEntitySql(entity,nullFields);// 获取更新语句
		return update(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}
	@Override
	public final int updateNotB(T entity, HeaMap parameter) {
		// Uses the same generator and hook as update(entity, parameter), so both give the same
		// statement here.
		SqlParmeter sqlParmeter = generateUpdateSql(entity, parameter);// 获取更新语句
		return update(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}

	@Override
	public final int update(T entity) {
		SqlParmeter sqlParmeter = generateUpdateEntitySql(entity);// 获取更新语句
		return update(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}

	@Override
	public final int cud(String cudSql, HMyHashMap parameter) {
		// Any create, update or delete built from cudSql runs through the update hook, and its
		// affected-row count is returned.
		SqlParmeter sqlParmeter = generateCudSqlFromXml(cudSql, parameter);
		return update(sqlParmeter.getSql(), sqlParmeter.getParameters());
	}

	@Override
	public final HeaGetMap callProcedure(String procedureName, Object... parameter) {
		// A null varargs array counts as zero placeholders; three arguments give
		// generateProcedureSql(name, 3). The array itself, even if null, goes to callProc
		// unchanged.
		int paramNum = 0;
		if (parameter != null) {
			paramNum = parameter.length;
		}
		String sql = generateProcedureSql(procedureName, paramNum);
		return callProc(sql, parameter);
	}

	@Override
	public final List<HeaGetMap> callProcedureList(String procedureName, Object... parameter) {
		// Same placeholder count as callProcedure, but the rows are returned as a list of maps.
		int paramNum = 0;
		if (parameter != null) {
			paramNum = parameter.length;
		}
		String sql = generateProcedureSql(procedureName, paramNum);
		return callProcList(sql, parameter);
	}
}
