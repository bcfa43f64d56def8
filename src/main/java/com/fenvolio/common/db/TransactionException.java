/*
 * DataAccessException subtype that PersistenceManager throws when no EntityManager or database
 * connection can be obtained.
 */
package com.fenvolio.common.db;

import com.fenvolio.common.persistence.DataAccessException;

public class TransactionException extends DataAccessException{
    public TransactionException() {
    }

    public TransactionException(String message) {
        super(message);
    }

    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }    
}
