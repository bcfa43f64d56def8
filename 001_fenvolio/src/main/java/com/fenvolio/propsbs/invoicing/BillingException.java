package com.fenvolio.propsbs.invoicing;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Thrown when a billing run has nothing to invoice.
 */
class BillingException extends DataAccessException{

    /**
     * Exception for any error in billing process
     */
    public BillingException(String reason) {
        super(reason);
    }
}
