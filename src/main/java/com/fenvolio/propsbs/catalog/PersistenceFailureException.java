/*
 * DataAccessException subclass that must be built with a message; adds nothing else.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class PersistenceFailureException extends DataAccessException {

    public PersistenceFailureException(String string) {
        super(string);
    }
}
