/*
 * Application error that always carries a message; it has no message-less constructor.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;

public class ValidationException extends AppException{
    
    /**
     *
     * @param errorMessage
     */
    public ValidationException(String errorMessage){
        super(errorMessage);
    }
}
