/*
 * Checks how ClientDevolution handles customer returns. A return is opened with start, given a map
 * holding the client and an "is paid" flag. Each returned line is added with buildLine inside a
 * transaction, and complete settles the return. The tests then read back stock, payments, credit
 * notes, returned quantities and serial status. They show that a paid sale gets a refund and an
 * unpaid credit sale gets a credit note. A return worth more than the balance still owed is
 * refused without restocking.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.MovementType;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.persist.ClienteDevolucionDet;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.DraftSerialSelection;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 10: a customer return of part of a paid cash sale: the stock comes back and the amount is
 * refunded; on an unpaid credit sale it becomes a credit note, and it is refused beyond the balance.
 */
class ClientDevolutionTest {

    /**
     * Sells 4 units for cash from a stock of 10, then returns one on the paid path.
     */
    @Test
    void returnRestocksAndRefunds() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        SaleOperation sale = SaleDb.cashSale(SaleDb.newClient(null), product, "4");
        VentaDet line = sale.getLines().get(0);

        ClientDevolution devolution = new ClientDevolution(session);
        // The devolution reads the client and the paid flag from this untyped map under these
        // exact string keys. With "is paid" true, the return is refunded.
        HashMap args = new HashMap();
        args.put("client", sale.getClient());
        args.put("is paid", true);
        devolution.start(args);
        // buildLine needs an entity manager, so it runs inside a transaction; complete then acts
        // on the lines built there.
        TransactionRunner.defaultTemplate.execute(em -> {
            devolution.buildLine(new SaleDetailItem(new BigDecimal("1"), line), em);
        });
        devolution.complete(new HashMap());

        // 10 in stock, 4 sold, 1 returned: 7.
        assertEquals(0, new BigDecimal("7").compareTo(SaleDb.stockOf(product)));
        Venta stored = Venta.findById(sale.getId());
        // The 400 paid for four units, less the 100 refunded for one, leaves 300.
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em -> VentaPago.sumImporteByVenta(stored, em));
        assertEquals(0, new BigDecimal("300").compareTo(paid));
        VentaDet returned = TransactionRunner.defaultTemplate.execute(em -> em.find(VentaDet.class, line.getId()));
        // The sale line records how many of its units came back.
        assertEquals(0, BigDecimal.ONE.compareTo(returned.getCantidadDevuelta()));
    }

    @Test
    void anUnpaidCreditSaleGetsACreditNoteUnlessTheReturnExceedsItsBalance() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        SaleOperation credit = SaleDb.open(SaleDb.newClient(new BigDecimal("5000")));
        SaleDb.addLine(credit, product, "3");
        SaleDb.activate(credit, true, BigDecimal.ZERO);

        // With the paid flag false, the returned value becomes a credit note rather than a refund.
        ClientDevolution devolution = open(session, credit, false);
        TransactionRunner.defaultTemplate.execute(em -> {
            devolution.buildLine(new SaleDetailItem(BigDecimal.ONE, credit.getLines().get(0)), em);
        });
        devolution.complete(new HashMap());
        List<ClienteNotaCredito> notes = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCredito n WHERE n.clienteId = :c", ClienteNotaCredito.class)
                .setParameter("c", credit.getClient()).getResultList());
        assertEquals(1, notes.size());
        // One unit is worth 100: that is both the credit note and the abono it adds to the sale.
        // Stock is 10 - 3 + 1 = 8.
        assertEquals(0, new BigDecimal("100").compareTo(notes.get(0).getImporte()));
        assertEquals(0, new BigDecimal("100").compareTo(Venta.findById(credit.getId()).getAbono()));
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(product)));

        // 250 of 300 paid: returning 100 is more than the 50 still owed.
        SaleOperation paid = SaleDb.open(SaleDb.newClient(new BigDecimal("5000")));
        SaleDb.addLine(paid, product, "3");
        SaleDb.activate(paid, true, new BigDecimal("250"));
        // Same return on the second sale, which leaves only 50 owed.
        ClientDevolution refused = open(session, paid, false);
        TransactionRunner.defaultTemplate.execute(em -> {
            refused.buildLine(new SaleDetailItem(BigDecimal.ONE, paid.getLines().get(0)), em);
        });
        assertThrows(NoteException.class, () -> refused.complete(new HashMap()));
        // The refused return does not restock: the 8 from above, less the 3 this sale took, stays
        // at 5.
        assertEquals(0, new BigDecimal("5").compareTo(SaleDb.stockOf(product)));
    }

    @Test
    void aSerialUnitComesBackWithTheSerialPickedForTheLine() throws Exception {
        TerminalConfig session = SaleDb.start();
        // Starting stock is zero, so the final stock of 1 can only be the serial unit registered
        // next coming back.
        Producto product = SaleDb.newProduct(BigDecimal.ZERO);
        // The serial number is built from a unique name with its spaces stripped.
        InventarioSerial unit = SaleDb.serialStock(product, SaleDb.unique("SN").replace(" ", ""));
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        PackagedDetail detail = new PackagedDetail(BigDecimal.ONE, product, session.warehouse);
        detail.setSerials(Arrays.asList(unit));
        sale.addDetail(detail);
        // The sale is activated with its full total paid, so the return below takes the paid path.
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());

        ClientDevolution devolution = open(session, sale, true);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The line is built first so it has an id. The draft selection then ties the unit to
            // that line under the client-return movement.
            ClienteDevolucionDet line = (ClienteDevolucionDet) devolution.buildLine(
                    new SaleDetailItem(BigDecimal.ONE, sale.getLines().get(0)), em);
            em.persist(new DraftSerialSelection(MovementType.CLIENT_RETURN, line.getId(), unit, session.user));
        });
        devolution.complete(new HashMap());

        // After complete, the unit is available again and counted in stock.
        assertEquals(SerialStatus.AVAILABLE, InventarioSerial.findById(unit.getId()).getEstatus());
        assertEquals(0, BigDecimal.ONE.compareTo(SaleDb.stockOf(product)));
    }

    /**
     * Opens a devolution for the sale's client with the given paid flag, using the same start
     * sequence the first test writes out.
     */
    private static ClientDevolution open(TerminalConfig session, SaleOperation sale, boolean paid) throws Exception {
        ClientDevolution devolution = new ClientDevolution(session);
        HashMap args = new HashMap();
        args.put("client", sale.getClient());
        args.put("is paid", paid);
        devolution.start(args);
        return devolution;
    }
}
