/*
 * Type names used when converting condition values; the text compared differs from the constant
 * name for TimeStamp (Timestamp) and DatetTme (DateTime).
 */
package com.lanviza.headb.core.enums;

/**
 * 值转换的类型名,与字段类型名及key的#类型比较
 */
public enum HeaType {
	String("String"), Integer("Integer"), Long("Long"), Boolean("Boolean"), Double("Double"), Float("Float"),
	Short("Short"), Byte("Byte"), TimeStamp("Timestamp"), DatetTme("DateTime"), Date("Date"),
	big_decimal("big_decimal"), BigDecimal("BigDecimal");

	/**
	 * Written as java.lang.String because the constant named String in this enum shadows the class
	 * name.
	 */
	private final java.lang.String name;

	HeaType(java.lang.String name) {
		this.name = name;
	}

	public java.lang.String getName() {
		return name;
	}
}
