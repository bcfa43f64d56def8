/*
 * Supplies EmployeePayroll's base pay as the employee's sueldo divided by 30; everything else
 * comes from the superclass.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DailyPayRate extends EmployeePayroll { 

    public DailyPayRate(final Empleado employee, DateRange range, TerminalConfig settings) throws DataAccessException {
        super(employee, range, settings);
    }
 

    @Override
    protected BigDecimal getBasePay() { 
        // Rounds half up to two decimals, for example 1000 / 30 = 33.33.
        return employee.getSueldo().divide(new BigDecimal(30), 2, RoundingMode.HALF_UP); 
    }

}
