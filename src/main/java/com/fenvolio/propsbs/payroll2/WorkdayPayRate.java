/*
 * Supplies EmployeePayroll's base pay as the employee's sueldo spread over the Puesto's working
 * days, counting one more day when that Puesto pays the rest day.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class WorkdayPayRate extends EmployeePayroll { 

    public WorkdayPayRate(final Empleado employee, DateRange range, TerminalConfig settings) throws DataAccessException {
        super(employee, range, settings);
    }

    @Override
    protected BigDecimal getBasePay() {
        BigDecimal days = new BigDecimal(employee.getPuestoId().getDiasDeTrabajo().intValue());
        if (employee.getPuestoId().getPagarDescanso()) {
            days = days.add(BigDecimal.ONE);
        }
        // Rounds half up to two decimals, for example 1200 / (6 + 1) = 171.43; a day count of zero
        // makes divide throw ArithmeticException.
        return employee.getSueldo().divide(days, 2, RoundingMode.HALF_UP);
    }

}
