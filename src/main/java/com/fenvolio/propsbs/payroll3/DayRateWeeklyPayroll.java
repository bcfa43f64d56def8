/*
 * Computes weekly base pay from a day rate: capped units at the salary, exceeded units at the
 * extra day rate or the salary when none is set, plus the job bonus when attendance qualifies.
 */
package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * DayRateWeeklyPayroll
 * <p>
 * Extends the BasePayroll class to implement a day rate payroll calculation
 * for weekly pay periods.
 * <p>
 */
public class DayRateWeeklyPayroll extends BasePayroll {

   public DayRateWeeklyPayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(employee, attendance, settings);
      // Called after super, which has already set job and measured the period.
      computeBaseAmount();
   }

   @Override
   protected final void computeBaseAmount() throws NoExitDateException {

      baseAmount = BigDecimal.ZERO;
      // Daily rate
      BigDecimal dayRate = job.getSalario();
      BigDecimal extraRate = job.getDiaExtra();

      if (extraRate == null) {
	 //Single salary
	 extraRate = dayRate;
      }

      // For example, salary 200, extra rate 250, 5 capped and 1 exceeded give 1000 + 250 = 1250.00
      // before any bonus.
      baseAmount = baseAmount.add(dayRate.multiply(period.getCappedHours()));
      baseAmount = baseAmount.add(extraRate.multiply(period.getExceededHours()));

      if (meetsAttendanceRequirement()) {
	 if (job.getBono() != null) {
	    baseAmount = baseAmount.add(job.getBono());
	 }
      }

      baseAmount = baseAmount.setScale(2, RoundingMode.UP);

   }

}
