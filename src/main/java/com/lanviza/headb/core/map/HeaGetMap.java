/*
 * A concrete row type, so result rows can be passed and returned without generic parameters.
 */
package com.lanviza.headb.core.map;

import com.lanviza.headb.utils.map.HLinkedHashMap;

/**
 * 查询结果的一行,列名对值,顺序保持
 */
public class HeaGetMap extends HLinkedHashMap<String, Object> {
	private static final long serialVersionUID = 5052284389117343171L;
}
