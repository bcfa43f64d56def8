package com.fenvolio.propsbs.sale;

import com.fenvolio.propsbs.core.AppException;

/**
 * Sale error that always carries a message.
 */
public class SaleMessageException extends AppException {

    public SaleMessageException(String message) {
        super(message);
    }

}
