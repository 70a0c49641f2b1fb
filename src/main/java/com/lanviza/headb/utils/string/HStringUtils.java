package com.lanviza.headb.utils.string;

import com.lanviza.headb.utils.uuid.UUIDUtil;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * 字符串工具,继承 commons-lang3 StringUtils
 */
public class HStringUtils extends StringUtils {

	/**
	 * 按位置替换 {0} {1} ...
	 */
	public static String format(String pattern, Object... args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	/**
	 * 以分隔符连接
	 */
	public static String StrList(List<String> list, String separator) {
		return join(list, separator);
	}

	/**
	 * str 重复 num 次,以分隔符连接,如 ?,?,?
	 */
	public static String StrNums(String str, String separator, int num) {
		return repeat(str, separator, num);
	}

	public static String addStr(String[] strs) {
		return join(strs);
	}

	public static boolean isNotNull(String str) {
		return isNotBlank(str);
	}

	/**
	 * 只含英文字母
	 */
	public static boolean isEnglish(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}

	public static String uuid() {
		return UUIDUtil.gen();
	}
}
