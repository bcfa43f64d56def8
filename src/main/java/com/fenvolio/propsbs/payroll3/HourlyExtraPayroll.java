/*
 * Computes base pay as net hours at the salary rate plus over hours at the extra hour rate,
 * falling back to the salary rate, plus the bonus when attendance qualifies.
 */
package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.persist.Empleado;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * HourlyExtraPayroll class extends BasePayroll to implement a specific hourly + extra pay
 */
public class HourlyExtraPayroll extends BasePayroll {

   public HourlyExtraPayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(employee, attendance, settings);
      computeBaseAmount();
   }

   @Override
   protected final void computeBaseAmount() throws NoExitDateException {

      baseAmount = BigDecimal.ZERO;
      // Base rate
      BigDecimal dayRate = job.getSalario();
      BigDecimal extraRate = job.getHoraExtra();

      if (extraRate == null) {
	 //Single salary
	 extraRate = dayRate;
      }

      // For example, rate 50, no extra rate, 40 net and 3 over hours give 2000 + 150 = 2150.00.
      baseAmount = baseAmount.add(dayRate.multiply(period.getNetHours()));
      baseAmount = baseAmount.add(extraRate.multiply(period.getOverHours()));

      if (meetsAttendanceRequirement()) {
	 if (job.getBono() != null) {
	    baseAmount = baseAmount.add(job.getBono());
	 }
      }

      // Rounded away from zero to two places, so 2150.004 becomes 2150.01.
      baseAmount = baseAmount.setScale(2, RoundingMode.UP);

   }
}
