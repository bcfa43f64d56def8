/*
 * Supplies EmployeePayroll's base pay as the employee's sueldo multiplied by the working hours of
 * the employee's Puesto.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.Puesto;

import java.math.BigDecimal;

public class PositionPayRate extends EmployeePayroll { 

    public PositionPayRate(final Empleado employee, DateRange range, TerminalConfig settings) throws DataAccessException {
        super(employee, range, settings);
    }  

    @Override
    protected BigDecimal getBasePay() {
        Puesto position = employee.getPuestoId();
        // intValue drops any fraction of the hours, and nothing is rounded: 50.00 × 8 gives
        // 400.00.
        return employee.getSueldo().multiply(new BigDecimal(position.getHorasDeTrabajo().intValue()));
    }

}
