package com.lanviza.headb.utils.time;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Date;

/**
 * 日期工具,继承 commons-lang3 DateUtils
 */
public class HDateUtils extends DateUtils {

	public static String format(String pattern, Date date) {
		return DateFormatUtils.format(date, pattern);
	}
}
