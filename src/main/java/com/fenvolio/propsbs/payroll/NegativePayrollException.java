/*
 * DataAccessException subtype that createPayroll throws when the detail lines sum to zero or less.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;

public class NegativePayrollException extends DataAccessException{
    public NegativePayrollException(){}
    public NegativePayrollException(String msg){
        super(msg);
    }
    
}
