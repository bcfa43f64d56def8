package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * Signals that a save or delete did not complete.
 */
public class PersistenceFailureException extends AppException {

    public PersistenceFailureException(String string) {
        super(string);
    }
}
