/*
 * Records payments to suppliers on top of PaymentDistributor. createMovement delegates to
 * createPurchasePayment, which persists the PagoProveedor and posts it to the cash book.
 * writeApplication records each applied part against a Compra or a supplier credit note, and
 * closeMovement consumes a charge note used as the source. cancelPurchase cancels inside one
 * transaction: each purchase detail is offset by cancelCompraPayment, which uses a counter payment
 * from createCounterPayment. Subclasses change the tipo through typeName or replace
 * createPurchasePayment.
 */
package com.fenvolio.propsbs.purchase2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.CompraPagoProveedor;
import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.persist.ProveedorNotaCargoAplicado;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.persist.ProveedorNotaCreditoAplicado;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentDistributor;
import com.fenvolio.propsbs.payment.PaymentException;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A payment to a supplier, applied to purchases or to supplier credit notes.
 *
 */

public class PurchasePayment extends PaymentDistributor
{

    /**
     * An optional purchase order that every created payment is linked to. It is set only by the
     * constructor that takes an order and stays null otherwise.
     */
    private PedidoDeCompra order;

    public PurchasePayment(TerminalConfig session)
    {
        super(session);
    }

    public PurchasePayment(String actionName, Bill compra, List<PaymentDetail> parms,
            TerminalConfig session)
    {
        super(actionName, compra, parms, session);
    }

    public PurchasePayment(PedidoDeCompra order, String actionName, List<Bill> bills,
            List<PaymentDetail> parms, TerminalConfig session)
    {
        super(actionName, bills, parms, session);
        this.order = order;
    }

    @Override
    protected void writeApplication(BigDecimal appliedAmount, BigDecimal appliedExchange,
                                    FolioProvider pago, Bill document, EntityManager em)
    {

        PagoProveedor pagox = (PagoProveedor) pago;
        // Any bill that is not a Compra is treated as a ProveedorNotaCredito.
        if (document instanceof Compra) {
            Compra compra = (Compra) document;
            CompraPagoProveedor cp = new CompraPagoProveedor();
            // Purchase applications store the amount net of exchange: 500 with 20 of exchange
            // gives 480.
            cp.setImporte(appliedAmount.subtract(appliedExchange));
            cp.setPagoProveedorId(pagox);
            cp.setCompraId(compra);
            em.persist(cp);

            pagox.getPagoDeCompraDetList().add(cp);

            compra.getPagoDeCompraDetList().add(cp);
            em.merge(compra);
        } else{

            ProveedorNotaCredito notaCredito = (ProveedorNotaCredito) document;

            ProveedorNotaCreditoAplicado notaDetail = new ProveedorNotaCreditoAplicado();
            // Credit note applications store the full applied amount, so the same 500 with 20 of
            // exchange gives 500 here.
            notaDetail.setImporte(appliedAmount);
            notaDetail.setPagoProveedorId(pagox);
            notaDetail.setProveedorNotaCreditoId(notaCredito);
            notaDetail.setFecha(new Date());
            notaDetail.setCreaUid(session.user);

            // This detail is not passed to persist. It is attached to the lists of the payment and
            // of the note, and both owners are merged.
            pagox.getProveedorNotaCreditoAplicadoList().add(notaDetail);
            em.merge(pagox);

            notaCredito.getProveedorNotaCreditoAplicadoList().add(notaDetail);
            em.merge(notaCredito);

        }
    }

    protected PagoProveedor createPurchasePayment(PaymentDetail detail, EntityManager em)
    {
        if (detail.getCheque() != null) {
            em.persist(detail.getCheque());
        }

        PagoProveedor pago = new PagoProveedor();
        pago.setFecha(new Date());
        pago.setFormaDePagoId(detail.getPaymentForm());
        pago.setEfectivo(detail.getAmount());
        pago.setCambio(detail.getApplied());
        pago.setTieneNota(detail.getSource() != null);
        pago.setCreaUid(session.user);
        pago.setSucursalId(session.branch);
        pago.setPagoDeCompraDetList(new ArrayList<>());
        pago.setProveedorNotaCreditoAplicadoList(new ArrayList<>());
        // The tipo comes from the overridable typeName, which looks at the first bill.
        pago.setTipo(typeName());
        pago.setObservacion(observation);
        pago.setPedidoDeCompraId(order);

        em.persist(pago);

        String state = "";
        String people = "";
        // Only Compra bills feed the text: the state and supplier of the first purchase, then
        // every folio. Supplier S with folios 10 and 11 gives "S, 10, 11, ". With no Compra, both
        // strings stay empty.
        for (Object c : bills) {
            if (c instanceof Compra) {
                Compra cx = (Compra) c;
                if (people.isEmpty()) {
                    state = state + cx.getEstatus();
                    people = people + cx.getProveedorId() + ", ";
                }
                people = people + cx.getFolio() + ", ";
            }
        }

        CashBookPosting.recordSupplierPayment(
                pago.getDiferencia(),
                state, 
                people,
                pago, em);

        return pago;
    }

    @Override
    protected void closeMovement(FolioProvider pago,
                                 PaymentDetail detail,
                                 EntityManager em)
    {
        PagoProveedor pagox = (PagoProveedor) pago;
        // A detail with a source is paying from a supplier charge note, so the detail's amount is
        // recorded as applied to that note.
        if (detail.getSource() != null) {

            ProveedorNotaCargo nota = (ProveedorNotaCargo) detail.getSource();
            ProveedorNotaCargoAplicado aplicado = new ProveedorNotaCargoAplicado();
            aplicado.setImporte(detail.getAmount());
            aplicado.setProveedorNotaCargoId(nota);
            aplicado.setPagoProveedorId(pagox);
            em.persist(aplicado);

            nota.getProveedorNotaCargoAplicadoList().add(aplicado);
            // The balance is checked after the new application is in the note's list. The note is
            // flagged as applied once the balance reaches zero or goes below it.
            if (nota.getBalance().compareTo(BigDecimal.ZERO) <= 0) {
                nota.setAplicada(true);
            }
            em.merge(nota);
        }
    }

    public void cancelPurchase(final String reason,
                               final PagoProveedor pago)
            throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {

            @Override
            public void execute(EntityManager em) throws DataAccessException
            {

                // If the payment already has a cancellation date, every detail is skipped.
                for (CompraPagoProveedor payment : pago.getPagoDeCompraDetList()) {
                    if (pago.getFechaCancelacion() != null) {
                        continue;
                    }
                    // Each purchase is loaded from the manager by folio, so the changes are made
                    // on the managed entity.
                    Compra compra = em.find(Compra.class, payment.getCompraId().getFolio());
                    if (!compra.isCredit()) {
                        // Canceling stops with a PaymentException at the first purchase that is
                        // not on credit.
                        throw new PaymentException("the sale is counted");
                    }
                    if (compra.isCredit()) {
                        compra.setPagada(false);
                    }

                    em.merge(compra);

                    CompraPagoProveedor detailed
                            = cancelCompraPayment(reason, payment, em);

                    // The purchase's list gets the negative counter-detail, while the original
                    // detail stays in the list marked canceled.
                    compra.getPagoDeCompraDetList().add(detailed);
                }

            }
        });
    }

    public CompraPagoProveedor cancelCompraPayment(
            String reason, CompraPagoProveedor compraPago, EntityManager em)
    {

        // The payment is reloaded and refreshed so the cancellation fields are set on its database
        // state.
        PagoProveedor pago = em.find(PagoProveedor.class, compraPago.getPagoProveedorId().getFolio());
        em.refresh(pago);

        // The counter-entry uses the negated importe: 250 becomes -250 for the counter payment,
        // the new detail and the cash book.
        BigDecimal amount = compraPago.getImporte().negate();
        PagoProveedor p = createCounterPayment(amount, compraPago.getPagoProveedorId(), em);

        CompraPagoProveedor cp = new CompraPagoProveedor();
        cp.setImporte(amount);
        cp.setPagoProveedorId(p);
        cp.setCompraId(compraPago.getCompraId());
        cp.setFecha(new Date());
        em.persist(cp);

        // then mark the old one as canceled
        compraPago.setFechaCancelacion(new Date());
        compraPago.setCancelaUid(session.user);
        em.merge(compraPago);

        // and mark the payment as canceled
        pago.setFechaCancelacion(new Date());
        pago.setCancelaUid(session.user);
        pago.setObservacionCancelacion(reason);

        em.merge(pago);

        String state = "";
        String people = "";

        Compra cx = compraPago.getCompraId();

        if (people.isEmpty()) {
            state = state + cx.getEstatus();
            people = people + cx.getProveedorId() + ", ";
        }
        people = people + cx.getFolio() + ", ";

        // The cash book gets the negative amount with the purchase's state, supplier and folio,
        // which offsets the original posting.
        CashBookPosting.recordSupplierPayment(
                amount,
                state,
                people,
                p, em);

        return cp;
    }

    /**
     * Builds the negative payment that offsets a canceled one. It copies the form of payment, the
     * note flag, the tipo and the branch from the original, and sets the change to zero.
     */
    protected PagoProveedor createCounterPayment(
            BigDecimal amount, PagoProveedor original, EntityManager em)
    {
        PagoProveedor p = new PagoProveedor();
        p.setEfectivo(amount);
        p.setCambio(BigDecimal.ZERO);
        p.setFormaDePagoId(original.getFormaDePagoId());

        p.setTieneNota(original.isTieneNota());
        p.setTipo(original.getTipo());

        // A company setting decides who creates the counter payment: the user who cancels, or the
        // creator of the original payment.
        if (session.company.getCancelacionUsuarioCancela()) {
            p.setCreaUid(session.user);
        } else {
            p.setCreaUid(original.getCreaUid());
        }

        p.setSucursalId(original.getSucursalId());
        p.setFecha(new Date());

        p.setPagoDeCompraDetList(new ArrayList<>());
        p.setProveedorNotaCreditoAplicadoList(new ArrayList<>());
        em.persist(p);
        return p;
    }

    /**
     * The label follows the first bill only: a Compra with condicion "credit" gives "purchase
     * payment", any other Compra gives "purchase", and a non-Compra bill gives "credit note".
     */
    protected String typeName() {
        if ( bills.get(0) instanceof Compra){
            Compra compra = (Compra)bills.get(0);
            if (compra.getCondicion().equals("credit"))
                return "purchase payment";
            else
                return "purchase";
        }else{
            return "credit note";
        }
    }

    @Override
    protected FolioProvider createMovement(PaymentDetail detail, EntityManager em) throws DataAccessException
    {
        return createPurchasePayment(detail, em);
    }
}
