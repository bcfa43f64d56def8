package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Error that always carries a message about invalid payroll input.
 */
public class ValidationException extends DataAccessException{
    
    /**
     *
     * @param errorMessage
     */
    public ValidationException(String errorMessage){
        super(errorMessage);
    }
}
