/*
 * Reflection helpers: a test for types that map to a single column, and a Class.forName wrapper
 * that rethrows the checked exception unchecked.
 */
package com.lanviza.headb.utils.clazz;

import java.util.Date;

public class HClassUtils {

	/**
	 * 基本类型、包装类、String、数字、日期,即可作为数据库列的类型
	 */
	public static Boolean isBaseType(Class<?> clazz) {
		// Date subclasses such as java.sql.Timestamp count too, and Character is listed on its own
		// because it is not a Number.
		return clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || clazz == String.class
				|| clazz == Boolean.class || clazz == Character.class || Date.class.isAssignableFrom(clazz);
	}

	public static Class<?> forName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
