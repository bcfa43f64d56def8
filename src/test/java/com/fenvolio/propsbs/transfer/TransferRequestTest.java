/*
 * Drives a transfer request from creation to cancellation on the StockDb test database. Two lines
 * are added, the first is changed from 2 to 6 and the second is removed, and then setPending is
 * called. A query then reads the stored lines by request id, and the test checks the status before
 * and after cancel through status.
 */
package com.fenvolio.propsbs.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.persist.TraspasoSolicitudDet;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 3: a transfer request with its lines, set pending, then cancelled. */
class TransferRequestTest {

    @Test
    void requestLinesArePendingThenCancelled() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto a = StockDb.newProduct("Pija");
        Producto b = StockDb.newProduct("Taquete");
        TransferRequest request = new TransferRequest(t);
        request.create();
        request.addDetail(new BigDecimal("2"), a);
        request.addDetail(new BigDecimal("1"), b);
        TraspasoSolicitudDet first = request.getDetails().get(0);
        // The first line's quantity goes from 2 to 6, so the query below must read 6, not 2, from
        // the stored line.
        request.updateDetail(new BigDecimal("6"), first);
        request.removeDetail(request.getDetails().get(1));
        request.setPending();

        Integer id = request.getRequest().getId();
        // Lines are read by request id in a fresh transaction rather than taken from getDetails,
        // so the count of 1 shows what the database holds after removeDetail.
        List<TraspasoSolicitudDet> lines = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select d from TraspasoSolicitudDet d where d.traspasoSolicitudId.id = :r",
                        TraspasoSolicitudDet.class).setParameter("r", id).getResultList());
        assertEquals(1, lines.size());
        assertEquals(0, new BigDecimal("6").compareTo(lines.get(0).getCantidad()));
        assertEquals(1, request.getDetails().size());
        assertEquals("pending", status(id));

        request.cancel();
        assertEquals("removed", status(id));
    }

    /**
     * TransferSendTest also uses this to read a request's status after a transfer marks it or
     * frees it.
     */
    static String status(Integer id) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(TraspasoSolicitud.class, id).getEstatus());
    }
}
