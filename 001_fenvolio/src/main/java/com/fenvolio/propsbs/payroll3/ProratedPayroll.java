package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * ProratedPayroll
 * <p>
 * The ProratedPayroll class extends BasePayroll
 * and prorates the salary over the job's working days
 */
public class ProratedPayroll extends BasePayroll {

   public ProratedPayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(employee, attendance, settings);
      computeBaseAmount();
   }

   @Override
   protected final void computeBaseAmount() throws NoExitDateException {
      // The salary is scaled by capped units divided by the job's working days, rounding the
      // quotient up at the capped value's scale. For example, salary 700, 5 capped of 6 days at
      // scale 0 gives a quotient of 1 and a result of 700. A zero day count throws
      // ArithmeticException.
      baseAmount = job.getSalario().multiply(period.getCappedHours().divide(new BigDecimal(job.getDiasDeTrabajo()), RoundingMode.UP));

      if (meetsAttendanceRequirement()) {
	 if (job.getBono() != null) {
	    baseAmount = baseAmount.add(job.getBono());
	 }
      }

      // The final value is rounded up to cents.
      baseAmount = baseAmount.setScale(2, RoundingMode.UP);
   }
}
