package com.fenvolio.propsbs.core;

/**
 * Checked base exception for application errors raised by sessions and operations.
 */
public class AppException extends Exception {
	
	private static final long serialVersionUID = -4040335503326928417L;

	public AppException() {
		super();
	}
	
	public AppException(String message) {
		super(message);
	}
	
	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

}
