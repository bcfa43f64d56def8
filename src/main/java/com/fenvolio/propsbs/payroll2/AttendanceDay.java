/*
 * Groups the attendance records of one calendar date and sums their worked time. When a payroll is
 * settled, it marks each record processed and persists one link entity per record. Identity comes
 * only from the date formatted as day/month/year, so days built from different times of the same
 * date compare equal in lists and hash sets.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaAsistencia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

public class AttendanceDay {
    
    private final List<AttendanceRecord> asistenciaList = new ArrayList<>();
    private final Date date;

    public AttendanceDay(Date date) {
        this.date = date;
    }

    public void addRecord(AttendanceRecord asistencia){
        asistenciaList.add(asistencia);
    }
    
    public boolean isEmpty() {
        return asistenciaList.isEmpty();
    }

    /**
     * Indexes from zero in insertion order. An index at or past the end gives null, but a negative
     * index still throws from the list.
     */
    public AttendanceRecord getRecord(int index) {
        if (index < asistenciaList.size()) {
            return asistenciaList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Adds exit minus entry in milliseconds for each record. One record without an exit aborts the
     * whole day with NoExitDateException, and an empty day yields 0. Example: 08:30–12:30 plus
     * 13:30–17:45 gives 495 minutes, which is 8 hours and 15 minutes, returned as 8.25.
     */
    public double getTotalHours() throws NoExitDateException {
        long l = 0;
        for (AttendanceRecord att : asistenciaList) {
            if(att.getFechaSalida()==null)
                throw new NoExitDateException();
            l += att.getFechaSalida().getTime() - att.getFechaEntrada().getTime();
        }

        long totalMinutes = l / 60000L;
        // The millisecond sum is reduced to whole hours and minutes, so only hour and
        // minute survive and the result is always below 24.
        long hours = (totalMinutes / 60L) % 24L;
        long minutes = totalMinutes % 60L;
        double d = (double) hours + (minutes / 60f);
        return d;
    }

    public void clear() {
        asistenciaList.clear();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AttendanceDay) {
            AttendanceDay d = (AttendanceDay) obj;
            return this.getDateKey().equals(d.getDateKey());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 41 * hash + Objects.hashCode(this.getDateKey());
        return hash;
    }

    /**
     * Each record must be an Asistencia for the cast below. Its processed flag is set before the
     * merge, so the merged state carries it.
     */
    public void linkToPayroll(Nomina nomina, EntityManager em) {
        for(AttendanceRecord a : asistenciaList){
            a.setProcessed(true);
            em.merge(a);
            NominaAsistencia na = new NominaAsistencia();
            na.setFecha(new Date());
            na.a(nomina);
            na.b((Asistencia) a);
            na.r(true);
            em.persist(na);
        }
    }

    public Date getDate() {
        return date;
    }

    public String getDateKey() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(date);
    }
}
