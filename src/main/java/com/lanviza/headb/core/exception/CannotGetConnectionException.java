/*
 * Exception that carries a message and the SQLException that caused it, passing both to the parent
 * constructor.
 */
package com.lanviza.headb.core.exception;

import java.sql.SQLException;

public class CannotGetConnectionException extends NestedRuntimeException {

	private static final long serialVersionUID = 1L;

	public CannotGetConnectionException(String msg, SQLException ex) {
		super(msg, ex);
	}
}
