/*
 * Queues sales and payments on disk for later sending. Each save serializes a fixed sequence of
 * objects into the next free numbered file under AppPaths.SALE_DIR or PAYMENT_DIR. Each load reads
 * that sequence back into the package fields venta, pago and cobro, which PendingSaleSender then
 * reads directly. Each load clears its fields first so values from an earlier load cannot survive
 * a failed one.
 */
package com.fenvolio.propsbs.offline;

import com.fenvolio.propsbs.client.PaymentRecord;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PendingSaleStore {

    /**
     * These fields are set only by the load methods; pago is filled by both loads, so a later load
     * replaces it.
     */
    Venta venta;
    PaymentDetail pago;
    PaymentRecord cobro;

    private void ensureSalesDir() {
        File saleDir = new File(AppPaths.SALE_DIR);

        if (!saleDir.exists()) {
            saleDir.mkdirs();
        }
    }

    /**
     * Probes s1, s2 and so on, and returns the first index with no file; with s1 and s2 present it
     * returns 3, and if s1 is missing while s2 exists it returns 1.
     */
    private int nextSaleIndex() {
        String path;
        int i = 0;

        do {
            i++;
            path = saleFilePath(i);
        } while (new File(path).exists());

        return i;
    }

    private String saleFilePath(int i) {
        // SALE_DIR ends in a slash, so index 3 gives a file named s3 inside that directory.
        return AppPaths.SALE_DIR + "s" + i;
    }

    private void ensurePaymentsDir() {
        File payDir = new File(AppPaths.PAYMENT_DIR);

        if (!payDir.exists()) {
            payDir.mkdirs();
        }
    }

    private int nextPaymentIndex() {
        String path;
        int i = 0;

        do {
            i++;
            path = paymentFilePath(i);
        } while (new File(path).exists());

        return i;
    }

    private String paymentFilePath(int i) {
        return AppPaths.PAYMENT_DIR + "p" + i;
    }

    public void saveSale(Venta s, PaymentDetail payment) throws DataAccessException {
        ensureSalesDir();

        File sale = new File(saleFilePath(nextSaleIndex()));

        // The write order is the file format: sale, then amount, then payment form. loadSale reads
        // them in the same order and casts each one, so both methods must change together.
        try (ObjectOutputStream f = new ObjectOutputStream(new FileOutputStream(sale))) {
            f.writeObject(s);
            f.writeObject(payment.getAmount());
            f.writeObject(payment.getPaymentForm());
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            // The partial file is removed so it is not left behind as a pending sale.
            sale.delete();
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }

    public void loadSale(File file) throws DataAccessException {
        venta = null;
        pago = null;

        try (ObjectInputStream f = new ObjectInputStream(new FileInputStream(file))) {
            // If reading fails after the sale has been read, venta stays set while pago stays
            // null; the exception is thrown either way.
            venta = (Venta) f.readObject();
            BigDecimal monto = (BigDecimal) f.readObject();
            FormaDePago fp = (FormaDePago) f.readObject();
            pago = new PaymentDetail(monto, fp);
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        } catch (ClassNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }

    public void savePayment(PaymentRecord c, PaymentDetail payment) throws DataAccessException {
        ensurePaymentsDir();

        File payment_ = new File(paymentFilePath(nextPaymentIndex()));

        try (ObjectOutputStream f = new ObjectOutputStream(new FileOutputStream(payment_))) {
            // Only the record's id, branch and type are stored, not the whole object; loadPayment
            // rebuilds a PaymentRecord from these three values.
            f.writeObject(c.getId());
            f.writeObject(c.getSucursalId());
            f.writeObject(c.getTipo());
            f.writeObject(payment.getAmount());
            f.writeObject(payment.getPaymentForm());
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            payment_.delete();
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }

    public void loadPayment(File file) throws DataAccessException {
        cobro = null;
        pago = null;

        try (ObjectInputStream f = new ObjectInputStream(new FileInputStream(file))) {
            // If the stream fails partway through, cobro and pago both remain null.
            PaymentRecord leido = new PaymentRecord();
            // The casts require the id and branch to have been written as Integer and the type as
            // String.
            leido.setId((Integer) f.readObject());
            leido.setSucursalId((Integer) f.readObject());
            leido.setTipo((String) f.readObject());
            BigDecimal monto = (BigDecimal) f.readObject();
            FormaDePago fp = (FormaDePago) f.readObject();
            pago = new PaymentDetail(monto, fp);
            cobro = leido;
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        } catch (ClassNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }
}
