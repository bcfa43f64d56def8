package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.MathContext;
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
      // The salary is multiplied by the capped units and divided by the job's working days,
      // keeping full decimal precision. For example, salary 700, 5 capped of 6 days gives
      // about 583.33. A zero day count throws ArithmeticException.
      baseAmount = job.getSalario().multiply(period.getCappedHours()).divide(new BigDecimal(job.getDiasDeTrabajo()), MathContext.DECIMAL128);

      if (meetsAttendanceRequirement()) {
	 if (job.getBono() != null) {
	    baseAmount = baseAmount.add(job.getBono());
	 }
      }

      // The final value is rounded up to cents.
      baseAmount = baseAmount.setScale(2, RoundingMode.UP);
   }
}
