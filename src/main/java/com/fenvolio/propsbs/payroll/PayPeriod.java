/*
 * Splits a date range into one WorkDay per calendar day, lets subclasses load attendance records
 * into those days, and totals them into regular and overtime days and base and extra hours. The
 * constructor builds the day list, subclasses fill it through recalculate, and setRange rebuilds
 * and refills it. calculate must run after the days hold records, because every total getter reads
 * fields that calculate sets. Totals come back as BigDecimal rounded up at two places.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Inclusive run of days from startDate to endDate, with one WorkDay each. calculate fills
 * regularDays and overtimeDays with worked-day counts.
 */
public abstract class PayPeriod {

    protected LocalDate startDate;
    protected LocalDate endDate;
    /**
     * Ordered by date from startDate. Lookups use indexOf with a probe WorkDay, which matches on
     * the formatted date.
     */
    protected final List<WorkDay> days;
    protected int maxStreak;
    protected int weekCount;
    /**
     * Set by subclasses while they load records, then reset and recounted by calculate.
     */
    protected double regularDays;
    private double overtimeDays;
    private double baseHours;
    private double extraHours;
    private String notes;

    public PayPeriod(LocalDate start, LocalDate end) {
        startDate = start;
        endDate = end;
        days = new ArrayList();
        maxStreak = 0;        
        notes = "Falta: ";
        // Only the day list is built here. recalculate is left to subclasses, which may need their
        // own fields assigned first.
        buildDays();
    }

    protected abstract void recalculate() throws DataAccessException;

    public Integer getMaxStreak() {
        return maxStreak;
    }

    public List<WorkDay> getDays() {
        return days;
    }

    public abstract boolean isOnOrBeforeCutoff(LocalDate date) throws DataAccessException;

    public void addRecord(AttendanceRecord rec) {
        // The record's entry date must fall inside the range; otherwise indexOf gives -1 and get
        // throws.
        int index = days.indexOf(new WorkDay(rec.getFechaEntrada().toLocalDate()));
        days.get(index).addRecord(rec);
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
    
    private void buildDays(){
        days.clear();
        LocalDate date = LocalDate.from(startDate);
        // Includes endDate. An end before the start leaves the list empty.
        while(date.isBefore(endDate) || date.equals(endDate)){
            days.add(new WorkDay(date));
            date = date.plusDays(1);
        }
    }

    public void setRange(LocalDate start, LocalDate end) throws DataAccessException {
        startDate = start;
        endDate = end;
        // Days are rebuilt before recalculate so that records land in the new range.
        buildDays();
        recalculate();
    }

    
    /**
     * Empties each day but keeps the day list, so the range stays as built.
     */
    protected void clearDays() {
        for (WorkDay wd : days) {
            wd.clearRecords();
        }
    }
    
    /**
     * All totals below round up at two places, e.g. a double of 8.3333 gives 8.34.
     */
    public BigDecimal getRegularDaysTotal(){
        return new BigDecimal(regularDays).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getOvertimeDaysTotal(){
        return new BigDecimal(overtimeDays).setScale(2, RoundingMode.UP);
    }

    public BigDecimal getTotalDays() {
        return new BigDecimal(regularDays + overtimeDays).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getBaseHoursTotal(){
        return new BigDecimal(baseHours).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getExtraHoursTotal(){
        return new BigDecimal(extraHours).setScale(2, RoundingMode.UP);
    }
    
    public BigDecimal getBaseAndExtraHours(){
        return new BigDecimal(baseHours + extraHours).setScale(2, RoundingMode.UP);
    }
    
    /**
     * Returns the first record of the earliest day that has any, or null when no day has records.
     */
    protected AttendanceRecord findFirstRecord(){
        for(WorkDay day : days){
            if(!day.isEmpty()){
                return day.getRecord(0);
            }
        }
        return null;
    }
    
    /**
     * regularLimit caps counted days per week, extraLimit caps base hours per day, and deductHours
     * is subtracted from each worked day's hours.
     */
    public void calculate(long regularLimit, long extraLimit, BigDecimal deductHours){
        long weekAcum = 0;
        long workDays = 0;
        long deduct = 0;
        if(deductHours != null)
            deduct = deductHours.longValue();
        weekCount = 0;
        regularDays = 0;
        overtimeDays = 0;
        baseHours = 0;
        extraHours = 0;
        
        for(WorkDay day : days){
            weekAcum++;
            if(!day.isEmpty()){
                workDays++;
            }
            // close a week every seven calendar days
            if(weekAcum % 7 == 0){
                weekCount++;
                // Example: 7 worked days against a limit of 6 add 6 regular days and 1 overtime
                // day.
                if(workDays > regularLimit){
                    regularDays += regularLimit;
                    overtimeDays += (workDays - regularLimit);
                }else{
                    regularDays += workDays;
                }
                workDays = 0;
            }
            // getHours also sets the day's open-record flag, so it must be read before
            // hasOpenRecords below.
            double h = day.getHours().doubleValue();
            // The deduction applies only to days that have hours, e.g. 9.5 less 1 gives 8.5.
            if(h > 0)
                h = h - deduct;

            // With a limit of 8, a day of 8.5 hours adds 8 base hours and 0.5 extra hours.
            if(h > extraLimit){
                
                baseHours += extraLimit;
                extraHours += (h - extraLimit);
            }else{
                baseHours += h;
            }
            
            if(day.hasOpenRecords()){
                notes += "S:" + day.getDateKey() + ", ";
            }
        }
            
        // A trailing partial week counts as a week too, e.g. 10 days give one full week and one
        // week of 3 days, so weekCount is 2.
        if (weekAcum % 7 != 0){
            weekCount++;                
            if(workDays > regularLimit){
                regularDays += regularLimit;
                overtimeDays += (workDays - regularLimit);
            }else{
                regularDays += workDays;
            }
        }
    }
    
    /**
     * Finds the period's day that equals day by date and returns its record at position reg.
     * Returns null when the date is outside the period or reg is past the end; a negative reg
     * throws.
     */
    public AttendanceRecord getRecordOn(int reg, WorkDay day) throws IndexOutOfBoundsException{
        int index = days.indexOf(day);
        if(index < 0){
            return null;
        }
        return days.get(index).getRecord(reg);
    }

    public int getWeekCount() {
        return weekCount;
    }

    public String getNotes() {
        return notes;
    }
    
}
