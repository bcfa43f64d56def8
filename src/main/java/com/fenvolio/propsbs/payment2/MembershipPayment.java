/*
 * Pays memberships through Pago settlements and reverses those payments. createSettlement persists
 * one Pago per payment line and writes a cash entry naming the memberships. recordApplication
 * links the settlement to each membership through a MembresiaPago added to both sides.
 * cancelPayment runs inside a transaction from AppConfig.transactionRunner. It gives each
 * MembresiaPago of the settlement a negative reversal Pago, a reversing application and a negative
 * cash entry, then marks the settlement itself cancelled.
 */
package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaPago;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * payment for propsbs membership
 *
 */
public class MembershipPayment extends PaymentBase {

    public MembershipPayment(Session properties) {
        super(properties);
    }

    public MembershipPayment(Bill payable, List<Payment> items, Session properties) {
        super(payable, items, properties);
    }

    @Override
    protected void recordApplication(BigDecimal amountApplied, BigDecimal paymentRest, Settlement settlement, Bill bill, EntityManager em) {
        // The casts assume the settlement came from createSettlement and the bill is a Membresia.
        // Any other type makes the cast throw ClassCastException.
        Pago membershipSettlement = (Pago) settlement;

        Membresia incomingMembership = (Membresia) bill;

        // pago de membresia
        MembresiaPago membershipPago = new MembresiaPago();
        // The amount recorded is what was applied to this membership, not the whole payment line.
        membershipPago.setImporte(amountApplied);
        membershipPago.setPagoId(membershipSettlement);
        membershipPago.setMembresiaId(incomingMembership);
        em.persist(membershipPago);
        // add membresiaPago to the settlement
        membershipSettlement.getMembresiaPagoList().add(membershipPago);
        membershipSettlement = em.merge(membershipSettlement);
        // add membresiaPago to the membership
        incomingMembership.getMembresiaPagoList().add(membershipPago);
        em.merge(incomingMembership);
    }

    @Override
    protected Settlement createSettlement(Payment line, EntityManager em) throws AppException {
        Pago settlement = new Pago();
        settlement.setFecha(new Date());
        settlement.setFormaDePago(line.getPaymentForm());
        settlement.setEfectivo(line.getAmount());
        settlement.setCambio(line.getAppliedAmount());
        // tieneNota is true when the line is funded by a payable, which
        // PaymentBase.completeSettlement treats as a ClienteNotaCredito.
        settlement.setTieneNota(line.getPayable() != null);
        settlement.setTipo("membership");
        settlement.setMetodoPago(getPaymentKey());
        settlement.setCreaUid(context.user);
        settlement.setSucursal(context.branch);
        // The list starts empty before persisting so that recordApplication can add applications
        // to it directly.
        settlement.setMembresiaPagoList(new ArrayList());
        em.persist(settlement);
        String status = "";
        String clientInfo = "";
        // Example: memberships 5 and 7 of member S give status from membership 5 and clientInfo
        // "S, Id: 5, Id: 7, ". Bills that are not Membresia are skipped.
        for (Bill payable : bills) {
            if (payable instanceof Membresia) {
                Membresia membership = (Membresia) payable;
                // tomo el estado y el socio de la primera membresia
                if (clientInfo.isEmpty()) {
                    status += membership.getEstatus();
                    clientInfo += membership.getSocioId() + ", ";
                }
                clientInfo += "Id: " + membership.getId() + ", ";
            }
        }
        // registro en cajas
        CashEntries.recordPayment(settlement.getNetAmount(), "membership",
                status, clientInfo, settlement, em);

        return settlement;
    }

    /**
     * cancels all memberships paid by this settlement
     *
     * @param description cancellation note
     * @param settlement settlement to cancel
     * @throws AppException
     */
    public void cancelPayment(String description, Pago settlement) throws AppException {
        // The overload below does the work, using the transaction's EntityManager.
        AppConfig.transactionRunner.execute(em -> {
            cancelPayment(description, settlement, em);
        });
    }

    public void cancelPayment(String description, Pago settlement, EntityManager em) throws AppException {
        // The settlement is found by id and refreshed, so its application list is read from the
        // database rather than from the caller's copy.
        settlement = em.find(Pago.class, settlement.getId());
        em.refresh(settlement);
        // Each application gets its own reversal, so a settlement paying two memberships yields
        // two reversal Pagos.
        for (MembresiaPago eachSale : settlement.getMembresiaPagoList()) {
            cancelMembershipPayment(eachSale, em);
        }
        // Recording cancelation in the original settlement
        settlement.setObsCancelacion(description);
        settlement.setCancelacion(new Date());
        settlement.setCancelaUid(context.user);
        settlement = em.merge(settlement);

    }

    private void cancelMembershipPayment(MembresiaPago baseSettlement, EntityManager em) {
        // Example: an application of 100 gives cancelMoney -100. That negative amount is used for
        // the reversal Pago, the reversing application and the cash entry.
        BigDecimal cancelMoney = baseSettlement.getImporte().negate();

        // creating a reverse settlement
        Pago cancelSettlement = createReversalPayment(cancelMoney, baseSettlement.getPagoId(), em);

        // creating a reverser application.
        MembresiaPago baseApply = new MembresiaPago();
        baseApply.setImporte(cancelMoney);
        baseApply.setPagoId(cancelSettlement);
        baseApply.setMembresiaId(baseSettlement.getMembresiaId());
        baseApply.setFecha(new Date());
        // The reversing application is linked only through its own fields; it is not added to
        // either list.
        em.persist(baseApply);

        // recording the cancelation in the original application
        baseSettlement.setCancelacion(new Date());
        baseSettlement.setCancelaUid(context.user);
        em.merge(baseSettlement);

        String status = "";
        String clientInfo = "";

        // data of this membership for the cash entry.
        Membresia note = baseSettlement.getMembresiaId();

        // The strings were just set empty, so this block always runs, and the entry carries this
        // membership's status, member and id.
        if (clientInfo.isEmpty()) {
            status += note.getEstatus();
            clientInfo += note.getSocioId() + ", ";
        }
        clientInfo += "Id: " + note.getId() + ", ";

        CashEntries.recordPayment(cancelMoney, "membership",
                status, clientInfo, cancelSettlement, em);

    }
}
