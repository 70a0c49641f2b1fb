/*
 * String-keyed map that keeps insertion order, with a chaining set and a put that routes through
 * set. The copy constructor adds source entries through set in the source's iteration order. A
 * null source is replaced by an empty HMyHashMap, so the copy stays empty.
 */
package com.lanviza.headb.utils.map;

import java.util.Iterator;
import java.util.Map;

/**
 * 重写set 顺序保持一样
 */
public class HMyLinkedHashMap extends HLinkedHashMap<String, Object> implements Map<String, Object> {

	private static final long serialVersionUID = 3409416404907094871L;

	public HMyLinkedHashMap() {
		super();
	}

	public HMyLinkedHashMap(Map<String, Object> m) {
		super();
		if (m == null)
			m = new HMyHashMap();
		Iterator<Map.Entry<String, Object>> iter = m.entrySet().iterator();
		Map.Entry<String, Object> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			this.set(entry.getKey(), entry.getValue());
		}
	}

	public HMyLinkedHashMap set(String key, Object value) {
		super.put(key, value);
		return this;
	}
	/**
	 * Delegates to set, which calls the superclass put, so there is no loop.
	 */
	public HMyLinkedHashMap put(String key, Object value) {
		return set(key, value);
	}
}
