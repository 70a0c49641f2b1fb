/*
 * LinkedHashMap with a chaining set that stores through the inherited put, so iteration follows
 * insertion order; HeaMap and HMyLinkedHashMap build on it.
 */
package com.lanviza.headb.utils.map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 继承 LinkedHashMap 顺序保持一样
 */
public class HLinkedHashMap<K, V> extends LinkedHashMap<K, V> implements Map<K, V> {

	private static final long serialVersionUID = -7709853214708221134L;

	public HLinkedHashMap() {
		super();
	}

	public HLinkedHashMap(Map<? extends K, ? extends V> m) {
		super(m);
	}

	public HLinkedHashMap<K, V> set(K key, V value) {
		super.put(key, value);
		return this;
	}

}
