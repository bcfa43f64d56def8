/*
 * Unchecked data access exception that can be created with or without a message.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;

public class DomainException extends DataAccessException {
    public DomainException() {
    }

    public DomainException(String message) {
        super(message);
    }
}
