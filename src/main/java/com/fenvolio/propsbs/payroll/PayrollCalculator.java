/*
 * Base for payroll computations over one PayPeriod. Subclasses build detail lines into details,
 * compute special work and persist a payroll, while the totals getters read straight from the
 * period. The period must already hold its calculated totals, since these getters never calculate.
 */
package com.fenvolio.propsbs.payroll;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Nomina;
import com.fenvolio.propsbs.persist.NominaDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class PayrollCalculator {
    protected final TerminalConfig settings;
    protected PayPeriod period;
    /**
     * Raw list of NominaDet lines. setDetails replaces the list itself rather than its contents.
     */
    protected List details;
    
    
    public PayrollCalculator(PayPeriod per, TerminalConfig set) throws DataAccessException{
        period = per;
        settings = set;
        details = new ArrayList();
    }
    
    public abstract Nomina createPayroll(List<NominaDet> detalles)throws MissingWorkException,DataAccessException;
    public abstract void buildDetails() throws DataAccessException;
    public abstract BigDecimal computeSpecialWork() throws DataAccessException;
        
    
    public abstract List getWorkEntries() throws MissingWorkException,DataAccessException;
    
    public BigDecimal getRegularDays(){
        return period.getRegularDaysTotal();
    }
        
    public BigDecimal getOvertimeDays(){
        return period.getOvertimeDaysTotal();
    }
    
    public BigDecimal getBaseHours(){
        return period.getBaseHoursTotal();
    }
    
    public BigDecimal getExtraHours(){
        return period.getExtraHoursTotal();
    }
    
    public LocalDate getStartDate(){
        return period.getStartDate();
    }
    
    public LocalDate getEndDate(){
        return period.getEndDate();
    }
    
    /**
     * EmployeePayroll uses this to decide whether the punctuality bonus line is added.
     */
    protected abstract boolean qualifiesForPunctuality();

    public List getDetails() {
        return details;
    }

    public void setDetails(List details) {
        this.details = details;
    }

    
    
}
