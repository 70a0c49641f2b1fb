/*
 * Exception that carries only a message to the parent constructor; no cause is attached.
 */
package com.lanviza.headb.core.exception;

/**
 * 不允许使用列名
 */
public class NotAllowDBColumnException extends NestedRuntimeException {
	private static final long serialVersionUID = 7111835253055225242L;

	public NotAllowDBColumnException(String msg) {
		super(msg);
	}

}
