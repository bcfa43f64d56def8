/*
 * Builds a per-day or per-month expense report from a grouped native query, folding each (period,
 * type name, sum) row into one ExpenseReport per period id. Each report holds ExpenseTotal cells
 * seeded with a zero for every active GastoTipo. Loaded rows replace those zeros by name, and
 * amountAt and getTotal read the cells by position or as a sum.
 */
package com.fenvolio.propsbs.expenses;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExpenseReport {

    private int id;
    private List<ExpenseTotal> totals;
    
    public static List<ExpenseReport> loadByPeriod(
            final boolean byDay, 
            final String whereClause)
            throws DataAccessException 
    {
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em ) -> {
                    Query q;
                    // Only day or month reaches extract(). whereClause is spliced verbatim between
                    // the join and the group by, so it must be a complete SQL fragment or empty.
                    String periodo = "day";
                    if(!byDay) periodo = "month";
                    q = em.createNativeQuery(
                         "select extract(" + periodo + " from A.fecha) id, "
                        + "B.nombre, sum(A.importe) total\n"
                        + "  from gasto_general A left join gasto_tipo B\n"
                        + "                              on B.id = A.gasto_tipo_id\n"
                        + whereClause 
                        + " group by 1, 2\n"
                        + " order by 1, 2\n", "ExpenseCellRS"
                    );
                    
                    List<ExpenseReport> reports = new ArrayList<>();

                    int i;
                    // Rows (5,Luz,100), (5,Agua,50) and (6,Luz,20) yield two reports: id 5 with
                    // both amounts and id 6 with one, each padded with zeros for the other active
                    // types.
                    for(ExpenseTotal item : (List<ExpenseTotal>)q.getResultList()) {
                        ExpenseReport report = new ExpenseReport(item.getId());
                        if((i = reports.indexOf(report)) < 0) {
                            report.mergeTotal(item);
                            reports.add(report);
                        }
                        else {
                            reports.get(i).mergeTotal(item);
                        }
                    }

                    return reports;  
                }
        );
    }
    
    public ExpenseReport() 
    throws DataAccessException 
    {
        // Gets id 0 and a zero cell for each active type; listActive reads the database.
        id = 0;
        totals = new ArrayList<>();
        for(GastoTipo tipo : GastoTipo.listActive()) {
            totals.add(new ExpenseTotal(id, tipo.getNombre(), BigDecimal.ZERO));
        }
    }
    
    /**
     * Una fila del reporte con el total
     *
     * @param id the day or month
     */
    public ExpenseReport(int id) {
        // totals stays null until mergeTotal seeds it.
        this.id = id;
    }
    
    public int getId(){
        return this.id;
    }
    
    @Override
    public int hashCode() {
        // A constant hash agrees with equals, which compares ids only.
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExpenseReport other = (ExpenseReport) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    public void mergeTotal(ExpenseTotal total) throws DataAccessException {
        // Seeding puts the active types first, in listActive order, so cell positions line up
        // across reports built this way.
        if(totals == null) {
            totals = new ArrayList<>();
            for(GastoTipo tipo : GastoTipo.listActive()) {
                totals.add(new ExpenseTotal(id, tipo.getNombre(), BigDecimal.ZERO));
            }          
        }
        // Matches on name and id. A row for an active type replaces its zero cell, and any other
        // name, such as a null from the left join, is appended.
        int i = totals.indexOf(total);
        if(i >= 0) 
            totals.set(i, total);
        else
            totals.add(total);
    }
    
    public BigDecimal amountAt(int i) {
        // An index past the cells yields the row total: with three cells, amountAt(3) returns
        // their sum.
        if(i < totals.size()) 
            return totals.get(i).getTotal();
        
        return getTotal();
    }
    
    public BigDecimal getTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for(ExpenseTotal etotal : totals) {
            total = total.add(etotal.getTotal());
        }
        return total;
    }
    
    public List<ExpenseTotal> getTotals() {
        return totals;
    }
    
    public ExpenseTotal getTotalAt(int i) {
        return totals.get(i);
    }
    
}
