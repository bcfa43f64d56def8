/*
 * Checks FactorConversion pricing and StockUpdater thresholds on products made by OrdersDb. A
 * factor of 12 links a box to a piece. The piece's base and cost then work out as the box's
 * divided by 12, and changing the factor to 6 reprices the piece. A stock row for the piece is
 * then given a minimum, a maximum and the reorder flag, and is reread by id.
 */
package com.fenvolio.propsbs.order.conversion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.order.StockUpdater;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A box of 12 pieces: the piece is priced from the box through the factor and again when the
 * factor changes; the piece's stock thresholds are set.
 */
class FactorConversionTest {

    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /**
     * Reads the price row in a new transaction, so each assertion sees the stored price.
     */
    static ProductoPrecio prices(Producto product) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> ProductoPrecio.queryByProducto(product, em));
    }

    @Test
    void pieceIsPricedFromTheBoxAndThresholdsAreSet() throws Exception {
        Producto box = OrdersDb.product("120");
        Producto piece = OrdersDb.product("1");
        Factor factor = FactorConversion.createFactor(new BigDecimal("12"), box, piece, session);
        // A box base of 120 divided by the factor 12 gives 10 for the piece.
        assertEquals(0, new BigDecimal("10").compareTo(prices(piece).getPrecioBase()));
        // cost 72 / 12
        assertEquals(0, new BigDecimal("6").compareTo(prices(piece).getPrecioCosto()));

        FactorConversion.updateFactorQuantity(new BigDecimal("6"), factor, session);
        // After the factor changes to 6, the same 120 gives 20, so updating the quantity reprices
        // the piece.
        assertEquals(0, new BigDecimal("20").compareTo(prices(piece).getPrecioBase()));

        // The stock row is persisted directly so the updaters have a stored row to change.
        Stock stock = TransactionRunner.defaultTemplate.execute(em -> {
            Stock s = new Stock();
            s.setProductoId(piece);
            s.setSucursalId(session.branch);
            s.setFecha(new Date());
            em.persist(s);
            return s;
        });
        // Each updater returns the stock it saved, and the next call is given that value.
        // updateReorder's result is not kept; the row is reread by id instead.
        stock = StockUpdater.updateMinimum(new BigDecimal("5"), stock);
        stock = StockUpdater.updateMaximum(new BigDecimal("50"), stock);
        StockUpdater.updateReorder(true, stock);
        Integer id = stock.getId();
        Stock stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Stock.class, id));
        assertEquals(0, new BigDecimal("5").compareTo(stored.getMinimo()));
        assertEquals(0, new BigDecimal("50").compareTo(stored.getMaximo()));
        assertEquals(true, stored.getPedir());
    }
}
