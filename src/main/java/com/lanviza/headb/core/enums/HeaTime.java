/*
 * Time units accepted as suffixes, each with a full name and a one-letter short form; month M and
 * minute m differ only in case.
 */
package com.lanviza.headb.core.enums;

/**
 * ge,le,like 的时间扩展,如 geday 或 ged
 */
public enum HeaTime {
	day("d"), month("M"), year("y"), hour("H"), minute("m"), second("s");

	private final String ad;

	HeaTime(String ad) {
		this.ad = ad;
	}

	public String getName() {
		return name();
	}

	public String getAd() {
		return ad;
	}
}
