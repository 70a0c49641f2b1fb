/*
 * Fixed values shared across the library: key generation modes and the digit-to-symbol table for
 * condition keys.
 */
package com.lanviza.headb.core.constant;

public class HeaConstant {

	/**
	 * 主键生成方式,以Integer比较引用
	 */
	public static class Entity {
		public static final Integer UUID = 1;
		public static final Integer INCID = 2;
	}

	/**
	 * 条件key中代替符号的数字,8代表.
	 */
	public static class NumToSymbol {
		/**
		 * NUMS and NUMREPLACE are parallel arrays; entry i of one pairs with entry i of the other.
		 */
		public static final String[] NUMS = { "8" };
		public static final String[] NUMREPLACE = { "." };
	}
}
