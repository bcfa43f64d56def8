package com.fenvolio.propsbs.offline;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * Replays queued offline sales and payments against the server session given to the constructor.
 */
public class PendingSaleSender {

    private final TerminalConfig terminal;

    public PendingSaleSender(TerminalConfig terminal) {
        this.terminal = terminal;
    }

    /** Returns whether the sale was sent; one of another branch is not. */
    public boolean sendPendingSale(File file) throws DataAccessException {
        PendingSaleStore store = new PendingSaleStore();
        store.loadSale(file);
        PaymentBatch o = new PaymentBatch(store.pago.getPaymentForm().getClave(), "pue", Arrays.asList(store.pago));
        return new SaleOperation(terminal).copyFromSale(o, store.venta);
    }

    /** Returns whether the payment was sent; a record that is not sent returns false. */
    public boolean sendPendingPayment(File file) throws DataAccessException {
        PendingSaleStore store = new PendingSaleStore();
        store.loadPayment(file);
        
        // Only payments against sales are replayed. Any other record is not sent, without error.
        if (!store.cobro.isVenta()) {
            return false;
        }

        Venta s = Venta.findById(store.cobro.getId());

        // Payments recorded for another branch are not sent, so each branch applies only its own.
        if (!s.getSucursalId().equals(terminal.branch)) {
            return false;
        }
        
        Date pagado = new Date();
        InvoicePayment2 salePayment = new InvoicePayment2(null, false, s, Arrays.asList(store.pago), terminal);
        salePayment.applyOn(pagado);
        return true;
    }

}
