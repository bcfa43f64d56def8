/*
 * Records a customer payment against one or more apartados and keeps each apartado's payment plan
 * in step with what has been paid. createMovement builds and persists the Pago, which may produce
 * a customer credit note and always posts a cash book entry. The applyAmount overrides let the
 * base class apply the amount, then call settlePlan to update the plan's overdue amount and
 * installments. writeApplication records each application as an ApartadoPago and raises the
 * apartado's abono. Cancellation runs cancelPaymentIn in one transaction: it cancels the credit
 * note, books a negative counter-entry for every ApartadoPago, and stamps the Pago as canceled.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoPago;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;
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
 * Separation payments: the payment is applied to the apartados and their
 * payment plans are settled with the amount paid.
 */

public class ApartadoSeparation extends PaymentOperation
{

    public ApartadoSeparation(TerminalConfig session)
    {
        super(session);
    }

    public ApartadoSeparation(Apartado aparado, List<PaymentDetail> details, TerminalConfig config)
            throws DataAccessException
    {
        super(null, aparado, details, config);
    }

    @Override
    protected void writeApplication(BigDecimal appliedAmount, BigDecimal appliedExchange, FolioProvider pago,
                                    Bill aparado, EntityManager manager)
    {
        Pago pagox = (Pago) pago;
        Apartado aparadox = (Apartado) aparado;

        // The applied amount is stored net of the exchange part: 500 applied with 20 of exchange
        // gives an importe of 480.
        ApartadoPago detail = new ApartadoPago();
        detail.setApartadoId(aparadox);
        detail.setPagoId(pagox);
        detail.setImporte(appliedAmount.subtract(appliedExchange));

        manager.persist(detail);
        // The detail goes into both the payment's list and the apartado's list, so each in-memory
        // entity sees it before anything reloads it.
        pagox.getApartadoPagoList().add(detail);

        // The abono grows by the same net importe that was stored on the detail, so the apartado's
        // total stays equal to the sum of its ApartadoPago rows.
        aparadox.setAbono(aparadox.getAbono().add(detail.getImporte()));
        aparadox.getApartadoPagoList().add(detail);

        manager.merge(aparadox);
    }

    protected Pago createPago(PaymentDetail paymentDetail, EntityManager manager)
            throws DataAccessException
    {
        Pago pago = new Pago();
        pago.setDescuentoGlobal(false);
        pago.setFecha(new Date());
        // A payment only counts as having a note when its detail was taken from a source document.
        pago.setTieneNota(paymentDetail.getSource() != null);
        pago.setFormaDePagoId(paymentDetail.getPaymentForm());
        pago.setEfectivo(paymentDetail.getAmount());
        pago.setCambio(paymentDetail.getApplied());
        // The tipo is the action name, "separate", which is the same label used for the cash book
        // posting below.
        pago.setTipo(getActionName());
        pago.setCreaUid(this.session.user);
        pago.setSucursalId(this.session.branch);
        pago.setApartadoPagoList(new ArrayList<>());

        // The Pago is persisted before the credit note is created, so the note can be linked to it
        // at the merge below.
        manager.persist(pago);

        // crear nota para cliente
        if (pago.getNetPayment().compareTo(BigDecimal.ZERO) > 0) {
            // The note is always attached to the first apartado in the bills list, even when the
            // payment covers several apartados.
            ClienteNotaCredito notaCliente = new CreditNoteService(this.session)
                    .createSeparateCompostNote(
                            pago.getNetPayment(),
                            Inote.INSTANCE.translate("compost to separate"),
                            pago.getFormaDePagoId(),
                            (Apartado) bills.get(0),
                            manager);
            notaCliente.setPagoId(pago);
            manager.merge(notaCliente);
        }

        String state = "";
        String people = "";

        // The state and client come from the first apartado only. Each apartado then adds its
        // folio, so client C with folios 7 and 9 gives "C, , Id:7, Id:9, ".
        for (Object a : bills) {
            Apartado ax = (Apartado) a;
            if (people.isEmpty()) {
                state = state + ax.getEstatus();
                people = people + ax.getClienteId() + ", ";
            }
            people = people + "Id:" + ax.getFolio() + ", ";
        }

        CashBookPosting.recordPayment(
                pago.getNetPayment(),
                "separate",
                state,
                people,
                pago, manager);
        return pago;
    }

    @Override
    protected void applyAmountWithExtra(BigDecimal amount, BigDecimal exchange, FolioProvider pago, Bill apartado, EntityManager manager)
    {
        super.applyAmountWithExtra(amount, exchange, pago, apartado, manager);
        // The plan is settled after each application so that it reflects the apartado's paid total
        // including this amount; the overdue amount drops by the net amount applied.
        settlePlan((Apartado) apartado, amount.subtract(exchange), manager);
    }

    @Override
    protected void applyAmount(BigDecimal amount, FolioProvider pago, Bill apartado, EntityManager manager)
    {
        super.applyAmount(amount, pago, apartado, manager);
        settlePlan((Apartado) apartado, amount, manager);
    }

    /**
     * Does nothing when the apartado has no plan. The overdue amount is reduced by this payment and
     * floored at zero; the installments are matched against the amount paid beyond the enganche.
     */
    public void settlePlan(Apartado apartado, BigDecimal payment, EntityManager manager)
    {
        // Only the first plan of the apartado is settled.
        PlanPago planPago = apartado.getFirstPlanPago();

        if (planPago == null)
            return;

        // With paid 1500 and enganche 500, the amount is 1000. The overdue amount already counts
        // the earlier payments, so only this one is taken off: 40 overdue and a payment of 10
        // leave 30; a payment of 50 would go to -10 and then be set to 0.
        BigDecimal amount = apartado.getPaid().subtract(planPago.getEnganche());
        planPago.setAbonoAtrasado(planPago.getAbonoAtrasado().subtract(payment));

        if (planPago.getAbonoAtrasado().compareTo(BigDecimal.ZERO) <= 0) {
            planPago.setAbonoAtrasado(BigDecimal.ZERO);
        }

        manager.merge(planPago);

        // Entries flagged as calculado are skipped. An installment is marked only when the amount
        // covers its accumulated total, and it receives the whole amount, not its own share. With
        // 1000 and totals of 400, 800 and 1200, the first two get 1000 and the loop stops at 1200.
        for (PlanPagoDet dPlan : planPago.getPlanPagoDetList()) {
            if (dPlan.isCalculado())
                continue;

            if (amount.compareTo(dPlan.getAbonoAcumulado()) < 0)
                break;
            dPlan.setAbonado(amount);
            manager.merge(dPlan);
        }
    }

    /**
     * Cancels the credit note, reverses the apartado payments and marks the payment as canceled.
     */
    public void cancelPayment(final String reason, final Pago pago)
            throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() {

            @Override
            public void execute(EntityManager manager) throws DataAccessException
            {
                cancelPaymentIn(reason, pago, manager);
            }
        });
    }

    public void cancelPaymentIn(String reason, Pago pago, EntityManager manager)
    {
        // The payment is reloaded and refreshed by folio, so its ApartadoPago list comes from the
        // database rather than from the caller's copy.
        Pago pagox = manager.find(Pago.class, pago.getFolio());
        manager.refresh(pagox);

        // 1 cancel credit note
        ClienteNotaCredito clienteNotaCredito = ClienteNotaCredito.queryByPago(pagox, manager);
        if (clienteNotaCredito != null) {
            clienteNotaCredito.setEstatus("canceled");
            manager.merge(clienteNotaCredito);
        }

        // 2 cancel apartado payments
        for (ApartadoPago apartadoPago : pagox.getApartadoPagoList()) {
            reverseApartadoPayment(apartadoPago, manager);
        }

        // 3 cancel this payment

        pagox.setObservacionCancelacion(reason);
        pagox.setFechaCancelacion(new Date());
        pagox.setCancelaUid(this.session.user);

        manager.merge(pagox);
    }

    /**
     * Reverses a single application without deleting it. The original row keeps its amount and
     * gets a cancel date and user, and a new negative row on a counter payment offsets it.
     */
    private void reverseApartadoPayment(ApartadoPago apartadoPago, EntityManager manager)
    {
        // The reversal amount is the negated importe: an importe of 300 becomes -300 and is used
        // for the counter payment, the new detail, the abono and the cash book.
        BigDecimal amount = apartadoPago.getImporte().negate();
        Pago negative = createCancelPayment(amount, apartadoPago.getPagoId(), manager);

        // cancel apartado payment
        ApartadoPago apartadoPagoNegative = new ApartadoPago();
        apartadoPagoNegative.setImporte(amount);
        apartadoPagoNegative.setPagoId(negative);
        apartadoPagoNegative.setApartadoId(apartadoPago.getApartadoId());
        apartadoPagoNegative.setFecha(new Date());
        manager.persist(apartadoPagoNegative);

        apartadoPago.setFechaCancelacion(new Date());
        apartadoPago.setCancelaUid(this.session.user);
        manager.merge(apartadoPago);

        String state = "";
        String people = "";
        Apartado aparado = apartadoPago.getApartadoId();
        // Adding the negative amount lowers the abono, so an abono of 1000 drops to 700.
        aparado.setAbono(aparado.getAbono().add(amount));
        manager.merge(aparado);

        if (people.isEmpty()) {
            state = state + aparado.getEstatus();
            people = people + aparado.getClienteId() + ", ";
        }

        // Unlike createPago, no folio follows the "Id:" label, so the text is "<client>, Id:, ".
        CashBookPosting.recordPayment(
                amount,
                "separate",
                state,
                people + "Id:, ",
                negative, manager);
    }

    @Override
    protected String getActionName()
    {
        return "separate";
    }

    @Override
    protected String getCancelActionName()
    {
        return "cancel separate";
    }

    @Override
    protected FolioProvider createMovement(PaymentDetail paymentDetail, EntityManager manager)
            throws DataAccessException
    {
        // Every separation movement is a Pago built by createPago.
        return createPago(paymentDetail, manager);
    }
}
