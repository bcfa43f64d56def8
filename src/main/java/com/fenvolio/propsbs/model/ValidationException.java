/*
 * Reports a validation failure as a DataAccessException, so handlers of that type catch it too.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;

public class ValidationException extends DataAccessException {

    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
    
}
