/*
 * A subtype of AppException that can be built with or without a message.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.propsbs.core.AppException;

public class SaleException extends AppException {

    public SaleException() { }
    
    public SaleException(String message) {
        super(message);
    }

}
