/*
 * DataAccessException subtype for payroll state errors, built with or without a message.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;

public class PayrollStateException extends DataAccessException{
    public PayrollStateException(){}
    public PayrollStateException(String msg){
        super(msg);
    }   
    
}
