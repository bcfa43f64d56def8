/*
 * DataAccessException subtype that getWorkEntries in EmployeePayroll throws when no pay period is
 * set.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;

public class MissingWorkException extends DataAccessException{
    public MissingWorkException(){}
    public MissingWorkException(String msg){
        super(msg);
    }
    
}
