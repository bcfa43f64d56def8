/*
 * Exercises the sending side of branch transfers on the StockDb test database. Each test builds a
 * transfer with open and sends it with send, which passes the destination under the "branch" key
 * to complete. It then reloads the Traspaso in a new transaction to read the status the database
 * holds. StockDb.stock is read per warehouse, so each assertion shows where quantities moved: out
 * of the origin at send, and into the destination only when it receives on its own or receives
 * explicitly.
 */
package com.fenvolio.propsbs.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Entrega;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Job 4: sending a transfer from the start's branch to a second branch: stock leaves at send, a
 * branch that receives on its own gets it at once, a receive difference is settled at the origin
 * before conciliation, a sale from another branch's warehouse gets its transfer received at once
 * and a delivery, and cancelling a transfer frees its requests.
 */
class TransferSendTest {

    /** A transfer of the product from the start's warehouse, with one line, not yet sent. */
    static TransferSend open(TerminalConfig t, Producto p, String quantity) throws Exception {
        // The TransferSend is built on the start's terminal, and start gets an empty map, so no
        // header values are passed.
        TransferSend send = new TransferSend(t);
        send.start(new HashMap<>());
        DocumentLine line = send.addDetail(new DocumentDetail(new BigDecimal(quantity), p, t.warehouse));
        // The line is supplied with the same quantity it was added with, so each test sends
        // exactly the quantity it asked for.
        send.supplyDetail(new BigDecimal(quantity), line);
        return send;
    }

    /**
     * complete reads the destination branch from the "branch" entry of the map it is given.
     */
    static void send(TransferSend send, StockDb.Branch to) throws Exception {
        HashMap<String, Object> args = new HashMap<>();
        args.put("branch", to.branch);
        send.complete(args);
    }

    /**
     * A find in its own transaction returns the stored row, so the status checked is the committed
     * one, not the one held by the TransferSend object.
     */
    static Traspaso reload(Integer id) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(Traspaso.class, id));
    }

    @Test
    void sendTakesTheStockOutAtTheOrigin() throws Exception {
        TerminalConfig t = StockDb.start();
        // All three newBranch flags are false here. The next test sets the first flag to true and
        // the destination then receives at once.
        StockDb.Branch to = StockDb.newBranch(false, false, false);
        Producto p = StockDb.newProduct("Cable");
        StockDb.stockIn(t, p, t.warehouse, "10");

        TransferSend transfer = open(t, p, "4");
        send(transfer, to);

        // 10 were stocked in and 4 sent, so 6 remain at the origin, and the destination still has
        // 0 until it receives.
        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals(0, BigDecimal.ZERO.compareTo(StockDb.stock(p, to.warehouse)));
        assertEquals("send", reload(transfer.getId()).getEstatus());
    }

    @Test
    void aBranchThatReceivesOnItsOwnGetsTheStockAtOnce() throws Exception {
        TerminalConfig t = StockDb.start();
        StockDb.Branch to = StockDb.newBranch(true, false, false);
        Producto p = StockDb.newProduct("Foco");
        StockDb.stockIn(t, p, t.warehouse, "10");

        TransferSend transfer = open(t, p, "4");
        send(transfer, to);

        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(p, to.warehouse)));
        // With a destination that receives on its own, the status reaches "conciliate" straight
        // after sending, and the destination warehouse already shows the 4.
        assertEquals("conciliate", reload(transfer.getId()).getEstatus());
    }

    @Test
    void aReceiveDifferenceIsSettledAtTheOriginBeforeConciliation() throws Exception {
        TerminalConfig t = StockDb.start();
        StockDb.Branch to = StockDb.newBranch(false, false, false);
        Producto p = StockDb.newProduct("Contacto");
        StockDb.stockIn(t, p, t.warehouse, "10");
        TransferSend transfer = open(t, p, "4");
        send(transfer, to);

        // The receiving side is built from the stored transfer and the destination branch's
        // terminal.
        TransferReceive receive = new TransferReceive(reload(transfer.getId()), to.terminal);
        // Only 3 of the 4 sent are received, which leaves a difference of 1 on the line.
        receive.receiveDetail(new BigDecimal("3"), receive.getLines().get(0));
        receive.complete(new HashMap<>());
        assertEquals("received", reload(transfer.getId()).getEstatus());
        assertEquals(0, new BigDecimal("3").compareTo(StockDb.stock(p, to.warehouse)));

        TransferSend origin = new TransferSend(reload(transfer.getId()), t);
        // Conciliating while the difference is still open throws DataAccessException.
        assertThrows(DataAccessException.class, origin::conciliate);
        // receiveDetail at the origin settles the difference by putting the missing unit back: 6
        // left after sending plus 1 gives 7.
        origin.receiveDetail(origin.getLines().get(0));
        assertEquals(0, new BigDecimal("7").compareTo(StockDb.stock(p, t.warehouse)));
        origin.conciliate();
        assertEquals("conciliate", reload(transfer.getId()).getEstatus());
    }

    @Test
    void aSaleFromAnotherBranchWarehouseGetsItsDelivery() throws Exception {
        TerminalConfig t = StockDb.start();
        StockDb.Branch other = StockDb.newBranch(false, false, false);
        Producto p = StockDb.newProduct("Bomba");
        StockDb.stockIn(other.terminal, p, other.warehouse, "10");
        // A bare sale in status "operation" at the start's branch. Its client is the branch's own
        // client when it has one, and the other branch's client when it does not.
        Venta sale = TransactionRunner.defaultTemplate.execute(em -> {
            Venta v = new Venta();
            v.setEstatus("operation");
            v.setRevisado("no");
            v.setClienteId(em.find(Cliente.class, t.branch.getClienteId() != null
                    ? t.branch.getClienteId().getId() : other.branch.getClienteId().getId()));
            v.setListaDePrecioId(ListaDePrecio.findRetailList(em));
            v.setSucursalId(em.find(Sucursal.class, t.branch.getId()));
            v.setCreaUid(em.find(Usuario.class, t.user.getId()));
            em.persist(v);
            return v;
        });

        // As the sale does on activation: one transaction, the transfer under the stock's branch.
        TransferSend transfer = new TransferSend(other.terminal);
        // createTransfer, addDetail and send share one EntityManager inside a single transaction,
        // as the sale does on activation.
        TransactionRunner.defaultTemplate.execute(em -> {
            transfer.createTransfer(em);
            transfer.addDetail(new DocumentDetail(new BigDecimal("2"), p, other.warehouse), em);
            HashMap<String, Object> args = new HashMap<>();
            args.put("branch", t.branch);
            // With these two entries the transfer ends in "conciliate" at once, and a delivery is
            // created for the given sale.
            args.put(TransferSend.SALE_ON_OTHER_WAREHOUSE, true);
            args.put(TransferSend.SALE_ON_TRANSFER, sale);
            transfer.send(args, em);
        });

        assertEquals("conciliate", reload(transfer.getId()).getEstatus());
        // 10 - 2 = 8 stay at the other branch, and the 2 arrive at the start's warehouse.
        assertEquals(0, new BigDecimal("8").compareTo(StockDb.stock(p, other.warehouse)));
        assertEquals(0, new BigDecimal("2").compareTo(StockDb.stock(p, t.warehouse)));
        Entrega delivery = transfer.getDelivery();
        assertEquals(sale.getId(), delivery.getVentaId().getId());
        assertEquals(1, delivery.getEntregaDetList().size());
        assertEquals(0, new BigDecimal("2").compareTo(delivery.getEntregaDetList().get(0).getCantidad()));
        // confirmDelivery returns the delivery with its delivered flag set to true.
        assertEquals(Boolean.TRUE, TransferSend.confirmDelivery(delivery).getEntregado());
    }

    @Test
    void cancellingFreesTheRequestsAndNeedsNone() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Apagador");
        StockDb.stockIn(t, p, t.warehouse, "10");

        TransferRequest request = new TransferRequest(t);
        request.create();
        request.addDetail(new BigDecimal("2"), p);
        request.setPending();
        TransferSend withRequest = open(t, p, "2");
        // The transfer is tied to the pending request, and markSupplier then moves that request to
        // "supplier".
        withRequest.setRequests(Arrays.asList(request.getRequest()));
        withRequest.markSupplier();
        assertEquals("supplier", TransferRequestTest.status(request.getRequest().getId()));
        // Discarding puts the transfer in "remove" and returns the linked request to "pending".
        withRequest.discard();
        assertEquals("remove", reload(withRequest.getId()).getEstatus());
        assertEquals("pending", TransferRequestTest.status(request.getRequest().getId()));

        // A transfer with no request can be discarded as well. Neither transfer was sent, so the
        // stock is still 10.
        TransferSend plain = open(t, p, "1");
        plain.discard();
        assertEquals("remove", reload(plain.getId()).getEstatus());
        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(p, t.warehouse)));
    }

    @Test
    void negativeSuppliedQuantityIsRefused() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Clavija");
        StockDb.stockIn(t, p, t.warehouse, "5");
        TransferSend transfer = open(t, p, "2");
        // A negative supplied quantity is refused with DataAccessException.
        assertThrows(DataAccessException.class,
                () -> transfer.supplyDetail(new BigDecimal("-1"), transfer.getLines().get(0)));
    }
}
