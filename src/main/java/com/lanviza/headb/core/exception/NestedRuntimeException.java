/*
 * Base unchecked exception that can carry a cause, so the underlying SQL or reflection error stays
 * in the stack trace.
 */
package com.lanviza.headb.core.exception;

/**
 * 本库运行时异常的父类,可带原因
 */
public class NestedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NestedRuntimeException(String msg) {
		super(msg);
	}

	public NestedRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
