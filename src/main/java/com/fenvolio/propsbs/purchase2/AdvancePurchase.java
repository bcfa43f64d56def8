/*
 * Records a supplier advance: money paid to a supplier that is not applied to any purchase. The
 * constructor keeps the supplier and passes no bill. applyPayment creates the movement, adds it to
 * the movements, and closes it through the inherited closeMovement, which still records any charge
 * note used as the source. writeApplication is empty, so no application rows are written. The
 * overridden createPurchasePayment fixes the tipo, raises a debit note for any positive
 * difference, and posts the cash book entry under the supplier.
 */
package com.fenvolio.propsbs.purchase2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.purchase3.ChargeNoteBuilder;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Un pago de anticipo a un proveedor; no se aplica a ninguna compra.
 */

public class AdvancePurchase extends PurchasePayment {

    /**
     * The supplier named on the debit note and in the cash book text. No bill carries it, so it is
     * held here.
     */
    private Proveedor supplier;

    public AdvancePurchase(String type, Proveedor supplier,
                           List<PaymentDetail> parms,
                           TerminalConfig config) {
        super(type, (Bill) null, parms, config);
        this.supplier = supplier;
    }

    @Override
    protected void writeApplication(BigDecimal appliedAmount, BigDecimal appliedExchange,
                                    FolioProvider pago,
                                    Bill document,
                                    EntityManager em) {
    }

    /**
     * An advance pays no bill (its bill list holds only null): the payment is recorded and closed,
     * and nothing is applied, as PurchaseDevolution does with its single purchase.
     */
    @Override
    protected void applyPayment(PaymentDetail detail, EntityManager em) throws DataAccessException {
        FolioProvider payment = createMovement(detail, em);
        movements.add(payment);
        closeMovement(payment, detail, em);
    }

    @Override
    protected PagoProveedor createPurchasePayment(PaymentDetail detail, EntityManager em) {
        // A cheque that comes with the detail is persisted before the payment is written.
        if (detail.getCheque() != null) {
            em.persist(detail.getCheque());
        }

        PagoProveedor pago = new PagoProveedor();
        pago.setFecha(new Date());

        pago.setFormaDePagoId(detail.getPaymentForm());
        pago.setEfectivo(detail.getAmount());
        pago.setCambio(detail.getApplied());
        pago.setTieneNota(detail.getSource() != null);
        // The tipo is set here instead of through typeName, which reads only the first bill and
        // would not return "advance payment" for an advance.
        pago.setTipo("advance payment");
        pago.setCreaUid(session.user);
        pago.setSucursalId(session.branch);
        pago.setPagoDeCompraDetList(new ArrayList<>());
        pago.setProveedorNotaCreditoAplicadoList(new ArrayList<>());
        pago.setObservacion(observation);
        em.persist(pago);

        // A positive difference becomes a debit note on the supplier, and the note is merged back
        // with a link to this payment.
        if (pago.getDiferencia().compareTo(BigDecimal.ZERO) > 0) {
            ProveedorNotaCargo notaProveedor = new ChargeNoteBuilder(session)
                    .createDebitNoteWithManager(
                            pago.getDiferencia(),
                            Inote.INSTANCE.translate("advance payment"),
                            "advance payment",
                            supplier,
                            em);
            notaProveedor.setPagoProveedorId(pago);
            em.merge(notaProveedor);
        }

        String state = "active";
        String people = supplier.toString();

        // The cash book amount is the negated difference, so a difference of 200 is posted as
        // -200, with the state "active" and the supplier's text as the party.
        CashBookPosting.recordSupplierPaymentDetailed(
                pago.getDiferencia().negate(),
                "advance payment",
                state,
                people,
                pago, em);

        return pago;
    }

    @Override
    protected FolioProvider createMovement(
            PaymentDetail detail,
            EntityManager em) throws DataAccessException {
        return createPurchasePayment(detail, em);
    }
}
