/*
 * Checks the stock reports from ServiceProvider and the rebuild of sales-detail costs. The first
 * test reads stock at a moment after a four-unit sale and at a moment before the product existed,
 * then changes the product's cost and rebuilds sales details over a window that covers the sale.
 * The second test ties a sale to a purchased lot to check sales, cost and utility per product, and
 * sums a branch's expenses of one type. The report filters are passed as raw query text.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.sale.report.StockService;
import com.fenvolio.propsbs.sale.report.model.ReportRow;
import com.fenvolio.propsbs.services.ServiceProvider;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 6: the reports through ServiceProvider (stock at a date, product sales with cost and
 * utility, expense totals), and the sales-detail cost rebuild from the current product cost.
 */
class ReportServiceTest {

    @Test
    void stockAtADateAndCostRebuild() throws Exception {
        TerminalConfig session = SaleDb.start();
        // One second before the product exists, so nothing should be reported at this moment.
        Date before = new Date(System.currentTimeMillis() - 1000);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        SaleOperation sale = SaleDb.cashSale(SaleDb.newClient(null), product, "4");

        StockService reports = new ServiceProvider(session).getStockService();
        // A minute ahead, so the sale is included.
        Date later = new Date(System.currentTimeMillis() + 60000);
        List<ReportRow> now = reports.findInventory(later, session.branch.getId(), "p.id = " + product.getId());
        assertEquals(1, now.size());
        // Ten units less the four sold leaves 6.
        assertEquals(0, new BigDecimal("6").compareTo(now.get(0).getQuantity()));
        assertEquals(0, reports.findInventory(before, session.branch.getId(), "p.id = " + product.getId()).size());

        TransactionRunner.defaultTemplate.execute(em -> {
            ProductoPrecio price = ProductoPrecio.queryByProducto(product, em);
            // The new cost 70 is what the rebuild should copy into the sale's line.
            price.setPrecioCosto(new BigDecimal("70"), session, em);
            em.merge(price);
        });
        // The rebuild window runs from before the sale to a day ahead.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        SalesDetailRebuilder.rebuildSalesDetail(before, end.getTime());
        VentaDet line = TransactionRunner.defaultTemplate.execute(em -> {
            VentaDet d = em.find(VentaDet.class, sale.getLines().get(0).getId());
            em.refresh(d);
            return d;
        });
        // The stored line now carries the new cost 70.
        assertEquals(0, new BigDecimal("70").compareTo(line.getPrecioCosto()));
    }

    @Test
    void productSalesWithCostAndUtilityAndExpenseTotals() throws Exception {
        TerminalConfig session = SaleDb.start();
        Categoria category = new Categoria();
        category.setNombre(SaleDb.unique("Reporte"));
        category.setEstatus(true);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(category);
        });
        Producto product = SaleDb.newProduct(Producto.TYPE_PRODUCT, category, new BigDecimal("10"));
        // A one-element array lets the lambda hand the lot back out, since captured locals must be
        // effectively final.
        InventarioDet[] lot = new InventarioDet[1];
        TransactionRunner.defaultTemplate.execute(em -> {
            PedidoDeCompra order = new PedidoDeCompra();
            order.setEstatus("active");
            order.setFecha(new Date());
            order.setSucursalId(session.branch);
            em.persist(order);
            PedidoDeCompraDet bought = new PedidoDeCompraDet();
            bought.setPedidoDeCompraId(order);
            bought.setProductoId(product);
            bought.setCantidadPedida(new BigDecimal("10"));
            bought.setPrecioCosto(new BigDecimal("60"));
            bought.setPrecioBase(new BigDecimal("60"));
            bought.setFecha(new Date());
            em.persist(bought);
            lot[0] = new InventarioDet();
            lot[0].setFecha(new Date());
            lot[0].setCantidad(new BigDecimal("10"));
            lot[0].setPedidoDeCompraDetId(bought);
            // The product's single inventory row; getSingleResult throws if there are none or
            // several.
            lot[0].setInventarioId(em.createQuery("SELECT i FROM Inventario i WHERE i.productoId = :p", Inventario.class)
                    .setParameter("p", product).getSingleResult());
            em.persist(lot[0]);
        });
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        PackagedDetail detail = new PackagedDetail(new BigDecimal("3"), product, session.warehouse);
        // Tying the sale line to the lot makes its cost the lot's purchase cost of 60.
        detail.setInventoryDetail(lot[0]);
        sale.addDetail(detail);
        // Activated with the sale's own total as the amount.
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());

        StockService reports = new ServiceProvider(session).getStockService();
        List<ReportRow> sales = reports.findProductSales("where p.id = " + product.getId());
        assertEquals(1, sales.size());
        assertEquals(0, new BigDecimal("3").compareTo(sales.get(0).getQuantity()));
        // Three units sold for 300 at a cost of 3 × 60 = 180 leave a utility of 120.
        assertEquals(0, new BigDecimal("300").compareTo(sales.get(0).getSales()));
        assertEquals(0, new BigDecimal("180").compareTo(sales.get(0).getCost()));
        assertEquals(0, new BigDecimal("120").compareTo(sales.get(0).getUtility()));

        GastoTipo type = new GastoTipo();
        TransactionRunner.defaultTemplate.execute(em -> {
            type.setNombre(SaleDb.unique("Luz"));
            type.setEstatus(true);
            type.setFecha(new Date());
            em.persist(type);
            // Two expenses of 40 and 35 of the same type.
            for (String amount : new String[] {"40", "35"}) {
                GastoGeneral expense = new GastoGeneral();
                expense.setImporte(new BigDecimal(amount));
                expense.setConcepto("luz");
                expense.setEstatus("active");
                expense.setFecha(new Date());
                expense.setSucursalId(session.branch);
                expense.setCreaUid(session.user);
                expense.setGastoTipoId(type);
                em.persist(expense);
            }
        });
        List<ReportRow> expenses = reports.findExpenseTotals("t.id = " + type.getId(), session.branch.getId());
        assertEquals(1, expenses.size());
        // The expense total 40 + 35 = 75 is reported in the utility column.
        assertEquals(0, new BigDecimal("75").compareTo(expenses.get(0).getUtility()));
    }
}
