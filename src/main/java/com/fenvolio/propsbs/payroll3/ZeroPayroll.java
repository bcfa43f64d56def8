package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;

/**
 * ZeroPayroll
 * <p>
 * The ZeroPayroll class is a simple extension of the BasePayroll abstract class.
 * ZeroPayroll is to calculate zero income payrolls.
 */
public class ZeroPayroll extends BasePayroll {

   /**
    * Still runs the parent constructor, so overtime, loan totals and the period are loaded even
    * though the base stays zero.
    */
   public ZeroPayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(employee, attendance, settings);
      computeBaseAmount();
   }

   @Override
   protected final void computeBaseAmount() throws NoExitDateException {
      // The base amount is always zero, with no bonus, whatever the attendance.
      baseAmount = BigDecimal.ZERO;
   }
}
