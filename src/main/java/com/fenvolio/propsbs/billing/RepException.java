/*
 * An exception carrying only a message, subclassing DataAccessException.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;

public class RepException extends DataAccessException {

	public RepException(String msg) {
		super(msg);
	}
}
