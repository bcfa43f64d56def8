package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Asistencia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

/**
 *
 *  Return payables made to a person
 *  based on the Attendance made by that person 
 *  in a given period.
 */
public abstract class SalaryCalculator {
    /**
     * Every hour figure is read from period; the amounts below are set by subclasses and must be
     * set before their getters run.
     */
    protected AttendancePeriod period;
    protected final Session settings;
    protected BigDecimal baseAmount;
    protected BigDecimal extraAmount;
    protected BigDecimal holidayAmount;
    protected BigDecimal bonusAmount;
    protected BigDecimal deductionAmount;
    protected JobInfo job;
    protected ShiftInfo shift;
    
    // ============== MÉTODOS ABSTRACTOS ==============
    protected abstract void computeBaseAmount() throws NoExitDateException;
    protected abstract void computeOvertime() throws AppException;

    /**
     * @return the payablesLines
     */
    public abstract List getPayrollLines() throws ProcessException, AppException;

    /**
     * @return the deduction lines
     */
    public abstract List getDeductionLines() throws ProcessException;

    public SalaryCalculator(AttendancePeriod period, Session settings) {
        this.period = period;
        this.settings = settings;
    }
    
    /**
     * @param agreedBalance
     * @throws NoExitDateException
     * @throws ProcessException
     * @throws AppException
     */
    public abstract Object calculateFor(BigDecimal agreedBalance) throws NoExitDateException, ProcessException, AppException;
    
    /**
     * @return the workedDays
     */
    public abstract Integer getWorkedDays();
    
    /**
     * @return the absentDays
     */
    public abstract Integer getAbsentDays();
    
    /**
     * @return the nombre
     */
    public abstract String getName();
    
    /**
     * @return the total
     */
    public abstract BigDecimal getTotal();
        
    /**
     * Horas límite menos las horas excedentes
     * @return roundUp
     */
    public BigDecimal getCappedHours(){
        // Limit hours minus the hours over the monthly net. Example: a limit of 174 and a net of
        // 160 give 14 exceeded and 160 capped.
        return period.getCappedHours();
    }
    
    /**
     * Only the horas excedentes
     * @return BigDecimal
     */
    public BigDecimal getExceededHours(){
        return period.getExceededHours();
    }

    public BigDecimal getRegularHours() {
        return period.getNetHours();
    }

    public BigDecimal getOvertimeHours(){
        return period.getOverHours();
    }
    
    /**
     * The period is rebuilt and reloaded first, so both compute steps read the new dates.
     */
    public void recalculate(Date start, Date end) throws NoExitDateException, AppException {
        period.updatePeriod(start, end);
        computeOvertime();
        computeBaseAmount();
    }
    
    /**
     * @return the date
     */
    public abstract Date getDate();

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return period.getStart();
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return period.getEnd();
    }
    
    /**
     * @return the baseAmount
     */
    public BigDecimal getBaseAmount() {
        // Rounded up to cents on read; the stored value keeps full precision.
        return baseAmount.setScale(2, RoundingMode.UP);
    }

    /**
     * @return the extraAmount
     */
    public BigDecimal getExtraAmount() {
        return extraAmount.setScale(2, RoundingMode.UP);
    }

    /**
     * @return the holidayAmount
     */
    public BigDecimal getHolidayAmount() {
        return holidayAmount.setScale(2, RoundingMode.UP);
    }

    /**
     * @return the bonusAmount
     */
    public BigDecimal getBonusAmount() {
        return bonusAmount.setScale(2, RoundingMode.UP);
    }

    /**
     * @return baseAmount plus extraAmount
     */
    public BigDecimal getGrossAmount() {
        // Rounded once after adding, so this can differ from the rounded getters. Example: 10.001
        // + 5.001 gives 15.01, but 10.01 + 5.01 is 15.02.
        return baseAmount.add(extraAmount).setScale(2, RoundingMode.UP);
    }

    /**
     * @return the job
     */
    public JobInfo getJob() {
        return job;
    }

    /**
     * @return the shift
     */
    public ShiftInfo getShift() {
        return shift;
    }
    
    /**
     * @return true if the first record of the period is processed
     */
    public boolean isSettled(){
        // Only the first record of the first non-empty day is checked.
        return period.isFirstDayProcessed();
    }
    
    /**
     * Agrego una Attendance a la periodo dependiendo de la fecha
     * de entrada de la Attendance.
     * @param attendance
     */
    public void registerAttendance(Asistencia attendance) {
        // The record's entry date must fall within the period, or the day lookup fails with an
        // exception.
        period.addRecord(attendance);
    }
    
    protected boolean meetsAttendanceRequirement(){
        for (AttendanceDay day : period.getDays()) {
            // Days without records are skipped and never fail the check.
            AttendanceRecord att1 = day.getRecord(0);
            if (att1 == null) {
                continue;
            }
            // The shift counts as two-part only when both second-part hours are set.
            if (shift.getHoraEntrada2() != null && shift.getHoraSalida2() != null) {
                // Turno con 2 partes
                
                AttendanceRecord att2 = day.getRecord(1);
                // Part one must start by the entry limit and end no earlier than the exit limit; a
                // missing second record or a missing exit time is not checked.
                if (att1.getHoraEntrada().after(shift.getEntryLimit())
                        || (att1.getHoraSalida() != null && att1.getHoraSalida().before(shift.getExitLimit()))) {
                    // Debe trabajar parte 1
                    return false;
                } else if (att2 != null) {
                    if (att2.getHoraEntrada().after(shift.getSecondEntryLimit())
                            || (att2.getHoraSalida() != null && att2.getHoraSalida().before(shift.getSecondExitLimit()))) {
                        // Debe trabajar parte 2
                        return false;
                    }
                }
            } else {
                // Turno con 1 parte
                if (att1.getHoraEntrada().after(shift.getEntryLimit())) {
                    return false;
                }
            }
            
        }
        // Comprueba que las horas límite no sean menores
        // que los días de trabajo del puesto
        return period.getLimitHours().compareTo(new BigDecimal(job.getDiasDeTrabajo())) >= 0;
    }
}
