package com.fenvolio.propsbs.invoicing;

import com.fenvolio.propsbs.core.AppException;

/**
 * Thrown when a billing run has nothing to invoice.
 */
class BillingException extends AppException{

    /**
     * Exception for any error in billing process
     */
    public BillingException(String reason) {
        super(reason);
    }
}
