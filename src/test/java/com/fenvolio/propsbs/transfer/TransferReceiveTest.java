/*
 * Each test puts 10 units into the start's warehouse and creates a new destination branch; the
 * last test also creates a third branch only to get a second user. It then opens and sends a
 * transfer of 4 with the TransferSendTest helpers. Receiving goes through TransferReceive built on
 * the reloaded Traspaso and a terminal session, in order: markReceiving, receiveDetail for each
 * line, then complete. The transfer is reloaded after each step, so checks see its stored state
 * rather than stale objects.
 */
package com.fenvolio.propsbs.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Job 5: receiving a sent transfer at the destination branch, which conciliates on its own; the
 * received quantity enters the destination warehouse; a transfer reopened by the origin is received
 * again by the difference only. Receiving is refused from the origin
 * branch, for a negative quantity, and to a second user while the first one receives.
 */
class TransferReceiveTest {

    @Test
    void receivedQuantityEntersTheDestination() throws Exception {
        TerminalConfig t = StockDb.start();
        // Only the conciliate flag is on, so completing receipt leaves the transfer conciliated
        // without any step at the origin.
        StockDb.Branch to = StockDb.newBranch(false, true, false);
        Producto p = StockDb.newProduct("Manguera");
        StockDb.stockIn(t, p, t.warehouse, "10");
        TransferSend send = TransferSendTest.open(t, p, "4");
        TransferSendTest.send(send, to);

        TransferReceive receive = new TransferReceive(TransferSendTest.reload(send.getId()), to.terminal);
        // The transfer is marked as being received by this session before lines are counted.
        receive.markReceiving();
        TraspasoDet line = receive.getLines().get(0);
        receive.receiveDetail(new BigDecimal("4"), line);
        // The single line received 4 of the 4 sent, so every line counts as received.
        assertTrue(receive.allReceived());
        assertEquals(0, new BigDecimal("4").compareTo(receive.totalReceived()));
        // Completion is given an empty map.
        receive.complete(new HashMap<>());

        Traspaso done = TransferSendTest.reload(send.getId());
        assertEquals("conciliate", done.getEstatus());
        // The receiving user recorded is the destination branch's user.
        assertEquals(to.user.getId(), done.getRecibeUid().getId());
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(p, to.warehouse)));
        // Sending already took the 4 out, so the origin holds 10 - 4 = 6.
        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(p, t.warehouse)));
    }

    @Test
    void aReopenedTransferIsReceivedAgainByTheDifference() throws Exception {
        TerminalConfig t = StockDb.start();
        // Conciliate is off here, so the origin must conciliate at the end.
        StockDb.Branch to = StockDb.newBranch(false, false, false);
        Producto p = StockDb.newProduct("Cople");
        StockDb.stockIn(t, p, t.warehouse, "10");
        TransferSend send = TransferSendTest.open(t, p, "4");
        TransferSendTest.send(send, to);
        TransferReceive receive = new TransferReceive(TransferSendTest.reload(send.getId()), to.terminal);
        // Only 3 of the 4 sent are received the first time.
        receive.receiveDetail(new BigDecimal("3"), receive.getLines().get(0));
        receive.complete(new HashMap<>());

        // The origin sends it back for receiving; the destination corrects the count to 4.
        new TransferSend(TransferSendTest.reload(send.getId()), t).reopenSend();
        assertEquals("send", TransferSendTest.reload(send.getId()).getEstatus());
        TransferReceive again = new TransferReceive(TransferSendTest.reload(send.getId()), to.terminal);
        // The recount says 4, but the destination ends at 4, not 3 + 4 = 7: only the difference of
        // 1 enters.
        again.receiveDetail(new BigDecimal("4"), again.getLines().get(0));
        again.complete(new HashMap<>());
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(p, to.warehouse)));
        TransferSend origin = new TransferSend(TransferSendTest.reload(send.getId()), t);
        // The origin conciliates, since this branch does not do it on its own.
        origin.conciliate();
        assertEquals("conciliate", TransferSendTest.reload(send.getId()).getEstatus());
    }

    @Test
    void receivingIsRefusedOutsideItsRules() throws Exception {
        TerminalConfig t = StockDb.start();
        StockDb.Branch to = StockDb.newBranch(false, false, false);
        Producto p = StockDb.newProduct("Llave");
        StockDb.stockIn(t, p, t.warehouse, "10");
        TransferSend send = TransferSendTest.open(t, p, "4");
        TransferSendTest.send(send, to);
        Traspaso sent = TransferSendTest.reload(send.getId());

        TransferReceive fromOrigin = new TransferReceive(sent, t);
        // The origin branch's own session may not mark the transfer as receiving.
        assertThrows(DataAccessException.class, fromOrigin::markReceiving);

        TransferReceive receive = new TransferReceive(sent, to.terminal);
        // A negative received quantity is refused.
        assertThrows(DataAccessException.class,
                () -> receive.receiveDetail(new BigDecimal("-1"), receive.getLines().get(0)));
        receive.markReceiving();
        StockDb.Branch colleague = StockDb.newBranch(false, false, false);
        // The colleague's user works at the destination branch, so only the user differs from the
        // receiving session.
        TerminalConfig other = new TerminalConfig(colleague.user, to.branch);
        TransferReceive second = new TransferReceive(sent, other);
        // A second user is refused while the first one holds the transfer as receiving.
        assertThrows(DataAccessException.class,
                () -> second.receiveDetail(new BigDecimal("4"), second.getLines().get(0)));
        // None of the refused attempts put stock into the destination.
        assertEquals(0, BigDecimal.ZERO.compareTo(StockDb.stock(p, to.warehouse)));
    }
}
