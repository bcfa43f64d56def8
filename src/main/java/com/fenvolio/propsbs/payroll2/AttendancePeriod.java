package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * Una periodo no contiene informacion sobre motivo, departamento, etc.
 * Resumiendo, la periodo guarda la periodo de tiempo en que el trabajador
 * debe trabajar y calcula los horas trabajados
 * 
 */
public abstract class AttendancePeriod {
    /**
     * One AttendanceDay per calendar date from start to end inclusive.
     */
    protected Date start;
    protected Date end;
    protected final List<AttendanceDay> days;
    protected int workedDays = 0;
    protected double limitHours;
    private double exceededHours;
    private double totalHours;
    private double overHours;

    public AttendancePeriod(Date start, Date end) {
        this.start = start;
        this.end = end;
        this.days = new ArrayList<>();
        // Days are built in the constructor, so addRecord can find them before any load.
        buildDays();
    }

    protected abstract void loadAttendances() throws AppException;
    
    /**
     * Actualiza la periodo luego de agregar las AttendaceRecord
     * @throws AppException
     */
    public void refresh() throws AppException{
        loadAttendances();
    }

    public Integer getWorkedDays() {
        return workedDays;
    }

    public List<AttendanceDay> getDays() {
        return days;
    }

    public boolean isFirstDayProcessed() {
        for (AttendanceDay day : days) {
            if (!day.isEmpty()) {
                return day.getRecord(0).isProcessed();
            }
        }
        return false;
    }

    public void addRecord(AttendanceRecord attendance) {
        Date attDate = new Date(attendance.getFechaEntrada().getTime());
        // The lookup matches on the date key; a date outside the period gives -1 and get throws.
        int day_index = days.indexOf(new AttendanceDay(attDate));
        days.get(day_index).addRecord(attendance);
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    private void buildDays() {
        days.clear();
        Calendar date = Calendar.getInstance();
        date.setTime(start);
        // Each step keeps start's time of day. Example: start 1st 09:00 and end 3rd 08:00 give
        // only the 1st and 2nd.
        while (date.getTime().before(end) || date.getTime().equals(end)) {
            days.add(new AttendanceDay(date.getTime()));
            date.add(Calendar.DAY_OF_YEAR, 1);
        }
    }
    
    public void updatePeriod(Date startDate, Date endDate) throws AppException {
        this.start = startDate;
        this.end = endDate;
        // Rebuilding drops every loaded record; loadAttendances must refill them.
        buildDays();
        loadAttendances();
    }
    
    /**
     * Limpia todos los dias que se hayan agregado a este
     * objeto de sueldo
     */
    protected void clearDays(){
        for(AttendanceDay day: days)
            day.clear();
    }

    public BigDecimal getLimitHours() {
        // new BigDecimal(double) keeps the exact binary value before rounding up. Example: 8.3
        // becomes 8.31.
        return new BigDecimal(limitHours).setScale(2, RoundingMode.UP);
    }

    public BigDecimal getExceededHours() {
        return new BigDecimal(exceededHours).setScale(2, RoundingMode.UP);
    }
    public BigDecimal getCappedHours(){
        return new BigDecimal(limitHours-exceededHours).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getTotalHours() {
        return new BigDecimal(totalHours).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getOverHours() {
        return new BigDecimal(overHours).setScale(2, RoundingMode.UP);
    }

    /**
     * Get the horasBase
     * @return a BigDecimal
     */
    public BigDecimal getNetHours() {
        return new BigDecimal(totalHours-overHours).setScale(2, RoundingMode.UP);
    }

    /**
     * Puede ser null
     * @return 
     */
    protected AttendanceRecord getFirstRecord(){
        for(AttendanceDay day: days){
            if(!day.isEmpty()){
                return day.getRecord(0);
            }
        }
        return null;
    }
    
    /**
     * Calcula los horas mensuales totales trabajados
     * y las horas extras totales.
     * @param monthNetHours
     * @param overtimeDailyLimitHours tiempos de más luego de 8
     */
    public void computeHours(double monthNetHours, double overtimeDailyLimitHours) {
        // Totals are reset so that repeated calls do not accumulate.
        exceededHours = 0;
        totalHours = 0;
        overHours = 0;
        
        // Exceeded hours stay zero unless the limit is above the monthly net.
        if (limitHours > monthNetHours) {
            /**
             * limitHours = 174
             * monthBaseHours = 160
             * monthExceedHours = horas de más se refiere a un numero fraccionario
             * 174 - 160 = 14
             */
            exceededHours = limitHours - monthNetHours;
        }
        
        /**
         * overDailyLimitHours = 8
         * dayHours = 9
         * from 8:30 to 17:30
         */
        for (AttendanceDay day : days) {
            double dayHours;
            // A day with an open record counts as zero hours and adds no overtime.
            try {
                dayHours = day.getTotalHours();
                if (dayHours > overtimeDailyLimitHours) {
                    // Example: with a daily limit of 8, a 9-hour day adds 1 overtime hour, and the
                    // full 9 go to the total.
                    overHours += dayHours - overtimeDailyLimitHours;
                }
            } catch (NoExitDateException fe) {
                dayHours = 0;
            }
            totalHours += dayHours;
        }
    }
    
    /**
     * null means it doesn't exist
     * @param index
     * @param day
     * @return 
     * @throws java.lang.IndexOutOfBoundsException when the index is negative
     */
    public AttendanceRecord getRecordOf(int index, AttendanceDay day) 
            throws IndexOutOfBoundsException{
        // Matched by date key; a negative record index still throws.
        int day_index = days.indexOf(day);
        if(day_index<0)
            // not found
            return null; 
        AttendanceDay atDay = days.get(day_index);
        return atDay.getRecord(index);
    }
    
    
    
}
