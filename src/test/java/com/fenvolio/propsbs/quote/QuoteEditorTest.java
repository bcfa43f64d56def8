/*
 * Exercises the quote workflow through QuoteEditor against the order tests' database: open, add
 * lines, complete, price and discount lines, cancel, attach a financing plan, and hand the quote
 * to a sale and back. Every test builds its editor from the one session that start() opens before
 * any test runs. Most results are checked by reading the stored rows back in a fresh transaction
 * rather than trusting the editor's in-memory objects.
 */
package com.fenvolio.propsbs.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A quote opened, filled, saved (active with its folio name) and cancelled. */
class QuoteEditorTest {

    /**
     * Shared by every test; set once in start() before any of them runs.
     */
    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /** A quote opened for a client on the order tests' price list. */
    private static QuoteEditor newQuote() throws Exception {
        // The client and price list are the two fields every quote here is started with; callers
        // add lines before completing.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        QuoteEditor quote = new QuoteEditor(session);
        quote.start(fields);
        return quote;
    }

    @Test
    void quoteIsSavedAndCancelled() throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        // 86400000 ms is one day, so the quote expires tomorrow.
        fields.put("expires", new Date(System.currentTimeMillis() + 86400000L));
        QuoteEditor quote = new QuoteEditor(session);
        quote.start(fields);
        // Three units of the product built from "40"; the total checked below expects 3 × 40 =
        // 120.
        quote.addDetail(new DocumentDetail(null, null, new BigDecimal("3"), OrdersDb.product("40")));
        quote.complete(fields);
        assertEquals("active", quote.getQuote().getEstatus());
        assertNotNull(quote.getDisplayName());
        // BigDecimal is compared with compareTo because equals would also compare scale, so 120
        // and 120.00 would differ.
        assertEquals(0, new BigDecimal("120").compareTo(quote.buildSummary().getTotal()));

        quote.cancel(new HashMap<>());
        // Read back in its own transaction so the stored state is checked, not the editor's copy.
        Cotizacion stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Cotizacion.class, quote.getId()));
        assertEquals("canceled", stored.getEstatus());
        // Cancelling changes the status only; the one detail line is still stored.
        assertEquals(1, stored.getCotizacionDetList().size());
    }

    @Test
    void packageWithoutComponentsIsRefused() throws Exception {
        QuoteEditor quote = newQuote();
        // A package product with no components is refused when added, before any line exists.
        assertThrows(ConfigurationException.class, () -> quote.addDetail(
                new DocumentDetail(null, null, BigDecimal.ONE, OrdersDb.product("30", Producto.TYPE_PACKAGE))));
    }

    @Test
    void lineWithAGivenPriceTakesADiscount() throws Exception {
        QuoteEditor quote = newQuote();
        // The second argument gives the unit price 50 directly for two units.
        quote.addDetail(new DocumentDetail(null, new BigDecimal("50"), new BigDecimal("2"), OrdersDb.product("40")));
        CotizacionDet line = (CotizacionDet) quote.getLines().get(0);
        // The expected 45 is 50 less 5, so with false the 5 is taken off each unit's price.
        quote.applyTo(false, new BigDecimal("5"), line);
        CotizacionDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(CotizacionDet.class, line.getId()));
        assertEquals(0, new BigDecimal("45").compareTo(stored.getPrecioUnit()));
    }

    @Test
    void packageComponentWithoutPriceCountsAsZero() throws Exception {
        Producto priced = OrdersDb.product("10");
        Producto unpriced = OrdersDb.product("20");
        TransactionRunner.defaultTemplate.execute(em -> {
            // Deleting the price row leaves this component with no price to look up.
            em.remove(ProductoPrecio.queryByProducto(unpriced, em));
        });
        // No price is given for the two package units, so the line's values come from the
        // components.
        DocumentDetail detail = new DocumentDetail(null, null, new BigDecimal("2"), OrdersDb.product("30", Producto.TYPE_PACKAGE));
        List<ProductoPaquete> parts = new ArrayList<>();
        // One component with a price and one without, each once per package unit.
        for (Producto p : new Producto[] {priced, unpriced}) {
            ProductoPaquete part = new ProductoPaquete();
            part.setProductoComponenteId(p);
            part.setCantidad(BigDecimal.ONE);
            parts.add(part);
        }
        detail.setChildren(parts);
        QuoteEditor quote = newQuote();
        quote.addDetail(detail);
        // Per package unit: the priced component's cost 6 and base price 10, the other zero.
        CotizacionDet line = (CotizacionDet) quote.getLines().get(0);
        CotizacionDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(CotizacionDet.class, line.getId()));
        assertEquals(0, new BigDecimal("6").compareTo(stored.getPrecioCosto()));
        assertEquals(0, new BigDecimal("10").compareTo(stored.getPrecioBase()));
    }

    /**
     * Two service units at 70 give 140; the plan below finances it after a down payment.
     */
    @Test
    void financedQuoteIsSoldAndReleasedWhenTheSaleIsDiscarded() throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        QuoteEditor quote = new QuoteEditor(session);
        quote.start(fields);
        quote.addDetail(new DocumentDetail(null, null, new BigDecimal("2"), OrdersDb.product("70", Producto.TYPE_SERVICE)));
        quote.complete(fields);
        // A down payment of 40 on a biweekly schedule.
        quote.addFinancingPlan(new BigDecimal("40"), "biweek", OrdersDb.catalogPlan(28));
        PlanPago plan = quote.getQuote().getPlanPagoList().get(0);
        // 140 less the 40 down leaves 100, split into two payments of 50 each.
        assertEquals(2, plan.getPlanPagoDetList().size());
        assertEquals(0, new BigDecimal("40").compareTo(plan.getEnganche()));
        assertEquals(0, new BigDecimal("50").compareTo(plan.getAbono()));

        // The sale is loaded from the stored quote, not from the editor's object.
        Cotizacion saved = TransactionRunner.defaultTemplate.execute(em -> em.find(Cotizacion.class, quote.getId()));
        SaleOperation sale = new SaleOperation(session);
        sale.loadFromQuotation(saved);
        // Loading into a sale marks the stored quote "on sale" and links it to that sale.
        Cotizacion onSale = TransactionRunner.defaultTemplate.execute(em -> em.find(Cotizacion.class, quote.getId()));
        assertEquals("on sale", onSale.getEstatus());
        assertEquals(sale.getSale(), onSale.getVentaId());
        assertEquals(1, sale.getLines().size());

        // Discarding the sale must undo both: the quote is active again with no sale link.
        sale.discard();
        Cotizacion released = TransactionRunner.defaultTemplate.execute(em -> em.find(Cotizacion.class, quote.getId()));
        assertEquals("active", released.getEstatus());
        assertNull(released.getVentaId());
    }
}
