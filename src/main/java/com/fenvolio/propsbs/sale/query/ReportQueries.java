/*
 * Runs three native SQL reports and maps each result row into a ReportRow. Every method hands an
 * EntityManagerCallback to TransactionRunner.defaultTemplate and builds the SQL inside
 * doInEntityManager. It then reads each row as an Object array by column position and returns
 * Collections.emptyList when the query gives nothing. The caller's where text is joined into the
 * SQL as written, and each method expects it in a different form.
 */
package com.fenvolio.propsbs.sale.query;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.sale.report.model.ReportRow;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReportQueries {

    /**
     * Sums, per product, the units sold net of returns, with their cost, sales and utility. The
     * cost comes from the purchase order detail reached through the inventory detail of each sale
     * line. The where text is appended right after the last join and a group by follows it, so the
     * where must carry its own WHERE keyword, may be empty and must not contain a grouping.
     */
    public List findProductSales(String where) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager entityManager) throws Exception {
                // A null cantidad or cantidad_devuelta counts as zero. For a line with cantidad 5,
                // cantidad_devuelta 2, precio_unit 10 and precio_costo 6, the results are quantity
                // 3, cost 18, sales 30 and utility (10 - 6) * 3 = 12.
                String sql = "  select p.id as product_id,        p.clave as product_code,        p.nombre as product_name,"
                        + "        sum(coalesce(l.cantidad, 0) - coalesce(l.cantidad_devuelta, 0)) as quantity,"
                        + "        sum(c.precio_costo * (coalesce(l.cantidad, 0) - coalesce(l.cantidad_devuelta, 0))) as cost,"
                        + "        sum(l.precio_unit * (coalesce(l.cantidad, 0) - coalesce(l.cantidad_devuelta, 0))) as sales,"
                        + "        sum((l.precio_unit - c.precio_costo)            * (coalesce(l.cantidad, 0) - coalesce(l.cantidad_devuelta, 0))) as utility"
                        + "   from venta_det l   join venta v on v.id = l.venta_id   join inventario_det i on i.id = l.inventario_det_id"
                        + "   join pedido_de_compra_det c on c.id = i.pedido_de_compra_det_id   join producto p on p.id = l.producto_id"
                        + "   join categoria ct on ct.id = p.categoria_id " + where;

                List results = entityManager.createNativeQuery(sql + "  group by p.id order by p.nombre ").getResultList();
                // The empty result cannot be modified, unlike the ArrayList returned when there
                // are rows.
                if (results == null || results.isEmpty()) {
                    return Collections.emptyList();
                }

                List<ReportRow> rows = new ArrayList<>(results.size());
                Iterator<Object[]> iterator = (Iterator<Object[]>)results.iterator();
                while (iterator.hasNext()) {
                    Object[] series = iterator.next();
                    ReportRow row = new ReportRow();
                    // Indexes 0 to 6 follow the order of the select list and must change with it.
                    // The id is read through Number, so any numeric type the query returns is
                    // accepted.
                    row.setProductId(((Number) series[0]).intValue());
                    row.setProductCode((String) series[1]);
                    row.setProductName((String) series[2]);
                    // The sums are cast directly to BigDecimal, so any other type in these columns
                    // throws ClassCastException.
                    row.setQuantity((BigDecimal) series[3]);
                    row.setCost((BigDecimal) series[4]);
                    row.setSales((BigDecimal) series[5]);
                    row.setUtility((BigDecimal) series[6]);
                    rows.add(row);
                }
                return rows;
            }
        });
    }

    /**
     * Totals importe per gasto_tipo over the gasto_general rows whose estatus is 'active'. The
     * where text follows an "and", so it must be a bare condition without WHERE. The sucursalId is
     * appended as a literal, so a null id becomes "v.sucursal_id = null", which matches no row in
     * SQL.
     */
    public List findExpenseTotals(String where, Integer sucursalId) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
            @Override
            public List doInEntityManager(EntityManager entityManager) throws Exception {
                String sql = "  select t.id, t.nombre, sum(importe)\n"
                        + "  from gasto_general v\n"
                        + "  join gasto_tipo t on t.id = v.gasto_tipo_id\n"
                        + " where v.estatus = 'active'\n"
                        + " and " + where;
                // The caller's condition sits between two fixed filters joined by plain "and", so
                // an OR inside it needs its own parentheses to keep both filters applied.
                sql += " and v.sucursal_id = " + sucursalId;
                List results = entityManager.createNativeQuery(sql +
                        " group by t.id, t.nombre").getResultList();
                if (results == null || results.isEmpty()) {
                    return Collections.emptyList();
                }

                // Expense type id and name, with the total amount kept in the utility column
                List<ReportRow> rows = new ArrayList<>(results.size());
                Iterator<Object[]> iterator = (Iterator<Object[]>)results.iterator();
                while (iterator.hasNext()) {
                    Object[] series = iterator.next();
                    ReportRow row = new ReportRow();
                    row.setProductId(((Number) series[0]).intValue());
                    row.setProductName((String) series[1]);
                    row.setUtility((BigDecimal) series[2]);
                    rows.add(row);
                }
                return rows;
            }
        });
    }

    /**
     * Gives stock per product at one sucursal as the sum of kardex cantidad over movements
     * strictly before atDate. Only products whose sum is above zero are kept; for example,
     * movements +10, -4 and -6 sum to 0 and drop the product, while +10 and -4 keep it with 6.
     * Unlike the other two methods, this one binds atDate and sucursalId as positional parameters
     * 1 and 2.
     */
    public List<ReportRow> findInventory(Date atDate, Integer sucursalId, String where) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<ReportRow>>() {
            @Override
            public List<ReportRow> doInEntityManager(EntityManager entityManager) {
                String sql = "select p.id, p.clave, p.nombre, sum(cantidad)\n" +
                        "  from kardex k\n" +
                        "  join producto p on p.id = k.producto_id\n" +
                        " where k.fecha < ?\n" +
                        "   and k.sucursal_id = ?\n";
                // A non-null where is joined with "and", so it must be a bare condition.
                if (where != null) {
                    sql += " and " + where;
                }
                List results = entityManager.createNativeQuery(sql + " group by p.id, p.clave, p.nombre \n" +
                                "having sum(cantidad) > 0\n"+
                                " order by p.nombre").setParameter(1, atDate)
                        .setParameter(2, sucursalId)
                        .getResultList();
                if (results == null || results.isEmpty()) {
                    return Collections.emptyList();
                }

                List<ReportRow> rows = new ArrayList<>(results.size());
                Iterator<Object[]> iterator = (Iterator<Object[]>)results.iterator();
                while (iterator.hasNext()) {
                    Object[] series = iterator.next();
                    ReportRow row = new ReportRow();
                    row.setProductId(((Number) series[0]).intValue());
                    row.setProductCode((String) series[1]);
                    row.setProductName((String) series[2]);
                    row.setQuantity((BigDecimal) series[3]);
                    rows.add(row);
                }
                return rows;
            }
        });
    }
}
