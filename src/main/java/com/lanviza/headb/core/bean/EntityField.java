/*
 * Mapping details for one entity field: property name, column name, type name, and flags for
 * whether the type is a base type, whether it is stored as a column and whether it is the key.
 */
package com.lanviza.headb.core.bean;

/**
 * 实体字段信息
 */
public class EntityField {
	private String fieldName;
	private String columnName;
	private String typeName;
	/**
	 * The flags default to false, so a field counts as neither a column nor the key until a setter
	 * marks it.
	 */
	private Boolean isBaseType = false;
	private Boolean isColumn = false;
	private Boolean isId = false;

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setIsBaseType(Boolean isBaseType) {
		this.isBaseType = isBaseType;
	}

	public Boolean getIsColumn() {
		return isColumn;
	}

	public void setIsColumn(Boolean isColumn) {
		this.isColumn = isColumn;
	}

	public Boolean getIsId() {
		return isId;
	}

	public void setIsId(Boolean isId) {
		this.isId = isId;
	}
}
