/*
 * Checks cancelling sales through SaleOperation.cancel: a cash sale's stock and payments are
 * restored, and a sale that closed a layaway also cancels that layaway. The first test uses the
 * sale helpers alone; the second also opens the order database, pays a layaway in full and turns
 * it into a sale before cancelling. The "observation" parameter is stored as the cancellation
 * note.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.apartado.ApartadoSeparation;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.layaway.LayawaySale;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Job 3: cancelling an active cash sale gives the stock back and reverses its payments; a sale
 * made from a layaway takes the layaway with it.
 */
class CancelSaleTest {

    @Test
    void cancelReturnsStockAndReversesPayments() throws Exception {
        SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        // Selling four units takes the stock from 10 to 6, as checked below.
        SaleOperation sale = SaleDb.cashSale(client, product, "4");
        Integer id = sale.getId();
        assertEquals(0, new BigDecimal("6").compareTo(SaleDb.stockOf(product)));

        // Raw map of cancel parameters; only the note is given.
        HashMap params = new HashMap();
        params.put("observation", "wrong sale");
        sale.cancel(params);

        Venta stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, id));
        assertEquals("canceled", stored.getEstatus());
        assertEquals("wrong sale", stored.getObservacionCancelacion());
        // Cancelling returns the four units, so the stock is back at 10.
        assertEquals(0, new BigDecimal("10").compareTo(SaleDb.stockOf(product)));
        // Reversed payments sum to zero for the sale.
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em -> VentaPago.sumImporteByVenta(stored, em));
        assertEquals(0, BigDecimal.ZERO.compareTo(paid));
    }

    @Test
    void cancellingASaleFromALayawayCancelsTheLayaway() throws Exception {
        // The layaway needs the order database's session; the sale helpers are started too.
        TerminalConfig session = OrdersDb.start();
        SaleDb.start();
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        // The layaway expires thirty days ahead.
        fields.put("expires", new Date(System.currentTimeMillis() + 30L * 86400000L));
        LayawaySale layaway = new LayawaySale(session);
        layaway.start(fields);
        // Two service units at 80 give 160.
        layaway.addDetail(new DocumentDetail(null, null, new BigDecimal("2"), OrdersDb.product("80", Producto.TYPE_SERVICE)));
        layaway.complete(fields);
        // A 160 cash payment covers the layaway in full.
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("160"), session).applyNow();
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        LayawaySale closing = new LayawaySale(paid, session);
        // Settled with a cash amount of 0, since the layaway is already paid.
        closing.invoiceAndSettle(false, null, paid.getApartadoDetList(), OrdersDb.cash("0"));
        // Refreshed so the cancel works on the stored sale.
        Venta sale = Venta.findRefreshedById(closing.getSale().getId());

        HashMap params = new HashMap();
        params.put("observation", "layaway sale undone");
        // Cancelling the sale must carry over to the layaway it came from.
        new SaleOperation(sale, session).cancel(params);

        assertEquals("canceled", Venta.findById(sale.getId()).getEstatus());
        Apartado after = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals("canceled", after.getEstatus());
    }
}
