/*
 * Order-taking failure carried as a DataAccessException subtype with only a message.
 */
package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;

@SuppressWarnings("serial")
public class OrderException extends DataAccessException {

	public OrderException(String message) {
		super(message);
	}
}
