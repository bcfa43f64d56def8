/*
 * Database tests that each start the program, build fresh products and clients through SaleDb, run
 * a sale through SaleOperation, and then check stored rows and warehouse stock. The package test
 * links component rows before selling. The discount test reloads the line after applyTo. The
 * kitchen test switches the company flag only around the sale. The serial test sells one of two
 * units and then cancels the sale.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.BebidaDet;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The branches of selling: packages, a percent discount, the kitchen ticket, and a serial unit sold and given back by the cancel.
 */
class SellVariantsDbTest {

    @Test
    void aPackageTakesStockFromItsComponents() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto first = SaleDb.newProduct(new BigDecimal("10"));
        Producto second = SaleDb.newProduct(new BigDecimal("10"));
        // The package gets no stock of its own; selling it draws on its components.
        Producto pack = SaleDb.newProduct(Producto.TYPE_PACKAGE, null, BigDecimal.ZERO);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The first component counts 2 per package and the second counts 1.
            for (Object[] part : new Object[][] {{first, "2"}, {second, "1"}}) {
                ProductoPaquete component = new ProductoPaquete();
                component.setProductoId(pack);
                component.setProductoComponenteId((Producto) part[0]);
                component.setCantidad(new BigDecimal((String) part[1]));
                component.setOpcional(false);
                component.setGrupo(0);
                component.setFecha(new Date());
                em.persist(component);
            }
        });
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        PackagedDetail detail = new PackagedDetail(new BigDecimal("2"), pack, session.warehouse);
        // The stored component rows are set as children before addDetail, and the next assertion
        // expects one component line for each of them.
        detail.setChildren(TransactionRunner.defaultTemplate.execute(em -> (List) ProductoPaquete.queryByProducto(pack, em)));
        sale.addDetail(detail);
        assertEquals(2, sale.getLines().get(0).getVentaDetCompList().size());
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());

        // Two packages take 2×2 = 4 of the first product (10 → 6) and 2×1 = 2 of the second (10 →
        // 8); compareTo ignores the BigDecimal scale.
        assertEquals(0, new BigDecimal("6").compareTo(SaleDb.stockOf(first)));
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(second)));
    }

    @Test
    void aPercentDiscountLowersTheLinePrice() throws Exception {
        SaleDb.start();
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        SaleDb.addLine(sale, SaleDb.newProduct(new BigDecimal("5")), "2");
        VentaDet line = sale.getLines().get(0);

        // A true flag with 10 works as a percentage: 100 × (1 − 0.10) = 90 per unit, and 2 units
        // total 180.
        sale.applyTo(true, new BigDecimal("10"), line);
        // Reloads the line so the assertion checks the stored price rather than the in-memory one.
        VentaDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(VentaDet.class, line.getId()));
        assertEquals(0, new BigDecimal("90").compareTo(stored.getPrecioUnit()));
        assertEquals(0, new BigDecimal("180").compareTo(sale.buildSummary().getTotal()));
    }

    @Test
    void aRestaurantSaleGetsAKitchenTicket() throws Exception {
        TerminalConfig session = SaleDb.start();
        Categoria drinks = new Categoria();
        drinks.setNombre(SaleDb.unique("Bebidas"));
        drinks.setEstatus(true);
        drinks.setDeBebida(true);
        drinks.setDePostre(false);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(drinks);
        });
        Producto drink = SaleDb.newProduct(Producto.TYPE_PRODUCT, drinks, new BigDecimal("5"));
        // The company flag is saved and restored in finally, so later tests see its former value
        // even if the sale throws.
        Boolean kitchen = session.company.getGenerarComanda();
        SaleOperation sale;
        try {
            session.company.setGenerarComanda(true);
            sale = SaleDb.cashSale(SaleDb.newClient(null), drink, "2");
        } finally {
            session.company.setGenerarComanda(kitchen);
        }

        // getSingleResult requires exactly one ticket for this sale.
        Bebida ticket = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT b FROM Bebida b WHERE b.ventaId.id = :v", Bebida.class).setParameter("v", sale.getId()).getSingleResult());
        assertEquals("active", ticket.getEstatus());
        assertEquals("supply", ticket.getEstatusCocina());
        List<BebidaDet> lines = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT d FROM BebidaDet d WHERE d.bebidaId = :b", BebidaDet.class).setParameter("b", ticket).getResultList());
        assertEquals(1, lines.size());
        // The product's category is marked as a drink category, and the single ticket line is
        // expected to carry the drink flag.
        assertTrue(lines.get(0).isEsBebida());
        assertNotNull(lines.get(0).getProducto());
    }

    @Test
    void aSerialUnitIsSoldAndComesBackOnCancel() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(BigDecimal.ZERO);
        // Spaces are removed so the serial is one token; the second unit uses the same text plus
        // "B".
        String serial = SaleDb.unique("SN").replace(" ", "");
        // Two units are taken in, so stock starts at 2, and unit is the first serial.
        InventarioSerial unit = SaleDb.serialStock(product, serial, serial + "B");

        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        PackagedDetail detail = new PackagedDetail(BigDecimal.ONE, product, session.warehouse);
        detail.setSerials(Arrays.asList(unit));
        sale.addDetail(detail);
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());
        assertEquals(SerialStatus.SOLD, InventarioSerial.findById(unit.getId()).getEstatus());
        // Selling one of the two units leaves 1 in stock.
        assertEquals(0, BigDecimal.ONE.compareTo(SaleDb.stockOf(product)));

        HashMap params = new HashMap();
        params.put("observation", "serial back");
        sale.cancel(params);
        assertEquals(SerialStatus.AVAILABLE, InventarioSerial.findById(unit.getId()).getEstatus());
        // The cancel makes the unit available again and brings stock back to 2.
        assertEquals(0, new BigDecimal("2").compareTo(SaleDb.stockOf(product)));
    }
}
