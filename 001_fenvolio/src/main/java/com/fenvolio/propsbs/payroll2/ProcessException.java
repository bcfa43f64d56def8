package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Error raised while building payroll lines; the message is optional.
 */
public class ProcessException extends DataAccessException{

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
