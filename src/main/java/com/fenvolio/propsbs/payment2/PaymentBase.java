/*
 * Shared base for payment processors that record their settlements as Pago rows.
 * completeSettlement runs after a line has been applied. It stores the line's reference on the
 * settlement and, when the line is funded by a customer credit note, records that note's use.
 * createReversalPayment builds the negative Pago that subclasses use to cancel one earlier
 * application. The Session passed in supplies the user and the company configuration.
 */
package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.PaymentProcessor;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.ClienteNotaCreditoPago;
import com.fenvolio.propsbs.persist.Pago;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * base class of payments recorded as Pago settlements.
 *
 */
public abstract class PaymentBase extends PaymentProcessor {

    public PaymentBase(Session properties) {
        super(properties);
    }

    public PaymentBase(Bill payableDocument, List<Payment> lines, Session context) {
        super(payableDocument, lines, context);
    }

    public PaymentBase(List<Bill> bills, List<Payment> lines, Session context) {
        super(bills, lines, context);
    }

    @Override
    protected void completeSettlement(Settlement settlement, Payment line, EntityManager em) {
        Pago saleSettlement = (Pago) settlement;
        // The line's reference is kept in the card-number field of the settlement.
        saleSettlement.setNoTarjeta(line.getReference());
        saleSettlement = em.merge(saleSettlement);
        // A non-null payable means the line was paid with a credit note. The cast requires it to
        // be a ClienteNotaCredito.
        if (line.getPayable() != null) {
            // record if a credit note was consumed
            ClienteNotaCredito chargeNote = (ClienteNotaCredito) line.getPayable();
            // The note is marked applied only when the line settles it. A partial use still
            // records an application below but leaves the note open.
            if (line.isSettled()) {
                chargeNote.setAplicada(true);
                em.merge(chargeNote);
            }
            ClienteNotaCreditoPago aplicada = new ClienteNotaCreditoPago();
            // The application records the line's gross amount.
            aplicada.setImporte(line.getAmount());
            aplicada.setPago(saleSettlement);
            aplicada.setClienteNotaCredito(chargeNote);
            aplicada.setFecha(new Date());
            em.persist(aplicada);

            // The settlement's list is replaced by a new one holding only this application.
            saleSettlement.setClienteNotaCreditoAplicadoList(new ArrayList<>());
            saleSettlement.getClienteNotaCreditoAplicadoList().add(aplicada);

            chargeNote.getClienteNotaCreditoAplicadoList().add(aplicada);
        }
    }

    /**
     * Callers shown pass the negated amount of the original application. The reversal copies form
     * of payment, note and invoice flags, type, branch and global-discount flag from the base
     * Pago, and gets a zero cambio.
     */
    protected Pago createReversalPayment(BigDecimal cancelMoney, Pago base, EntityManager em) {
        Pago reverseSettlement = new Pago();
        reverseSettlement.setEfectivo(cancelMoney);
        reverseSettlement.setCambio(BigDecimal.ZERO);
        reverseSettlement.setFormaDePago(base.getFormaDePago());
        reverseSettlement.setTieneNota(base.getTieneNota());
        reverseSettlement.setFacturado(base.getFacturado());
        reverseSettlement.setTipo(base.getTipo());

        // lo crea quien cancela o el usuario del pago original, segun la configuracion
        if (context.company.getCancelacionUsuarioCancela()) {
            reverseSettlement.setCreaUid(context.user);
        } else {
            reverseSettlement.setCreaUid(base.getCreaUid());
        }

        reverseSettlement.setSucursal(base.getSucursal());
        reverseSettlement.setDescuentoGlobal(base.getDescuentoGlobal());
        reverseSettlement.setFecha(new Date());
        // These lists start empty; the cancellation methods shown link their reversing
        // applications only from the application side.
        reverseSettlement.setVentaPagoList(new ArrayList());
        reverseSettlement.setClienteNotaCargoPagoList(new ArrayList());
        em.persist(reverseSettlement);
        return reverseSettlement;
    }
}
