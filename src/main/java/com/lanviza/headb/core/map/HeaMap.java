/*
 * Ordered, string-keyed parameter map filled through chained set calls. Keys for order and group
 * clauses are renamed with running counters, so repeated entries are kept rather than overwritten.
 * Two separate maps hold view parameters and the fields to update as null. Plain put is blocked,
 * so setAll, the copy constructor and the helper setters all route through set.
 */
package com.lanviza.headb.core.map;

import com.lanviza.headb.utils.convert.HConvertUtils;
import com.lanviza.headb.utils.map.HHashMap;
import com.lanviza.headb.utils.map.HLinkedHashMap;

import java.util.Iterator;
import java.util.Map;

/**
 * HeaMap 顺序的map,非线程安全
 */
public class HeaMap extends HLinkedHashMap<String, Object> implements Map<String, Object> {
	private static final long serialVersionUID = -6169144882263038794L;
	/**
	 * Counters for order and group keys stored so far in this instance; they are never reset, so
	 * each numbered key stays unique.
	 */
	private int addOrder = 0;
	private int addGroup = 0;
    private String addSelect;
    private Map<String, Object> viewParams=new HHashMap<String, Object>();
	private Map<String, Boolean> updateNullMap = new HHashMap<String, Boolean>();
	public HeaMap() {
	    
	}
	/**
	 * Copies through set, so a source key such as addOrder7 becomes addOrder1 here if it is the
	 * first order key met; a null source yields an empty map.
	 */
	public HeaMap(Map<String, Object> map) {
		super();
		if (map == null)
			map = new HeaMap();
		Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
		Map.Entry<String, Object> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			this.set(entry.getKey(), entry.getValue());
		}
	}
	public HeaMap setAll(Map<String, Object> map) {
		if (map == null)
			map = new HeaMap();
		Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
		Map.Entry<String, Object> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			this.set(entry.getKey(), entry.getValue());
		}
		return this;
	}
	public HeaMap set(String field, Object value) {
		// Any key with this prefix is renamed: two setAddOrder calls with one value each store
		// addOrder1 and then addOrder2.
		if (field.startsWith("addOrder")) {
			addOrder++;
			super.put("addOrder" + addOrder, value);
		} else if (field.startsWith("addGroup")) {
			addGroup++;
			super.put("addGroup" + addGroup, value);
		} else {
			super.put(field, value);
		}
		return this;
	}
	public HeaMap sets(String field, Object... value) {
		// The varargs array itself is stored as one value under the field.
		return this.set(field, value);
	}

	public HeaMap setSql(String sqlId, Object value) {
		// The key gets an _sql suffix, so setSql("a", v) stores v under a_sql.
		return this.set(sqlId + "_sql", value);
	}

    public HeaMap addSql(String sqlId) {
        // Stores the suffixed key with a null value.
        return this.set(sqlId + "_sql", null);
    }
	
	/**
	 * 此方法屏蔽
	 */
	public HeaMap put(String key, Object value) {
		throw new RuntimeException("不允许使用put！！");
	}

	public HeaMap setAddOrder(String... orders) {
		for (String order : orders) {
			this.set("addOrder", order);
		}
		return this;
	}
	public HeaMap setAddGroup(String... groups) {
		for (String group : groups) {
			this.set("addGroup", group);
		}
		return this;
	}

	public HeaMap setAddBeginNum(Integer beginNum) {
		this.set("addBeginNum", beginNum);
		return this;
	}
	public HeaMap setAddEndNum(Integer endNum) {
		this.set("addEndNum", endNum);
		return this;
	}
	

	public HeaMap setAddSelect(String columnId) {
		this.set("addSelect", columnId);
		return this;
	}
	
	public String getAddSelect() {
		// The converted value is kept in the field and, once non-null, is returned on later calls
		// without reading the map again.
		if(null==addSelect){
			addSelect=HConvertUtils.toString(this.get("addSelect"));
		}
		return addSelect;
	}

    public Map<String,Object> getViewParams() {
        return viewParams;
    }

    public HeaMap setViewParam(String key,Object value) {
        this.viewParams.put(key, value);
        return this;
    }
	public Map<String, Boolean> getUpdateNullMap() {
		return updateNullMap;
	}

	/**
	 * Each name is recorded in updateNullMap with true; this map's own entries are not touched.
	 */
	public HeaMap setUpdateNullFields(String... fieldName) {
		for (String str : fieldName) {
			updateNullMap.put(str, true);
		}
		return this;
	}
}
