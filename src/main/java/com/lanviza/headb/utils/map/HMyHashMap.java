/*
 * String-keyed hash map whose set returns HMyHashMap for chaining and whose put routes through
 * set. The copy constructor adds each source entry through set; a null source gives an empty map.
 * Iteration order is not kept.
 */
package com.lanviza.headb.utils.map;

import java.util.Iterator;
import java.util.Map;

/**
 * 重写set 顺序不保持
 */
public class HMyHashMap extends HHashMap<String, Object> implements Map<String, Object> {

	private static final long serialVersionUID = 198382668771840146L;

	public HMyHashMap() {
		super();
	}

	public HMyHashMap(Map<String, Object> m) {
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

	public HMyHashMap set(String key, Object value) {
		super.put(key, value);
		return this;
	}

	/**
	 * Delegates to set, which calls the superclass put, so the two methods do not call each other
	 * in a loop.
	 */
	public HMyHashMap put(String key, Object value) {
		return set(key, value);
	}
}
