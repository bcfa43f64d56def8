/*
 * Loads an employee's attendance records for a date range into the period's days and finds the
 * payroll already linked to them. The constructor fills the days at once. findPayroll reads back
 * through the first record's payroll links, and BasePayroll calls it for a settled week.
 */
package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payroll2.AttendanceDay;
import com.fenvolio.propsbs.payroll2.AttendancePeriod;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaAsistencia;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.util.Date;
import java.util.List;

/**
 * Class WeekAttendance
 * <p>
 * Represents weekly attendance for an employee.
 * Extends the AttendancePeriod class.
 */
public class WeekAttendance extends AttendancePeriod {

   private final Empleado employee;

   /**
    * Constructor for WeekAttendance
    *
    * @throws com.fenvolio.propsbs.core.AppException
    */
   public WeekAttendance(Empleado employee, Date start, Date end) throws AppException {
      super(start, end);
      this.employee = employee;
      loadAttendances();
   }

   /**
    * daily counts records since the last day that got its first record. With records grouped by
    * day, workedDays ends as the most records on one day and limitHours as the number of days with
    * records. For example, days holding 2, 4 and 1 records give limitHours 3 and workedDays 4.
    */
   @Override
   protected final void loadAttendances() throws AppException {
      // Resetting first lets a repeat load start from empty days and zero counts.
      clearDays();
      workedDays = 0;
      limitHours = 0;
      Integer daily = 0;
      List<Asistencia> attendances = Asistencia.findByPeriodoEmpleado(start, end, employee);
      for (Asistencia attendance : attendances) {
	 Date dia = new Date(attendance.getFechaEntrada().getTime());
	 int index = days.indexOf(new AttendanceDay(dia));
	 //Is the first Attendance from this day ?
	 if (days.get(index).isEmpty()) {
	    if (daily > workedDays) {
	       workedDays = daily;
	    }
	    daily = 0;
	    limitHours += 1;
	 }
	 days.get(index).addRecord(attendance);
	 daily++;
      }
      if (daily > workedDays) {
	 workedDays = daily;
      }
   }

   public Nomina findPayroll() throws AppException {

      return AppConfig.transactionRunner.query((q) -> {
	 Asistencia att = (Asistencia) getFirstRecord();
	 att = (Asistencia) q.find(Asistencia.class, att.getId());
	 // refresh rereads the row so the payroll links reflect the database rather than a cached
	 // copy.
	 q.refresh(att);
	 List<NominaAsistencia> list = att.getNominaAsistenciaList();
	 if (!list.isEmpty()) {
	    return list.get(0).getNominaId();
	 }
	 else {
	    return null;
	 }
      });
   }

   public Empleado getEmployee() {
      return employee;
   }

}
