/*
 * Builds, saves and cancels one employee's payroll over a DateRange. The constructor runs the
 * period's calculate with the employee's Puesto limits. buildDetails then turns those totals and
 * the Puesto settings into NominaDet lines, and setAdjustment can add a manual line. createPayroll
 * saves a Nomina with those lines, links every attendance and special-work record to it and posts
 * the amount to the cash book, and cancelPayroll posts that amount back. Subclasses supply only
 * getBasePay, the pay for one full day.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.employee.BonusDayInput;
import com.fenvolio.propsbs.payroll.AttendanceRecord;
import com.fenvolio.propsbs.payroll.MissingWorkException;
import com.fenvolio.propsbs.payroll.NegativePayrollException;
import com.fenvolio.propsbs.payroll.PayrollCalculator;
import com.fenvolio.propsbs.payroll.WorkDay;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoTrabajo;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaDet;
import com.fenvolio.propsbs.persist.NominaDetEmpleadoTrabajo;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.Puesto;
import com.fenvolio.propsbs.persist.PuestoBonoDia;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class EmployeePayroll extends PayrollCalculator{
    /**
     * Set by createPayroll and read by saveDetail inside the same transaction.
     */
    private Nomina payroll;    
    protected Empleado employee;
    
    /**
     * Runs in a TransactionRunner callback and returns the same Nomina it was given.
     */
    public static Nomina cancelPayroll(Nomina nomina) throws DataAccessException{
        return (Nomina) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager en) ->{
            // The cash book gets the amount with its positive sign, the reverse of the negated
            // posting that createPayroll makes.
            nomina.setEstatus("canceled");                        
            en.merge(nomina);
            CashBookPosting.recordPayroll(nomina.getImporte(), nomina, en);                                    
            return nomina;
        });
    }
    
    public EmployeePayroll(Empleado emp, DateRange range, TerminalConfig settings) throws DataAccessException{
        super(range, settings);
        employee = emp;
        // The arguments are calculate's weekly day limit, daily hour limit and hours deducted per
        // day. Every total read later depends on this call.
        period.calculate(employee.getPuestoId().getDiasDeTrabajo(), employee.getPuestoId().getHorasDeTrabajo(), employee.getPuestoId().getHorasComida());        
    }
        
    public BigDecimal getTotalLoans() throws DataAccessException{
        BigDecimal sum = BigDecimal.ZERO;
        // Adds the outstanding balance of each uncollected loan; the sum is rounded half up at two
        // places.
        for(PrestamoEmpleado prest : PrestamoEmpleado.findUncollected(employee)){
            sum = sum.add(prest.getSaldoPendiente());
        }
        
        return sum.setScale(2, RoundingMode.HALF_UP);
    }
        
    @Override
    public List getWorkEntries() throws DataAccessException{
        if(period == null){
            throw new MissingWorkException("not weekend of work has been recorded");
        }
        return EmpleadoTrabajo.findByEmpleadoPeriodo(period.getStartDate(), period.getEndDate(), employee);
    }
    
    @Override
    public BigDecimal computeSpecialWork() throws DataAccessException{
        BigDecimal answer = BigDecimal.ZERO;
        // Re-queries the work entries on each call, so the sum follows the current records of the
        // period.
        for(EmpleadoTrabajo et : (List <EmpleadoTrabajo>)getWorkEntries()){
            answer = answer.add(et.getImporte());
        }
        return answer;
    }
    
    @Override
    public Nomina createPayroll(List<NominaDet> detalles) throws MissingWorkException, DataAccessException{
        // Everything below runs in one callback, so the payroll, its lines and all links share one
        // EntityManager.
        return (Nomina) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager en) ->{
            
            // Example: lines of 2400, 400 and -300 give 2500.
            BigDecimal sum = sumDetails(detalles);            
            payroll = new Nomina();
            payroll.setImporte(sum);
            payroll.setFechaInicio(period.getStartDate());
            payroll.setFechaFin(period.getEndDate());
            payroll.setPuestoId(employee.getPuestoId());            
            payroll.setHoras(period.getBaseHoursTotal());
            payroll.setHorasExtra(period.getExtraHoursTotal());
            payroll.setDias(period.getRegularDaysTotal());
            payroll.setDiasExtra(period.getOvertimeDaysTotal());
            payroll.setEstatus("active");
            payroll.setTipo("payroll");
            payroll.setEmpleadoId(employee);
            payroll.setFecha(LocalDateTime.now());
            payroll.setCreaUid(settings.user);
            payroll.setSucursalId(settings.branch);                
            // The Nomina is persisted before the sign check, inside the same callback.
            en.persist (payroll);

            // A total of exactly zero is rejected, as is a negative one.
            if(sum.compareTo(BigDecimal.ZERO)<=0){
                throw new NegativePayrollException("the payroll can't be less than zero");
            }   

            for(NominaDet det : detalles){
                // Each line is bound to payroll here, so payroll must be assigned above before
                // this loop.
                saveDetail(det, en);
            }

            // Every attendance record of the period is linked to the payroll.
            for(WorkDay w : period.getDays()){
                w.linkToPayroll(payroll, en);
            }

            // The cash book gets the amount negated; cancelPayroll later posts it positive.
            CashBookPosting.recordPayroll(payroll.getImporte().negate(), payroll, en);

            return payroll;                                              
        });
    }
    
    @Override
    protected boolean qualifiesForPunctuality(){
        
        Puesto puesto = employee.getPuestoId();
        
        for(WorkDay w : period.getDays()){
            // Record 0 is the day's first entry and record 1 the second shift. A day without
            // records is skipped.
            AttendanceRecord a = w.getRecord(0);

            if (a == null){
               continue;
            }
            // With a second entry, both shifts must start within tolerance and, when closed, must
            // not end early.
            if(puesto.getSegundaEntrada()){
                AttendanceRecord b = w.getRecord(1);

                // A record still open, without exit, is not checked for its exit time.
                if((a.getHoraEntrada().isAfter(puesto.getHoraEntradaWithTolerance()) ||
                    (a.getHoraSalida() != null && a.getHoraSalida().isBefore(puesto.getHoraSalida()))) ){

                    return false;
                }
                if(b != null && 
                        (b.getHoraEntrada().isAfter(puesto.getHoraEntrada2WithTolerance()) ||
                         (b.getHoraSalida() != null && b.getHoraSalida().isBefore(puesto.getHoraSalida2())))){
                    return false;
                }    
                
            }else{
                // Any single late entry removes the bonus for the whole period.
                if(a.getHoraEntrada().isAfter(puesto.getHoraEntradaWithTolerance())){
                    return false;
                }
            }
            
        }        
        
        // getTotalDays adds the regular and overtime day counts, so this compares worked days,
        // e.g. 6 days against 6 required passes.
        return period.getTotalDays().compareTo(new BigDecimal(puesto.getDiasDeTrabajo()))>=0;
    }
        
    
    
    private BigDecimal sumDetails(List detalles){
        BigDecimal acum = BigDecimal.ZERO;
        for(NominaDet det : (List<NominaDet>) detalles){
            acum = acum.add(det.getImporte());
        }
        return acum;
    }
    
    
    private void saveDetail(NominaDet det, EntityManager en) throws DataAccessException{
            // The type string must match exactly the one buildDetails gives the special-work line.
            det.setNominaId(payroll);            
            det.setFecha(LocalDateTime.now());
            en.persist(det);
            if(det.getTipo().equals("spetial work")){
                saveSpecialWork(det, en);
            }
    }
    
    private void saveSpecialWork(NominaDet nd, EntityManager en) throws DataAccessException{
        // Every work entry in the period is marked paid and linked to this one detail line.
        for(EmpleadoTrabajo e : (List <EmpleadoTrabajo>)getWorkEntries()){
            e.setEnNomina(true);
            en.merge(e);
            NominaDetEmpleadoTrabajo nedt = new NominaDetEmpleadoTrabajo();
            nedt.setNominaDetId(nd);
            nedt.setEmpleadoTrabajoId (e);
            nedt.setFecha(LocalDateTime.now());
            nedt.setCreaUid(settings.user);
            en.persist(nedt);
        }
    }
    
    
    @Override
    public void buildDetails() throws DataAccessException{        
                
        Puesto puesto = employee.getPuestoId();
        BigDecimal payrollPerHour;
        BigDecimal overtimeRate;        
        BigDecimal basePay = getBasePay();
        
        // The hourly rate is the day's pay over the Puesto daily hours at two places, e.g. 400
        // over 8 gives 50.00.
        payrollPerHour = basePay.divide(new BigDecimal(puesto.getHorasDeTrabajo()), 2, RoundingMode.HALF_UP);
        // Without a set overtime rate, extra hours are paid at the normal hourly rate.
        overtimeRate = puesto.getHoraExtra() == null ? payrollPerHour : puesto.getHoraExtra();
        
        // Both amounts are computed before the checks, whatever the Puesto flags say.
        BigDecimal seventhDay = computeSeventhDayPay(basePay, payrollPerHour);
        BigDecimal sunday = computeSundayBonus(payrollPerHour);
        // Rebuilding drops all earlier lines, including any adjustment set before.
        details.clear();
        NominaDet det = new NominaDet();
        // Example: 50.00 times 48.00 base hours gives 2400.
        det.setImporte(payrollPerHour.multiply(period.getBaseHoursTotal()));
        det.setTipo("base");
        det.setDescripcion("Base");
        details.add(det);
        
        // Each optional line needs both its Puesto flag and a positive amount.
        if(puesto.getPagarDescanso() && seventhDay.compareTo(BigDecimal.ZERO) > 0){
            det = new NominaDet();
            det.setImporte(seventhDay);
            det.setTipo("seventh day");
            det.setDescripcion("Septimo dia");
            details.add(det);
        }
        
        if(period.getExtraHoursTotal().compareTo(BigDecimal.ZERO)>0){
            det = new NominaDet();
            det.setImporte(overtimeRate.multiply(period.getExtraHoursTotal()));
            det.setTipo("extra hour");
            det.setDescripcion("Horas extra");
            details.add(det);
        }
        
        if(puesto.getPrimaDominical() && sunday.compareTo(BigDecimal.ZERO) > 0){
            det = new NominaDet();
            det.setImporte(sunday);
            det.setTipo("sunday bonus");
            det.setDescripcion("Prima dominical");
            details.add(det);
        }
        
        
        BigDecimal spWork = computeSpecialWork();
        
        if(spWork.compareTo(BigDecimal.ZERO)>0){
            det = new NominaDet();
            det.setImporte(spWork);
            det.setTipo("spetial work");
            det.setDescripcion("Trabajo especial");
            details.add(det);
        }
        
        // The bonus needs both a passing period and an amount set on the Puesto.
        if(qualifiesForPunctuality() && puesto.getBonoPuntualidad() != null){
            det = new NominaDet();
            det.setImporte(puesto.getBonoPuntualidad());
            det.setTipo("punctuality bono");
            det.setDescripcion("Bono de puntualidad");
            details.add(det);
        }
        
        // The productivity bonus has no condition beyond being set on the Puesto.
        if(puesto.getBonoProductividad() != null){
            det = new NominaDet();
            det.setImporte(puesto.getBonoProductividad());
            det.setTipo("productivity bono");
            det.setDescripcion("Bono de productividad");
            details.add(det);
        }
        
        if(employee.getInfonavit() != null){
            det = new NominaDet();
            // The per-week amount from getInfonavit is negated and multiplied by weekCount, e.g.
            // 150 over 2 weeks gives -300.
            det.setImporte(employee.getInfonavit().negate().multiply(new BigDecimal(period.getWeekCount())));
            det.setTipo("infonavit");
            det.setDescripcion("Infonavit");
            details.add(det);
        }

        // Bonus settings are loaded for the Puesto each time details are built.
        List<BonusDayInput> bonusDayList = PuestoBonoDia.listBonoDtos(puesto.getId());
        // The cast holds because the constructor only accepts a DateRange.
        BigDecimal dayBonusTotal = sumDayBonus(((DateRange) period).bonusDays, bonusDayList);
        if (dayBonusTotal.compareTo(BigDecimal.ZERO) > 0) {
            det = new NominaDet();
            det.setImporte(dayBonusTotal);
            det.setTipo("day bono");
            det.setDescripcion("Bono por dia");
            details.add(det);
        }
    
    }
    
    // basePay for every six worked days, plus the hourly rate times the leftover days when more than three remain
    private BigDecimal computeSeventhDayPay(BigDecimal basePay, BigDecimal hourlyRate){
        BigDecimal result = BigDecimal.ZERO;
        double countWork = 0;
        for(WorkDay w : period.getDays()){
            // Any day with records counts, including one whose only record is open.
            if(w.isEmpty()){
                continue;
            }
            countWork++;
            if(countWork % 6 == 0){
                result = result.add(basePay);
            }
        }
        // Example: 10 worked days add one basePay and leave 4; with at least 24 base hours that
        // adds 4 times the hourly rate. 14 days leave 2 and add nothing more.
        double residue = countWork % 6;
        if(residue > 3 && period.getBaseHoursTotal().compareTo(new BigDecimal(24)) >= 0){
            result = result.add(hourlyRate.multiply(new BigDecimal(residue)));
        }        
        return result;
    }
    
    private BigDecimal computeSundayBonus(BigDecimal hourlyRate){
        BigDecimal answer = BigDecimal.ZERO;
        
        for(WorkDay w : period.getDays()){
            if(w.isSunday()){
                // Uses the day's raw hours, with no meal deduction and no daily cap, e.g. 8 Sunday
                // hours at 50 give 400.
                answer = answer.add(w.getHours().multiply(hourlyRate));
            }
        }
        
        return answer;
    }
    
    protected abstract BigDecimal getBasePay();
    
    public Empleado getEmployee(){
        return employee;
    }
    
    /**
     * Rounds the sum half up at two places. details must be built first.
     */
    public BigDecimal getTotal(){
        BigDecimal acum = BigDecimal.ZERO;
        for(NominaDet n : (List<NominaDet>) details){
            acum = acum.add(n.getImporte());
        }
        return acum.setScale(2, RoundingMode.HALF_UP);
    }
    
    public void setAdjustment(BigDecimal value){
        NominaDet cand = null;
        boolean found = false;
        for(NominaDet n : (List<NominaDet>) details){
            // Only the first adjust line is updated, even to zero, so a zero value leaves a zero
            // line in place.
            if(n.getTipo().equals("adjust")){
                n.setImporte(value);
                found = true;
                cand = n;
                break;
            }
        }
        
        // A new line is added only for a nonzero value, so setAdjustment(0) with no adjust line
        // adds nothing.
        if(!found && value.compareTo(BigDecimal.ZERO)!=0){
            cand = new NominaDet();
            cand.setImporte(value);
            cand.setTipo("adjust");
            cand.setDescripcion("Ajuste");
            details.add(cand);
        }                    
    }

    public String getNotes() {
        if (period != null) {
            return period.getNotes();
        } else {
            return null;
        }        
    }

    public List getAllRecords() {
        List list = new ArrayList();
        // Records come in day order, and within a day in the order they were added.
        for (WorkDay w : period.getDays()) {
            list.addAll(w.getRecords());
        }
        return list;
    }

    /**
     * Example: with Monday and Wednesday worked and bonuses of Monday 50, Wednesday 0 and Friday
     * 30, the result is 50. Wednesday's zero is dropped and Friday was not worked.
     */
    private BigDecimal sumDayBonus(Set<Integer> bonusDays, List<BonusDayInput> bonusList) {
        if (bonusDays == null || bonusDays.isEmpty() || bonusList == null || bonusList.isEmpty()) {
            return BigDecimal.ZERO;
        }

        Map<Integer, BigDecimal> bonusByDay = new HashMap<>();
        for (BonusDayInput bonus : bonusList) {
            if (bonus == null) {
                continue;
            }
            // The day is matched as the ISO weekday number in bonusDays. A later entry for the same
            // day replaces an earlier one, and totals of zero or less are dropped.
            int day = bonus.getDay();
            BigDecimal total = bonus.getBonus();
            if (total != null && total.compareTo(BigDecimal.ZERO) > 0) {
                bonusByDay.put(day, total);
            }
        }

        BigDecimal acum = BigDecimal.ZERO;
        for (Integer day : bonusDays) {
            if (day == null) {
                continue;
            }
            BigDecimal total = bonusByDay.get(day);
            if (total != null) {
                acum = acum.add(total);
            }
        }
        return acum;
    }

}
