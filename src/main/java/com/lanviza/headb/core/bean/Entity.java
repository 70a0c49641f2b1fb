/*
 * Mapping metadata for one entity class: table name, primary-key field and column, id type and
 * generation mode, and per-field details, kept together with a timestamp.
 */
package com.lanviza.headb.core.bean;

import java.util.Map;

/**
 * 实体类信息
 */
public class Entity {
	/**
	 * A plain long, so an unset value is 0, the same value File.lastModified gives for a missing
	 * file.
	 */
	private long lastModified;
	private String entityName;
	private String tableName;
	/**
	 * Field name and column name are kept apart, because a column label is converted before it is
	 * used as a property name.
	 */
	private String idFieldName;
	private String idColumnName;
	private String idType;
	/**
	 * 主键生成方式 HeaConstant.Entity,非自动时为null
	 */
	private Integer idModel;
	/**
	 * Entries are EntityField objects carrying each field's column, type and flags.
	 */
	private Map<String, EntityField> fieldMap;

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getIdFieldName() {
		return idFieldName;
	}

	public void setIdFieldName(String idFieldName) {
		this.idFieldName = idFieldName;
	}

	public String getIdColumnName() {
		return idColumnName;
	}

	public void setIdColumnName(String idColumnName) {
		this.idColumnName = idColumnName;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public Integer getIdModel() {
		return idModel;
	}

	public void setIdModel(Integer idModel) {
		this.idModel = idModel;
	}

	public Map<String, EntityField> getFieldMap() {
		return fieldMap;
	}

	public void setFieldMap(Map<String, EntityField> fieldMap) {
		this.fieldMap = fieldMap;
	}
}
