/*
 * Records customer payments against sales (Venta) or debit notes (ClienteNotaCargo), and can issue
 * the payment's invoice, mark it invoiced or cancel it. distribute first checks the bills (all
 * invoiced or none, one client, one issuer RFC), then lets PaymentBase.distribute run, which calls
 * back into createSettlement to build each Pago and into recordApplication to link it to a bill,
 * and finally decides whether to invoice the payment. invoice, markInvoiced and cancel each run
 * inside AppConfig.transactionRunner and work on the first settlement. Cancelling writes negative
 * mirror entries and reversal payments rather than deleting the originals.
 */
package com.fenvolio.propsbs.payment2;

import Exceptions.AuthException;
import Exceptions.GeneralException;

import com.fenvolio.propsbs.billing.InvoiceService;
import com.fenvolio.propsbs.billing.RepException;
import com.fenvolio.propsbs.cfdi.CancelationHelper;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoPago;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.xml.ws.WebServiceException;

public class SalePayment2 extends PaymentBase {
    /**
     * When false, an invoiced payment is stored with facturado set to false and no payment invoice
     * is generated.
     */
    protected boolean withInvoice = true;

    public SalePayment2(Session context) throws AppException {
        super(context);
    }

    /**
     * Wraps an existing Pago so that invoice, markInvoiced or cancel can act on it; totalApplied
     * must be set here because invoicePayment only invoices when it is above zero.
     */
    public SalePayment2(Pago settlement, Session context) throws AppException {
        super(context);

        settlements.add(settlement);
        totalApplied = settlement.getNetAmount();
    }

    public SalePayment2(boolean withInvoice, Bill bill, List<Payment> payments, Session context) throws AppException {
        super(bill, payments, context);

        this.withInvoice = withInvoice;
    }

    public SalePayment2(boolean withInvoice, List<Bill> bills, List<Payment> payments, Session context) throws AppException {
        super(bills, payments, context);

        this.withInvoice = withInvoice;
    }

    @Override
    public List distribute(Date pagoDate, EntityManager manager) throws AppException {
        try {
            List<Factura> invoices = collectInvoices();

            if ((invoices != null) && (invoices.isEmpty() == false)) {
                if (allSameClient() == false) {
                    throw new PaymentException("cant make payments from several clients");
                }
            }

            super.distribute(pagoDate, manager);

            // findRfcs returns null for an empty invoice list; invoicePayment then skips both
            // branches, so the null issuer is never used.
            Rfcs emisor = findRfcs(invoices, manager);
            // The receptor is the first bill's client; the earlier allSameClient check is what
            // makes it stand for all bills, but that check is skipped when no bill has an invoice.
            invoicePayment(pagoDate, getPaymentKey(), emisor, invoices, (Cliente)bills.get(0).getIdentifiable(), manager);

            return settlements;
        } catch (AppException | ClassCastException | WebServiceException | GeneralException | AuthException | IOException ex) {
            throw new AppException(ex.getMessage(), ex);
        }
    }

    @Override
    protected void recordApplication(BigDecimal amount, BigDecimal discount, Settlement settlement, Bill bill, EntityManager manager) {
        Pago pagoId = (Pago)settlement;

        if (bill instanceof Venta) {
            Venta venta = (Venta) bill;

            VentaPago ventaPago = new VentaPago();
            ventaPago.setImporte(amount.subtract(discount));
            ventaPago.setPago(pagoId);
            ventaPago.setVenta(venta);

            manager.persist(ventaPago);

            pagoId.getVentaPagoList().add(ventaPago);
            manager.merge(pagoId);

            venta.getVentaPagoList().add(ventaPago);
            venta.setAbono(venta.getAbono().add(ventaPago.getImporte()));
            manager.merge(venta);
        } else {
            ClienteNotaCargo debitNote = (ClienteNotaCargo) bill;

            ClienteNotaCargoPago notePago = new ClienteNotaCargoPago();
            notePago.setImporte(amount);
            notePago.setPagoId(pagoId);
            notePago.setClienteNotaCargoId(debitNote);
            notePago.setFecha(new Date());
            notePago.setCreaUid(this.context.user);
            
            pagoId.getClienteNotaCargoPagoList().add(notePago);
            manager.merge(pagoId);

            debitNote.getClienteNotaCargoPagoList().add(notePago);
            manager.merge(debitNote);
        }
    }

    @Override
    protected Pago createSettlement(Payment payment, EntityManager manager) {
        // efectivo holds the tendered amount and cambio the applied amount; tieneNota is true when
        // the payment carries a payable.
        Pago pago = new Pago();
        pago.setFecha(new Date());
        pago.setFormaDePago(payment.getPaymentForm());
        pago.setCreaUid(this.context.user);
        pago.setSucursal(this.context.branch);
        pago.setEfectivo(payment.getAmount());
        pago.setCambio(payment.getAppliedAmount());
        pago.setTieneNota(payment.getPayable() != null);
        pago.setTipo(type());
        pago.setMetodoPago(getPaymentKey());
        pago.setVentaPagoList(new ArrayList<>());
        pago.setClienteNotaCargoPagoList(new ArrayList<>());

        manager.persist(pago);

        // estatus and the client name come from the first sale only, and every sale adds its name
        // and order. Example: two sales for client C named A order 1 and B order 2 give "C, A # 1,
        // B # 2, ". Debit notes add nothing.
        String estatus = "";
        String cliente = "";
        for (Bill bill : bills) {
            if (bill instanceof Venta) {
                Venta venta = (Venta) bill;

                if (cliente.isEmpty()) {
                    estatus += venta.getEstatus();
                    cliente += venta.getCliente() + ", ";
                }
                cliente += venta.getNombre() + " # " + venta.getOrden() + ", ";
            }
        }

        CashEntries.recordPayment(pago.getNetAmount(), pago.getTipo(), estatus, cliente, pago, manager);

        return pago;
    }

    /**
     * Invoices are deduplicated with equals, so several sales of one invoice yield one entry.
     * Fails when invoiced and uninvoiced bills are mixed; an empty bill list gives an empty list.
     */
    private List<Factura> collectInvoices() throws PaymentException {
        List<Factura> invoices = new ArrayList<>();
        boolean hasInvoice = false;
        boolean hasNoInvoice = false;
        for (Bill bill: bills) {
            Factura invoice = bill.getInvoice();
            if ((invoice != null) && (!invoices.contains(invoice))) {
                hasInvoice = true;
                invoices.add(invoice);
            }
            if (invoice == null) {
                hasNoInvoice = true;
            }
        }

        if ((hasInvoice == true) && (hasNoInvoice == true)) {
            throw new PaymentException("all doc must be bill");
        }
        
        return invoices;
    }

    /**
     * Compares each bill's identifiable with the previous one using equals; a non-Cliente
     * identifiable raises ClassCastException, which distribute wraps.
     */
    private boolean allSameClient() {
        Cliente aux = null;
        for (Bill bill: bills) {
            if ((aux != null) && (bill.getIdentifiable().equals(aux) == false)) {
                return false;
            }
            aux = (Cliente) bill.getIdentifiable();
        }
        return true;
    }

    /**
     * The issuer is loaded through the manager from the first invoice; the others are compared to
     * it with equals, and any difference fails the whole payment.
     */
    private Rfcs findRfcs(List<Factura> invoices, EntityManager manager) throws PaymentException {
        Rfcs emisor = null;
        for (Factura factura : invoices) {
            if (emisor == null) {
                emisor = (Rfcs)manager.find(Rfcs.class, factura.getRfcsEmisor().getId());
            } else if (emisor.equals(factura.getRfcsEmisor()) == false) {
                throw new PaymentException("cant make pay with different rfcs");
            }
        }
        
        return emisor;
    }

    private void invoicePayment(Date date, String formaDePago, Rfcs emisor, List<Factura> invoices, Cliente receptor, EntityManager manager) throws AppException, GeneralException, AuthException, IOException {
        // Uninvoiced request on invoiced bills: every settlement is merged with facturado false.
        if ((invoices != null) && (invoices.isEmpty() == false) && (withInvoice == false)) {
            for (Settlement settlement: settlements) {
                Pago settlementEx = (Pago)settlement;
                settlementEx.setFacturado(false);
                manager.merge(settlementEx);
            }
        }

        // A payment invoice needs exactly one settlement, because it is built from that single
        // Pago; several settlements raise RepException. A zero total skips invoicing.
        if ((totalApplied.compareTo(BigDecimal.ZERO) > 0) && (invoices != null) && (invoices.isEmpty() == false) && (withInvoice == true)) {
            if (settlements.size() > 1) {
                throw new RepException("cant make rep from multiple payment");
            }

            Pago settlement = (Pago)settlements.get(0);

            settlement.setFacturado(true);
            manager.merge(settlement);

            InvoiceService invoiceService = new InvoiceService(context);
            // Issues the invoice of the payment itself, then the dated payment invoice linking it
            // to the paid invoices.
            invoiceService.createFromPayment(settlement, receptor, emisor, manager);
            invoiceService.createDatedPaymentInvoice(date, settlement, invoices, formaDePago, manager);
        }
    }

    public void invoice(Date date)  throws AppException, GeneralException, AuthException, IOException {
        AppConfig.transactionRunner.run((manager) -> {
            Pago pago = (Pago)settlements.get(0);
            // Refuses a payment that already has an invoice, so calling invoice twice fails
            // instead of issuing a duplicate.
            Factura invoice = Factura.findByPagoUsing(pago, manager);
            if (invoice != null) {
                throw new PaymentException("the payment already invoiced");
            }

            pago.setFacturado(true);
            pago = manager.merge(pago);

            List<Factura> facturas = new ArrayList<>();
            // Invoices come from the sale entries of the merged Pago, not from bills, since a
            // Pago-built instance has no bills.
            for (VentaPago ventaPago: pago.getVentaPagoList()) {
                // Keeps one entry per distinct sale invoice; a sale without invoice adds nothing.
                if ((ventaPago.getVenta().getInvoice() != null) && (facturas.contains(ventaPago.getVenta().getInvoice()) == false)) {
                    facturas.add(ventaPago.getVenta().getInvoice());
                }
            }

            if (facturas.isEmpty()) {
                throw new PaymentException("the payment it's not from an invoice");
            }

            Factura firstInvoice = facturas.get(0);
            // Issuer and receptor are taken from the first collected invoice.
            invoicePayment(date, pago.getMetodoPago(), firstInvoice.getRfcsEmisor(), facturas, firstInvoice.getCliente(), manager);
        });
    }

    public void markInvoiced() throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            Pago pago = (Pago)settlements.get(0);

            // A null facturado is left as it is; any other value becomes true.
            if (pago.getFacturado() != null) {
                pago.setFacturado(true);
                pago = manager.merge(pago);
            }
        });
    }

    public void cancel(String observations, String cancelMotiveSat, String cancelSubstituteSat, Pago settlement) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            cancelPayment(observations, cancelMotiveSat, cancelSubstituteSat, settlement, manager);
        });
    }

    /**
     * Cancels the payment: reverses its debit note and sale entries that are not
     * cancelled yet, and cancels the payment's invoice when it is active.
     * Fails when one of the paid sales is not a credit sale.
     * @param observations
     * @param cancelMotiveSat
     * @param cancelSubstituteSat
     * @param settlement
     * @param transactionManager
     * @throws AppException 
     */
    public void cancelPayment(String observations, String cancelMotiveSat, String cancelSubstituteSat, Pago settlement, EntityManager transactionManager) throws AppException {
        // Reloads and refreshes the Pago so its entry lists reflect the database, not the caller's
        // detached copy.
        Pago pago = (Pago) transactionManager.find(Pago.class, settlement.getId());
        transactionManager.refresh(pago);

        for (ClienteNotaCargoPago debitPayment: pago.getClienteNotaCargoPagoList()) {
            if (debitPayment.getCancelacion() != null) continue;

            cancelNoteEntry(debitPayment, transactionManager);
        }

        for (VentaPago ventaPayment: pago.getVentaPagoList()) {
            if (ventaPayment.getCancelacion() != null) continue;

            Venta ventaId = (Venta) transactionManager.find(Venta.class, ventaPayment.getVenta().getId());

            // A non-credit sale stops the cancellation at this point, after the debit note entries
            // have already been reversed.
            if (ventaId.isCredit() == false) {
                throw new PaymentException("the sale is counted");
            }

            if (ventaId.isCredit()) {
                ventaId.setPagada(false);
                ventaId.setAbono(ventaId.getAbono().subtract(ventaPayment.getImporte()));
            }
            
            transactionManager.merge(ventaId);

            // The reversal entry is added to the sale's list after the merge so the in-memory sale
            // also shows it.
            VentaPago newVentaPayment = cancelSaleEntry(ventaPayment, transactionManager);
            ventaId.getVentaPagoList().add(newVentaPayment);
        }

        pago.setObsCancelacion(observations);
        pago.setCancelacion(new Date());
        pago.setCancelaUid(this.context.user);

        pago = (Pago) transactionManager.merge(pago);

        Factura factura = Factura.findByPagoUsing(pago, transactionManager);
        if ((factura != null) && (factura.isActive() == true)) {
            CancelationHelper.cancel(cancelMotiveSat, cancelSubstituteSat, factura, this.context.user, transactionManager);
        }
    }

    /**
     * Reverses one sale entry: an importe of 150 produces a reversal Pago and a new VentaPago of
     * -150, the original is stamped as cancelled, and a cash entry of -150 is recorded with the
     * reversal's type.
     */
    public VentaPago cancelSaleEntry(VentaPago ventaPayment, EntityManager manager) {
        BigDecimal amount = ventaPayment.getImporte().negate();
        Pago pagoId = createReversalPayment(amount, ventaPayment.getPago(), manager);

        VentaPago newVentaPayment = new VentaPago();
        newVentaPayment.setImporte(amount);
        newVentaPayment.setPago(pagoId);
        newVentaPayment.setVenta(ventaPayment.getVenta());
        newVentaPayment.setFecha(new java.util.Date());

        manager.persist(newVentaPayment);

        ventaPayment.setCancelacion(new Date());
        ventaPayment.setCancelaUid(context.user);
        manager.merge(ventaPayment);

        String estatus = "";
        String cliente = "";
        Venta venta = ventaPayment.getVenta();

        if (cliente.isEmpty()) {
            estatus += venta.getEstatus();
            cliente += venta.getCliente() + ", ";
        }

        cliente += venta.getNombre() + " # " + venta.getOrden() + ", ";

        CashEntries.recordPayment(amount, pagoId.getTipo(), estatus, cliente, pagoId, manager);

        return newVentaPayment;
    }
    
    /**
     * Same reversal as cancelSaleEntry for a debit note entry; its cash entry text holds the
     * client id without a trailing separator.
     */
    private void cancelNoteEntry(ClienteNotaCargoPago debitPayment, EntityManager transactionManager) {
        BigDecimal amount = debitPayment.getImporte().negate();
        Pago pagoId = createReversalPayment(amount, debitPayment.getPagoId(), transactionManager);

        ClienteNotaCargoPago newDebitPayment = new ClienteNotaCargoPago();
        newDebitPayment.setImporte(amount);
        newDebitPayment.setPagoId(pagoId);
        newDebitPayment.setClienteNotaCargoId(debitPayment.getClienteNotaCargoId());
        newDebitPayment.setFecha(new java.util.Date());
        
        transactionManager.persist(newDebitPayment);

        debitPayment.setCancelacion(new Date());
        debitPayment.setCancelaUid(this.context.user);
        transactionManager.merge(debitPayment);
        
        String estatus = "";
        String cliente = "";
        ClienteNotaCargo notaCargo = debitPayment.getClienteNotaCargoId();

        if (cliente.isEmpty()) {
            estatus += notaCargo.getEstatus();
            cliente += notaCargo.getClienteId();
        }

        CashEntries.recordPayment(amount, pagoId.getTipo(), estatus, cliente, pagoId, transactionManager);
    }

    /**
     * Reads the first bill, so an empty bill list makes List.get throw. A sale with condicion
     * "credit" gives "sale payment", another sale gives "sale", any other bill gives "debit note".
     */
    protected String type() {
        Object bill = bills.get(0);

        if (bill instanceof Venta) {
            if (((Venta)bill).getCondicion().equals("credit")) {
                return "sale payment";
            } else  {
                return "sale";
            }
        } else {
            return "debit note";
        }
    }
}
