/*
 * Contract for three report lookups that each return ReportRow lists and take SQL condition text.
 * ReportService implements it by delegating to ReportQueries.
 */
package com.fenvolio.propsbs.sale.report;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.sale.report.model.ReportRow;

import java.util.Date;
import java.util.List;

public interface StockService {

    List<ReportRow> findProductSales(String where) throws DataAccessException;

    List<ReportRow> findExpenseTotals(String where, Integer sucursalId) throws DataAccessException;

    List<ReportRow> findInventory(Date date, Integer sucursalId, String condition) throws DataAccessException;
}
