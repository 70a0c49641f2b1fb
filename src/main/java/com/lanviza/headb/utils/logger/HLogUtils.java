package com.lanviza.headb.utils.logger;

/**
 * 日志格式
 */
public class HLogUtils {

	public static String format(String title, String msg) {
		return new StringBuilder().append("\n====== ").append(title).append(" ======\n").append(msg).toString();
	}

	/**
	 * 单行
	 */
	public static String formatOL(String title, String msg) {
		return new StringBuilder().append("[").append(title).append("] ").append(msg).toString();
	}
}
