/*
 * A null array and a zero-length array both count as empty.
 */
package com.lanviza.headb.utils.array;

public class HArrayUtils {

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

}
