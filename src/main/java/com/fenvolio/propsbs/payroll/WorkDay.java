/*
 * Holds the attendance records of one calendar date, sums their hours and links them to a saved
 * payroll. Two WorkDays are equal when their dates format the same, so new WorkDay(date) serves as
 * a lookup key in lists of days. Hours are computed on the first getHours call and cached. The
 * open-record flag is set only by that computation.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaAsistencia;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WorkDay {

    private boolean hasOpenRecord = false;
    private final List<AttendanceRecord> asistenciaList = new ArrayList();
    private final LocalDate date;
    /**
     * Cached by getHours; null until the first read.
     */
    private BigDecimal hours;
    
    public WorkDay(LocalDate date){        
        this.date = date;
    }
    
    public void addRecord(AttendanceRecord record){
        asistenciaList.add(record);
    }
    
    public boolean isEmpty(){
        return asistenciaList.isEmpty();
    }
    
    /**
     * Returns null for an index past the end instead of throwing; a negative index still throws.
     */
    public AttendanceRecord getRecord(int index){  
        if(index < asistenciaList.size()){
            return asistenciaList.get(index);
        }
        return null;
    }
    
    public BigDecimal getHours(){
        // Records added after the first call are not counted, because the cached value is kept.
        if(hours == null){
            hours = new BigDecimal(computeHours());
        }
        return hours;
    }
    
    private double computeHours(){
        double count = 0;
        for(AttendanceRecord rec : asistenciaList){
            // An open record adds no hours but marks the day.
            if(rec.getFechaSalida() == null){
                hasOpenRecord = true;                
                continue;                
            }
            // Whole minutes over 60, e.g. 08:00 to 16:30 is 510 minutes, or 8.5 hours.
            count += ChronoUnit.MINUTES.between(rec.getFechaEntrada(), rec.getFechaSalida())/(double)60;
        }
        return count;
    }
                        
    public void clearRecords(){
        asistenciaList.clear();
    }

    @Override
    public boolean equals(Object o){        
        if (o instanceof WorkDay){
            return this.getDateKey().equals(((WorkDay)o).getDateKey());
        }
        return false;
        
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 41*hash + Objects.hashCode(this.getDateKey());
        return hash;
    }
    
    /**
     * Needs an active EntityManager, and each record must be an Asistencia for the cast below.
     */
    public void linkToPayroll(Nomina nomina, EntityManager en){
        for(AttendanceRecord a : asistenciaList){ 
            // Marks the record as paid before merging, then persists a link row that names the
            // payroll.
            a.setEnNomina(true);
            en.merge(a);
            NominaAsistencia asist = new NominaAsistencia();
            asist.setFecha(new Date());
            asist.setNominaId(nomina);
            asist.setAsistenciaId ((Asistencia )a);
            asist.setEstatus(true);
            en.persist (asist);
        }        
        
    }

    public LocalDate getDate() {
        return date;
    }

    public String getDateKey(){
        return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
    
    public BigDecimal capHours(Integer maxHours){
        BigDecimal h = getHours();
        // Example: 9.5 hours with a max of 8 gives 8 here and 1.5 from excessHours.
        if(h.compareTo(new BigDecimal(maxHours)) > 0){
            return new BigDecimal(maxHours);
        }
        
        return h;       
    }
    
    public BigDecimal excessHours(Integer maxHours){
        BigDecimal h = getHours();
        if(h.compareTo(new BigDecimal(maxHours)) > 0){
            return h.subtract(new BigDecimal(maxHours));
        }
        return BigDecimal.ZERO;        
    }
    
    public boolean isSunday(){
        // Compares ISO weekday numbers, where Sunday is 7.
        return date.getDayOfWeek().getValue() == DayOfWeek.SUNDAY.getValue();
    }
    
    public boolean hasOpenRecords(){
        return hasOpenRecord;
    }

    public List getRecords() {
        return asistenciaList;
    }
    
}
