/*
 * Data access exception for operations, with or without a message.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;

public class OperationException extends DataAccessException {

	public OperationException() {
		super();
	}

	public OperationException(String message) {
		super(message);
	}

}
