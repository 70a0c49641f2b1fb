/*
 * HashMap whose set stores through the inherited put and returns the map itself, so entries can be
 * added in a chain.
 */
package com.lanviza.headb.utils.map;

import java.util.HashMap;
import java.util.Map;

public class HHashMap<K, V> extends HashMap<K, V> implements Map<K, V> {

	private static final long serialVersionUID = -7709853214708221134L;

	public HHashMap() {
		super();
	}

	public HHashMap(Map<? extends K, ? extends V> m) {
		super(m);
	}

	public HHashMap<K, V> set(K key, V value) {
		super.put(key, value);
		return this;
	}
}
