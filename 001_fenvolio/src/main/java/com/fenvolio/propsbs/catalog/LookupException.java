package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Signals that a looked-up item was not found.
 */
public class LookupException extends DataAccessException {

    public LookupException() {
    }

    public LookupException(String string) {
        super(string);
    }
}
