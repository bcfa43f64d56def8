package com.fenvolio.propsbs.weighing;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Raised when a weighed line would leave no clean weight after container tare.
 */
public class CleanWeightException extends DataAccessException {

	public CleanWeightException(String message) {
		super(message);
	}

}
