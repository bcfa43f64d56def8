package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Signals invalid input as an DataAccessException.
 */
public class ValidationException extends DataAccessException {

    public ValidationException() {
    }

    public ValidationException(String string) {
        super(string);
    }
}
