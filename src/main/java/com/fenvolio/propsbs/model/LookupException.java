/*
 * A DataAccessException subtype for lookups; its one constructor requires a message.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;

public class LookupException extends DataAccessException {

    public LookupException(String message) {
        super(message);
    }

}
