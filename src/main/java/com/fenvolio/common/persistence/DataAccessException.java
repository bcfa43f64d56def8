/*
 * Checked exception for data access failures, carrying an optional message and an optional
 * underlying cause.
 */
package com.fenvolio.common.persistence;

public class DataAccessException extends Exception {
	
	private static final long serialVersionUID = -4040335503326928417L;

	public DataAccessException() {
		super();
	}
	
	public DataAccessException(String message) {
		super(message);
	}
	
	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}

}
