/*
 * EmployeePayroll whose base pay is the employee's sueldo. buildDetails divides it by the Puesto
 * daily hours for the hourly rate and adds it whole for every six worked days.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.math.BigDecimal;

public class FixedPayroll extends EmployeePayroll {
    public FixedPayroll(Empleado emp, DateRange range, TerminalConfig settings) throws DataAccessException  {
        super(emp, range, settings);        
    }
                      
    @Override
    protected BigDecimal getBasePay(){
        return employee.getSueldo();
    }        
}
