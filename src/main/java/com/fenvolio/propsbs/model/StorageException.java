/*
 * A DataAccessException subtype for storage failures, thrown with or without a message.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;

public class StorageException extends DataAccessException {

    public StorageException() {
        super();
    }

    public StorageException(String message) {
        super(message);
    }
    
}
