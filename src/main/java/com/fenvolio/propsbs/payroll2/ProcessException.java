/*
 * Application error used by payroll line computation, created with or without a message.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;

public class ProcessException extends AppException{

    public ProcessException() {
    }
    
    /**
     *
     * @param errorMessage
     */
    public ProcessException(String errorMessage){
        super(errorMessage);
    }
}
