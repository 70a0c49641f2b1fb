/*
 * Unchecked exception for message-only errors; Instance prefixes a name, so Instance("age", "x")
 * gives the message age:x.
 */
package com.lanviza.headb.core.exception;

public class MyRuntimeException extends NestedRuntimeException {

	private static final long serialVersionUID = 1L;

	public MyRuntimeException(String msg) {
		super(msg);
	}

	/**
	 * 带名称的异常,如 User:文件未找到
	 */
	public static MyRuntimeException Instance(String name, String msg) {
		return new MyRuntimeException(name + ":" + msg);
	}
}
