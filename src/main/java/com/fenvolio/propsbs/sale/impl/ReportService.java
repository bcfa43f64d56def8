/*
 * Implements StockService by forwarding each call unchanged to a ReportQueries instance that it
 * creates itself. Arguments, results and DataAccessException failures pass straight through. The
 * TerminalConfig given to the constructor is kept in the context field.
 */
package com.fenvolio.propsbs.sale.impl;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.sale.report.StockService;
import com.fenvolio.propsbs.sale.report.model.ReportRow;
import com.fenvolio.propsbs.sale.query.ReportQueries;
import com.fenvolio.propsbs.sale.query.UnusedQuery;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.util.Date;
import java.util.List;

public class ReportService implements StockService {

    private UnusedQuery unusedQuery = new UnusedQuery();
    /**
     * ReportQueries has no fields, so each forwarded call runs on its own.
     */
    private ReportQueries reportQueries = new ReportQueries();

    private TerminalConfig context;

    public ReportService(TerminalConfig context) {
        this.context = context;
    }

    /**
     * The where text reaches the SQL unchanged, so it must start with its own WHERE keyword or be
     * empty.
     */
    @Override
    public List findProductSales(String where) throws DataAccessException {
        return reportQueries.findProductSales(where);
    }

    /**
     * Here where is joined after an existing condition with "and", so it must be a bare condition.
     */
    @Override
    public List findExpenseTotals(String where, Integer sucursalId) throws DataAccessException {
        return reportQueries.findExpenseTotals(where, sucursalId);
    }

    /**
     * A null where is allowed here, and atDate is an exclusive upper bound on the dates that are
     * counted.
     */
    @Override
    public List<ReportRow> findInventory(Date atDate, Integer sucursalId, String where) throws DataAccessException {
        return reportQueries.findInventory(atDate, sucursalId, where);
    }
}
