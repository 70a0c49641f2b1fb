/*
 * Contract for one page of a paged result: page size and number, the entity index range, the total
 * entity count, the page count and first/last-page checks.
 */
package com.lanviza.headb.core.page;

import java.util.Collection;
import java.util.Iterator;

public interface IPage<T> {
	int getPageSize();
	int getPageNo();
	int getFirstEntityIndex();
	int getLastEntityIndex();
	void setEntities(Collection<T> entities);
	Collection<T> getEntities();
	int getEntityCount();
	void setEntityCount(int entityCount);
	int getPageCount();
	boolean isFirstPage();
	boolean isLastPage();
	Iterator<T> iterator();
}
