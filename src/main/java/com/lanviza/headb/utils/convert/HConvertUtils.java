/*
 * Converts loose values to string, numeric and boolean types. Every numeric target goes through a
 * BigDecimal parsed from the value's trimmed text, so a Long, a Double or the string " 42 " all
 * convert the same way.
 */
package com.lanviza.headb.utils.convert;

import org.apache.commons.lang3.BooleanUtils;

import java.math.BigDecimal;

/**
 * 类型转换,null 转换后仍为 null
 */
public class HConvertUtils {

	public static String toString(Object value) {
		return value == null ? null : value.toString();
	}

	private static BigDecimal toNumber(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Boolean) {
			// Booleans become 1 or 0, because their text would not parse as a number.
			return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
		}
		// Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
		return new BigDecimal(value.toString().trim());
	}

	public static BigDecimal toBigDecimal(Object value) {
		return toNumber(value);
	}

	public static Integer toInteger(Object value) {
		BigDecimal number = toNumber(value);
		// intValue drops the fraction and keeps only the low bits on overflow, so 3.9 gives 3.
		return number == null ? null : number.intValue();
	}

	public static Long toLong(Object value) {
		BigDecimal number = toNumber(value);
		return number == null ? null : number.longValue();
	}

	public static Double toDouble(Object value) {
		BigDecimal number = toNumber(value);
		return number == null ? null : number.doubleValue();
	}

	public static Float toFloat(Object value) {
		BigDecimal number = toNumber(value);
		return number == null ? null : number.floatValue();
	}

	public static Short toShort(Object value) {
		BigDecimal number = toNumber(value);
		return number == null ? null : number.shortValue();
	}

	public static Byte toByte(Object value) {
		BigDecimal number = toNumber(value);
		return number == null ? null : number.byteValue();
	}

	/**
	 * 数字非0为true,字符串 true/yes/on/y/t 或 1 为true
	 */
	public static Boolean toBoolean(Object value) {
		if (value == null || value instanceof Boolean) {
			// Casting null to Boolean gives null, which keeps the null-in, null-out rule.
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		String str = value.toString().trim();
		// Other text goes to BooleanUtils.toBoolean, with 1 also accepted.
		return "1".equals(str) || BooleanUtils.toBoolean(str);
	}
}
