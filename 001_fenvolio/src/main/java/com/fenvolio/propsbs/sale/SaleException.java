package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Sale error that can be raised without a message.
 */
public class SaleException extends DataAccessException {

    public SaleException() { }
    
    public SaleException(String message) {
        super(message);
    }

}
