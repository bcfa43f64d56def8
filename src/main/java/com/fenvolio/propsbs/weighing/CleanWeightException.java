/*
 * Raised when a weighed line's gross quantity does not exceed its total tare.
 */
package com.fenvolio.propsbs.weighing;

import com.fenvolio.propsbs.core.AppException;

public class CleanWeightException extends AppException {

	public CleanWeightException(String message) {
		super(message);
	}

}
