/*
 * Shared weekly payroll logic for one employee. The constructor chooses job and shift data,
 * measures the period and fills running totals, and subclasses then compute the base amount. For
 * an open week the employee's current job and shift are used; for a settled week the saved payroll
 * stands in for both, and the period is reset to its dates. calculateFor persists a payroll, links
 * the period's days and work lines to it and records the cash entry in one transaction. The
 * payroll field then feeds the total and date getters.
 */
package com.fenvolio.propsbs.payroll3;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payroll.EmployeeManager;
import com.fenvolio.propsbs.payroll2.AttendanceDay;
import com.fenvolio.propsbs.payroll2.NoExitDateException;
import com.fenvolio.propsbs.payroll2.Payable;
import com.fenvolio.propsbs.payroll2.ProcessException;
import com.fenvolio.propsbs.payroll2.SalaryCalculator;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoTrabajo;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaEmpleadoTrabajo;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is the base for the weekly payroll implementations.
 * <p>
 * It provides the structure for payroll calculations.
 * Subclasses compute the base amount.
 * <p>
 */
public abstract class BasePayroll extends SalaryCalculator {

   protected final Empleado employee;
   /**
    * Null until a settled week supplies one or calculateFor creates one; getTotal and getDate fall
    * back to zero or null meanwhile.
    */
   private Nomina payroll;

   public BasePayroll(Empleado employee, WeekAttendance attendance, Session settings) throws NoExitDateException, AppException {
      super(attendance, settings);
      this.employee = employee;
      // A settled week reuses the job and shift values copied into its saved payroll, so later job
      // or shift changes do not alter it.
      if(!attendance.isSettled()){
	 job = this.employee.getJob();
	 shift = this.employee.getShift();
      }
      else{
	 payroll = attendance.findPayroll();
	 job = payroll;
	 shift = payroll;
	 period.updatePeriod(payroll.getFechaInicio(), payroll.getFechaFin());
      }
      // Runs last, once job and period are set, because it reads the period dates and the job's
      // working days and hours.
      computeOvertime();
   }

   @Override
   public List getPayrollLines() throws ProcessException, AppException {
      if (period == null) {
	 throw new ProcessException("not weekend of work has been recorded");
      }
      return EmpleadoTrabajo.findByEmpleadoPeriodo(period.getStart(), period.getEnd(), employee);
   }

   @Override
   protected final void computeOvertime() throws AppException {
      EmployeeManager mgr = new EmployeeManager(employee, settings);
      extraAmount = mgr.totalWork(period.getStart(), period.getEnd());
      holidayAmount = mgr.totalLoansBetween(period.getStart(), period.getEnd());
      bonusAmount = mgr.totalLoans();
      period.computeHours(job.getDiasDeTrabajo(), job.getHorasDeTrabajo());
   }

   @Override
   public Nomina calculateFor(final BigDecimal retain) throws NoExitDateException, ProcessException, AppException {

      // Runs in one transaction so the payroll, its day and work-line links and the cash entry are
      // saved together.
      return AppConfig.transactionRunner.execute((q) -> {
	 // The new payroll replaces the field, so getTotal and getDate report it afterwards.
	 payroll = new Nomina();
	 payroll.setEmpleadoId(employee);
	 payroll.setFechaInicio(period.getStart());
	 payroll.setFechaFin(period.getEnd());
	 // The stored amount is the value passed in, while the calculated gross goes to a separate
	 // column.
	 payroll.setImporte(retain);
	 payroll.setImporteCalculado(getGrossAmount());
	 payroll.setPuesto(job.getPuesto());
	 payroll.setSalario(job.getSalario());
	 payroll.setHoraExtra(job.getHoraExtra());
	 payroll.setDiaExtra(job.getDiaExtra());
	 payroll.setTipoPuesto(job.getTipoPuesto());
	 payroll.setDiasDeTrabajo(job.getDiasDeTrabajo());
	 payroll.setBono(job.getBono());
	 payroll.setHorasDeTrabajo(job.getHorasDeTrabajo());
	 payroll.setTurno(shift.getTurno());
	 payroll.setHoraEntradaTurno(shift.getHoraEntrada());
	 payroll.setHoraSalidaTurno(shift.getHoraSalida());
	 payroll.setHoraEntrada2Turno(shift.getHoraEntrada2());
	 payroll.setHoraSalida2Turno(shift.getHoraSalida2());
	 payroll.setToleranciaTurno(shift.getTolerancia());
	 payroll.setEstatus("active");
	 payroll.setFecha(new Date());
	 payroll.setCreaUid(settings.user);
	 payroll.setSucursalId(settings.branch);
	 // Persisted before any link is built, since each link refers to it.
	 q.persist(payroll);
	 // Link each day of the period to the payroll
	 for (AttendanceDay day : period.getDays()) {
	    day.linkToPayroll(payroll, q);
	 }

	 List<EmpleadoTrabajo> lines = getPayrollLines();
	 for (EmpleadoTrabajo work : lines) {
	    NominaEmpleadoTrabajo assign = new NominaEmpleadoTrabajo();
	    assign.setFecha(new Date());
	    assign.setCreaUid(settings.user);
	    assign.setNominaId(payroll);
	    assign.setEmpleadoTrabajoId(work);
	    assign.setEstatus(true);
	    q.persist(assign);
	 }

	 CashEntries.recordPayroll(payroll, q);

	 return payroll;

      });
   }

   @Override
   public Integer getWorkedDays() {
      return employee.getId();
   }

   @Override
   public Integer getAbsentDays() {
      if (payroll != null) {
	 return payroll.getId();
      }
      return null;
   }

   @Override
   public BigDecimal getTotal() {
      if (payroll != null) {
	 return payroll.getImporte();
      }
      return BigDecimal.ZERO;
   }

   @Override
   public Date getDate() {
      if (payroll != null) {
	 return payroll.getFecha();
      }
      return null;
   }

   @Override
   public String getName() {
      return employee.toString();
   }

   @Override
   public List<Payable> getDeductionLines() {
      List result = new ArrayList<>();
      EmpleadoTrabajo line = new EmpleadoTrabajo();
      line.setFecha(period.getStart());
      line.setDescripcion("Semana de Trabajo Inicio:" + new SimpleDateFormat("dd/MM/yyyy").format(period.getStart()) + " Fin:" + new SimpleDateFormat("dd/MM/yyyy").format(period.getEnd()));
      line.setImporte(getBaseAmount());
      result.add(line);
      return result;
   }

}
