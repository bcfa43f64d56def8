package com.fenvolio.propsbs.offline;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.PaymentOrder;
import com.fenvolio.propsbs.payment2.SalePayment2;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleDocument2;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * Replays queued offline sales and payments against the server session given to the constructor.
 */
public class PendingSaleSender {

    private final Session connection;

    public PendingSaleSender(Session connection) {
        this.connection = connection;
    }

    public void sendPendingSale(File file) throws DataAccessException {
        PendingSaleStore store = new PendingSaleStore();
        store.loadSale(file);
        // Assumes the load succeeded. A failed load leaves pago null, and this line then throws a
        // NullPointerException.
        PaymentOrder o = new PaymentOrder(store.pago.getPaymentForm().getClave(), "pue", Arrays.asList(store.pago));
        new SaleDocument2(connection).copySale(o, store.venta);
    }

    public void sendPendingPayment(File file) throws DataAccessException {
        PendingSaleStore store = new PendingSaleStore();
        store.loadPayment(file);
        
        // Only payments against sales are replayed. Any other record is skipped without error.
        if (!store.cobro.isVenta()) {
            return;
        }

        Venta s = Venta.findById(store.cobro.getId());

        // Payments recorded for another branch are skipped, so each branch applies only its own.
        if (!s.getSucursalId().equals(connection.branch)) {
            return;
        }
        
        Date pagado = new Date();
        SalePayment2 salePayment = new SalePayment2(false, s, Arrays.asList(store.pago), connection);
        salePayment.applyPayment(pagado);
    }

}
