/*
 * Example entity with a String key and a title, mapped by class name to the Note table.
 */
package com.lanviza.headb.example;

import com.lanviza.headb.core.annotation.HeaId;

/**
 * 示例实体,String主键由 UUIDUtil 生成,对应表 Note
 */
public class Note {
	/**
	 * With the default auto=true on a String field, the key is generated rather than set by the
	 * caller.
	 */
	@HeaId
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "Note{id=" + id + ", title=" + title + "}";
	}
}
