/*
 * One page request and its result. Page number and size are fixed at construction, while the total
 * count and the entities are filled in afterwards, and the index and count methods derive from
 * them.
 */
package com.lanviza.headb.core.page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 分页,页码从1开始
 */
public class Page<T> implements IPage<T> {
	private final int pageNo;
	private final int pageSize;
	private int entityCount;
	private Collection<T> entities = new ArrayList<T>();

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public int getFirstEntityIndex() {
		// Zero-based offset of the first row; for example, page 2 of size 2 starts at 2.
		return (pageNo - 1) * pageSize;
	}

	/**
	 * 本页最后一条的下标
	 */
	@Override
	public int getLastEntityIndex() {
		// Capped by the total count, so with 5 rows page 2 of size 2 ends at 3 and page 3 ends at
		// 4; this needs setEntityCount to have been called.
		return Math.min(pageNo * pageSize, entityCount) - 1;
	}

	@Override
	public void setEntities(Collection<T> entities) {
		this.entities = entities;
	}

	@Override
	public Collection<T> getEntities() {
		return entities;
	}

	@Override
	public int getEntityCount() {
		return entityCount;
	}

	@Override
	public void setEntityCount(int entityCount) {
		this.entityCount = entityCount;
	}

	@Override
	public int getPageCount() {
		// Ceiling division: 5 rows at size 2 gives (5+1)/2 = 3 pages.
		return (entityCount + pageSize - 1) / pageSize;
	}

	@Override
	public boolean isFirstPage() {
		return pageNo <= 1;
	}

	@Override
	public boolean isLastPage() {
		return pageNo >= getPageCount();
	}

	@Override
	public Iterator<T> iterator() {
		return entities.iterator();
	}
}
