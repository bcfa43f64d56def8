/*
 * PayPeriod for one employee at one branch. recalculate loads that employee's attendance for the
 * range and files each record under its day, and the cutoff check compares dates with the
 * employee's last payroll date. It also counts the days whose first record is closed and keeps the
 * weekdays of those days for day bonuses.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.payroll.PayPeriod;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.payroll.WorkDay;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

public class DateRange extends PayPeriod{
    
    private final Empleado employee;
    private final Sucursal branch;
    /**
     * Holds ISO weekday numbers, 1 Monday to 7 Sunday. Because it is a set, two Mondays in one
     * period count once.
     */
    Set<Integer> bonusDays = new HashSet<>();
    
    public DateRange(LocalDate start, LocalDate end, Empleado emp, Sucursal bra) throws DataAccessException{
        super(start, end);
        employee = emp;
        branch = bra;
        // Called here rather than in PayPeriod's constructor because it needs employee and branch
        // assigned.
        recalculate();
    }
    
    @Override
    protected final void recalculate() throws DataAccessException{
        clearDays();
        maxStreak = 0;
        regularDays = 0;
        bonusDays.clear();
        Integer cont = 0;
        for(Asistencia temp : Asistencia.listByPeriodoEmpleado(startDate, endDate, employee, branch)){
            int index = days.indexOf(new WorkDay(temp.getFechaEntrada().toLocalDate()));
            // Only a day's first record resets the run count and may add a regular day; later
            // records on the same day just join it.
            if(days.get(index).isEmpty()){
                // cont holds how many records arrived in a row since the last new day. maxStreak
                // therefore ends as the largest such count, e.g. days with 2, 1 and 3 records give
                // 3.
                if(cont > maxStreak){
                    maxStreak = cont;
                }
                cont = 0;
                if(temp.getFechaEntrada() != null && temp.getFechaSalida() != null){
                    regularDays++;
                    recordBonusDay(temp.getFechaEntrada());
                }
            }
            days.get(index).addRecord(temp);
            cont++;
        }
        if(cont > maxStreak){
            maxStreak = cont;
        }
    }

    public Empleado getEmployee() {
        return employee;
    }
    
    @Override
    public boolean isOnOrBeforeCutoff(LocalDate date) throws DataAccessException{
        LocalDate cutoffDate = Nomina.findLastPayrollDate(employee);
        // Inclusive: the last payroll date itself counts as covered.
        return (date.isBefore(cutoffDate) || date.equals(cutoffDate));        
    }

    private void recordBonusDay(LocalDateTime startTime) {
        if (startTime == null) {
            return;
        }
        LocalDate localDate = startTime.toLocalDate();
        int weekDay = localDate.getDayOfWeek().getValue();
        bonusDays.add(weekDay);
    }
    
}
