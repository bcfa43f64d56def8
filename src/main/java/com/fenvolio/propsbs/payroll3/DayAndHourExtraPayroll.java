/*
 * Computes base pay from the salary for capped units, the extra day rate for exceeded units and
 * the extra hour rate for over hours, plus the job bonus when attendance qualifies.
 */
package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * DayAndHourExtraPayroll
 * <p>
 * Extends the BasePayroll class to implement a payroll calculation
 * based on both day and hour extra rates.
 * <p>
 */
public class DayAndHourExtraPayroll extends BasePayroll {

   public DayAndHourExtraPayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(employee, attendance, settings);
      computeBaseAmount();
   }

   @Override
   protected final void computeBaseAmount() throws NoExitDateException {

      baseAmount = BigDecimal.ZERO;
      // Daily rate
      BigDecimal dayRate = job.getSalario();
      BigDecimal extraDayRate = job.getDiaExtra();
      BigDecimal extraHourRate = job.getHoraExtra();

      if (extraDayRate == null) {
	 //Single salary
	 extraDayRate = dayRate;
      }

      if (extraHourRate == null) {
	 // No extra hour pay
	 extraHourRate = BigDecimal.ZERO;
      }

      // For example, rate 100 with no extra day rate, hour rate 15, 6 capped, 1 exceeded and 2
      // over gives 600 + 100 + 30 = 730, or 780 with a bonus of 50.
      baseAmount = baseAmount.add(dayRate.multiply(period.getCappedHours()));
      baseAmount = baseAmount.add(extraDayRate.multiply(period.getExceededHours()));
      baseAmount = baseAmount.add(extraHourRate.multiply(period.getOverHours()));

      if (meetsAttendanceRequirement()) {
	 if (job.getBono() != null) {
	    baseAmount = baseAmount.add(job.getBono());
	 }
      }

      // RoundingMode.UP rounds away from zero, so 780.001 becomes 780.01.
      baseAmount = baseAmount.setScale(2, RoundingMode.UP);

   }
}
