/*
 * Checked DataAccessException carrying a payroll data message, which is always required.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;

public class PayrollDataException extends DataAccessException{
    public PayrollDataException(String msg){
        super(msg);
    }       
}
