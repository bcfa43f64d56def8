/*
 * Records payments on Apartado bills and cancels them. PaymentBase drives the flow, calling back
 * into createSettlement, which persists a Pago of type "separate", issues a credit note for a
 * positive net amount and writes a cash entry, and into recordApplication, which links the Pago to
 * the Apartado and raises its abono. The applyToBill and applyAmount overrides add a step after
 * PaymentBase's work: updateInstallments moves the first payment plan forward with the amount just
 * applied. Cancelling marks the credit note canceled and writes negative mirror entries with
 * reversal payments.
 */
package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.client.CreditNoteService;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ApartadoPago;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class SeparatePayment extends PaymentBase {
    public SeparatePayment(Session context) {
        super(context);
    }

    public SeparatePayment(Apartado bill, List<Payment> payments, Session context) throws AppException {
        super(bill, payments, context);
    }

    @Override
    protected void recordApplication(BigDecimal amount, BigDecimal discount, Settlement settlement, Bill bill, EntityManager manager) {
        Pago pago = (Pago) settlement;
        Apartado apartado = (Apartado) bill;

        ApartadoPago apartadoPago = new ApartadoPago();
        apartadoPago.setApartado(apartado);
        apartadoPago.setPago(pago);
        apartadoPago.setImporte(amount.subtract(discount));
        
        manager.persist(apartadoPago);

        pago.getApartadoPagoList().add(apartadoPago);

        apartado.setAbono(apartado.getAbono().add(apartadoPago.getImporte()));
        apartado.getApartadoPagoList().add(apartadoPago);

        manager.merge(apartado);
    }
    
    @Override
    protected Pago createSettlement(Payment payment, EntityManager manager) throws AppException {
        Pago pago = new Pago();
        pago.setFecha(new Date());
        pago.setTieneNota(payment.getPayable() != null);
        pago.setFormaDePago(payment.getPaymentForm());
        pago.setEfectivo(payment.getAmount());
        pago.setCambio(payment.getAppliedAmount());
        pago.setTipo("separate");
        pago.setCreaUid(this.context.user);
        pago.setSucursal(this.context.branch);
        pago.setApartadoPagoList(new ArrayList<>());

        manager.persist(pago);

        // A credit note is issued for a net amount above zero; the payment form's key is passed as
        // the CFDI use, and the note is linked back to the Pago.
        if (pago.getNetAmount().compareTo(BigDecimal.ZERO) > 0) {
            String usocfdi = pago.getFormaDePago().getClave();
            CreditNoteService creditNoteService = new CreditNoteService(context);
            ClienteNotaCredito nota = creditNoteService.createSeparateCompostNote(pago.getNetAmount(), Inote.INSTANCE.getString("compost to separate"), usocfdi, (Apartado) bills.get(0), manager);
            nota.setPago(pago);
            manager.merge(nota);
        }

        String estatus = "";
        String cliente = "";
        // Every bill is cast to Apartado. The first one supplies estatus and client, and each bill
        // adds "Id:, ", so one bill gives "C, Id:, ".
        for (Bill bill : bills) {
            Apartado apartado = (Apartado) bill;

            if (cliente.isEmpty()) {
                estatus += apartado.getEstatus();
                cliente += apartado.getCliente() + ", ";
            }

            cliente += "Id:" + ", ";
        }

        CashEntries.recordPayment(pago.getNetAmount(), "separate", estatus, cliente, pago, manager);

        return pago;
    }

    @Override
    protected void applyToBill(BigDecimal amount, BigDecimal discount, Settlement settlement, Bill bill, EntityManager manager) {
        // The plan update runs after the base step and receives the net amount, e.g. 100 with
        // discount 10 passes 90.
        super.applyToBill(amount, discount, settlement, bill, manager);

        updateInstallments((Apartado)bill, amount.subtract(discount), manager);
    }

    @Override
    protected void applyAmount(BigDecimal amount, Settlement settlement, Bill bill, EntityManager manager) {
        super.applyAmount(amount, settlement, bill, manager);

        updateInstallments((Apartado)bill, amount, manager);
    }

    /**
     * No plan means no update. abono is the Apartado's paid total minus the down payment. Plan
     * rows not yet calculated are walked in list order: each row whose accumulated target abono
     * reaches is set to abono and merged, and the first row it does not reach stops the loop.
     * Example: paid 500, down payment 100 gives 400; rows with targets 200, 400 and 600 set the
     * first two to 400 and stop at the third.
     */
    public void updateInstallments(Apartado apartado, BigDecimal payment, EntityManager manager) {
        PlanPago primerPlanPago = apartado.getFirstPlanPago();

        if (primerPlanPago == null) {
            return;
        }

        BigDecimal abono = apartado.getPaid().subtract(primerPlanPago.getEnganche());

        // Overdue amount drops by this payment only, as it already counts the earlier ones, and is
        // clamped at zero. Example: overdue 40 and a payment of 10 leave 30.
        primerPlanPago.setAbonoAtrasado(primerPlanPago.getAbonoAtrasado().subtract(payment));

        if (primerPlanPago.getAbonoAtrasado().compareTo(BigDecimal.ZERO) <= 0) {
            primerPlanPago.setAbonoAtrasado(BigDecimal.ZERO);
        }

        manager.merge(primerPlanPago);

        for (PlanPagoDet planPagoDet : primerPlanPago.getPlanPagoDetList()) {
            if (planPagoDet.isCalculado()) continue;

            if (abono.compareTo(planPagoDet.getAbonoAcumulado()) < 0) {
                break;
            } else {
                planPagoDet.setAbonado(abono);
            }
            manager.merge(planPagoDet);
        }
    }

    public void cancel(String observations, Pago settlement) throws AppException {
        AppConfig.transactionRunner.run((manager) -> {
            cancelPayment(observations, settlement, manager);
        });
    }

    /**
     * Reloads and refreshes the Pago, then marks its single credit note, if any, as canceled
     * before reversing entries.
     */
    public void cancelPayment(String observations, Pago settlement, EntityManager transactionManager) {
        Pago pago = (Pago) transactionManager.find(Pago.class, settlement.getId());
        transactionManager.refresh(pago);

        ClienteNotaCredito creditNote = ClienteNotaCredito.findSingleByPago(pago, transactionManager);
        if (creditNote != null) {
            creditNote.setEstatus("canceled");
            transactionManager.merge(creditNote);
        }

        // As with sale payments, entries already cancelled are not reversed again.
        for (ApartadoPago separate: pago.getApartadoPagoList()) {
            if (separate.getCancelacion() != null) continue;
            cancelSeparateEntry(separate, transactionManager);
        }

        pago.setObsCancelacion(observations);
        pago.setCancelacion(new Date());
        pago.setCancelaUid(this.context.user);

        transactionManager.merge(pago);
    }

    /**
     * Reverses one entry: an importe of 80 produces a reversal Pago and a new ApartadoPago of -80,
     * stamps the original as cancelled, and records a cash entry of -80.
     */
    private void cancelSeparateEntry(ApartadoPago separate, EntityManager transactionManager) {
        BigDecimal amount = separate.getImporte().negate();
        Pago pagoId = createReversalPayment(amount, separate.getPago(), transactionManager);

        ApartadoPago apartadoPago = new ApartadoPago();
        apartadoPago.setImporte(amount);
        apartadoPago.setPago(pagoId);
        apartadoPago.setApartado(separate.getApartado());
        apartadoPago.setFecha(new java.util.Date());

        transactionManager.persist(apartadoPago);

        separate.setCancelacion(new Date());
        separate.setCancelaUid(context.user);

        transactionManager.merge(separate);

        String estatus = "";
        String cliente = "";
        Apartado apartado = separate.getApartado();

        if (cliente.isEmpty()) {
            estatus += apartado.getEstatus();
            cliente += apartado.getCliente() + ", ";
        }

        cliente += "Id:" + ", ";

        CashEntries.recordPayment(amount, "separate", estatus, cliente, pagoId, transactionManager);
    }
}
