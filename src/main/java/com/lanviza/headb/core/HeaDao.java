/*
 * Runs SQL against a JDBC DataSource, obtaining a connection for each call and closing it, along
 * with the statement and result set, through try-with-resources. Queries go through queryMaps,
 * which turns each row into an ordered label-to-value map. queryList then copies those maps onto
 * new entity instances and routes alias-prefixed labels into nested join objects. Updates and
 * deletes share executeUpdate, and insert returns the first generated key. Statement errors are
 * rethrown as RuntimeException with the SQL as the message. The data source must be set, by
 * injection or by setter, before any call.
 */
package com.lanviza.headb.core;

import com.lanviza.headb.core.exception.CannotGetConnectionException;
import com.lanviza.headb.core.exception.MyRuntimeException;
import com.lanviza.headb.core.map.HeaGetMap;
import com.lanviza.headb.utils.bean.HBeanUtils;
import com.lanviza.headb.utils.orm.HOrmUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

/**
 * 基于 JDBC DataSource 的DAO,子类只需实现 getEntityType.
 */
public abstract class HeaDao<T> extends AbstractHeaDao<T> {

	@Resource
	protected DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	private Connection getConnection() {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new CannotGetConnectionException("无法获取数据库连接", e);
		}
	}

	/**
	 * JDBC parameter indexes are 1-based, so params[0] binds to index 1; a null array binds
	 * nothing.
	 */
	private static void setParams(PreparedStatement statement, Object[] params) throws SQLException {
		for (int i = 0; params != null && i < params.length; i++) {
			statement.setObject(i + 1, params[i]);
		}
	}

	/**
	 * 执行更新,返回影响行数
	 */
	private int executeUpdate(String sql, Object[] params) {
		this.logger.debug(sql);
		try (Connection connection = getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			setParams(statement, params);
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(sql, e);
		}
	}

	/**
	 * 查询,每行为一个 HeaGetMap
	 */
	private List<HeaGetMap> queryMaps(String sql, Object[] params) {
		this.logger.debug(sql);
		try (Connection connection = getConnection();
				PreparedStatement statement = sql.startsWith("{") ? connection.prepareCall(sql) : connection.prepareStatement(sql)) {
			setParams(statement, params);
			List<HeaGetMap> rows = new ArrayList<HeaGetMap>();
			// execute returns false when the first result is an update count, and the list then
			// stays empty.
			if (statement.execute()) {
				try (ResultSet resultSet = statement.getResultSet()) {
					ResultSetMetaData metaData = resultSet.getMetaData();
					while (resultSet.next()) {
						HeaGetMap row = new HeaGetMap();
						for (int i = 1; i <= metaData.getColumnCount(); i++) {
							// Column labels, not names, become the keys, so aliases written in the
							// SQL are what the row exposes.
							row.put(metaData.getColumnLabel(i), resultSet.getObject(i));
						}
						rows.add(row);
					}
				}
			}
			return rows;
		} catch (SQLException e) {
			throw new RuntimeException(sql, e);
		}
	}

	/**
	 * 无结果为null,多于一条时报错
	 */
	private static <E> E unique(List<E> list) {
		// More than one row is an error, so a query meant to hit one row cannot silently take the
		// first.
		if (list.size() > 1) {
			throw new MyRuntimeException("查询结果多于一条:" + list.size());
		}
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	protected Object insert(String sql, Object[] params) {
		this.logger.debug(sql);
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			setParams(statement, params);
			statement.executeUpdate();
			try (ResultSet keys = statement.getGeneratedKeys()) {
				// Only the first column of the first generated-key row is returned, or null when
				// the driver reports no key.
				return keys.next() ? keys.getObject(1) : null;
			}
		} catch (SQLException e) {
			throw new RuntimeException(sql, e);
		}
	}

	@Override
	protected int delete(String sql, Object[] params) {
		return executeUpdate(sql, params);
	}

	@Override
	protected int update(String sql, Object[] params) {
		return executeUpdate(sql, params);
	}

	/**
	 * 列标签对应字段;关联列标签为 别名.列,放入 aliasMap 中别名对应的实体字段
	 */
	@Override
	protected List<T> queryList(String sql, Object[] params, Map<String, String> aliasMap) {
		List<T> entities = new ArrayList<T>();
		for (HeaGetMap row : queryMaps(sql, params)) {
			T entity = getInstanceEntity();
			for (Map.Entry<String, Object> column : row.entrySet()) {
				String label = column.getKey();
				int dot = label.indexOf('.');
				// A label such as u.name splits at the first dot into alias u and column name, and
				// the alias is looked up in aliasMap to find the entity field holding the joined
				// object; labels without a dot, or with an alias not in the map, fall through to a
				// plain property on the entity.
				String field = aliasMap == null || dot == -1 ? null : aliasMap.get(label.substring(0, dot));
				if (field == null) {
					HBeanUtils.setProperty(entity, HOrmUtil.toFiled(label), column.getValue());
					continue;
				}
				// The joined object is created once per row, from the field's declared type
				// through its no-arg constructor, and then reused for the remaining columns with
				// the same alias.
				Object joinEntity = HBeanUtils.getProperty(entity, field);
				if (joinEntity == null) {
					try {
						// The field must be declared on entityType itself, because
						// getDeclaredField does not search superclasses.
						joinEntity = entityType.getDeclaredField(field).getType().newInstance();
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(field, e);
					}
					HBeanUtils.setProperty(entity, field, joinEntity);
				}
				HBeanUtils.setProperty(joinEntity, HOrmUtil.toFiled(label.substring(dot + 1)), column.getValue());
			}
			entities.add(entity);
		}
		return entities;
	}

	@Override
	protected T queryOne(String sql, Object[] params, Map<String, String> aliasMap) {
		return unique(queryList(sql, params, aliasMap));
	}

	@Override
	protected HeaGetMap queryUnique(String sql, Object[] params, Map<String, String> aliasMap) {
		return unique(queryMaps(sql, params));
	}

	@Override
	protected HeaGetMap callProc(String sql, Object[] params) {
		List<HeaGetMap> rows = queryMaps(sql, params);
		// Only the first row is kept; further rows are dropped, and no rows give null.
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	protected List<HeaGetMap> callProcList(String sql, Object[] params) {
		return queryMaps(sql, params);
	}

	@Override
	protected long countMySqlResult(String sql, Object[] params) {
		// Wraps the query as a derived table named hea_count, so select * from User where age>=?
		// becomes select count(*) from (select * from User where age>=?) hea_count with the same
		// params; the single column is read by position and cast to Number, so any numeric type
		// the driver returns works.
		HeaGetMap row = queryMaps("select count(*) from (" + sql + ") hea_count", params).get(0);
		return ((Number) row.values().iterator().next()).longValue();
	}
}
