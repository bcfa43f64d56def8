package com.fenvolio.propsbs.billing;

import com.fenvolio.propsbs.core.AppException;

/**
 * Raised when a payment receipt cannot be built, for example when more than one payment is
 * registered.
 */
public class RepException extends AppException {

	public RepException(String msg) {
		super(msg);
	}
}
