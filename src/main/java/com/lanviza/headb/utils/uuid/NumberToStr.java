package com.lanviza.headb.utils.uuid;

public class NumberToStr {

	/**
	 * 数字按进制转字符串(至36进制)
	 */
	public static String toString(long i, int radix) {
		return Long.toString(i, radix);
	}
}
