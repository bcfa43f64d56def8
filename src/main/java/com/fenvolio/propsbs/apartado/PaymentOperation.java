/*
 * Adds two shared steps to the payment distributor for subclasses that create and apply Pago
 * movements. closeMovement runs per movement and detail: it stores the detail's reference, and
 * when the detail draws on a credit note it records that use and marks the note applied once the
 * balance is zero or less. createCancelPayment builds and persists the negative Pago that subclass
 * cancellations link to their bills, labelled with the subclass's getCancelActionName.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentDistributor;
import com.fenvolio.propsbs.persist.ClienteNotaCargoAplicado;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.ClienteNotaCreditoAplicado;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.VentaPago;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base de los pagos aplicados a documentos: cierra cada movimiento aplicando las notas de credito
 * y genera los pagos que compensan una cancelacion.
 */
public abstract class PaymentOperation extends PaymentDistributor
{

    public PaymentOperation(TerminalConfig session)
    {
        super(session);
    }

    public PaymentOperation(String id, Bill bill, List<PaymentDetail> details, TerminalConfig session)
    {
        super(id, bill, details, session);
    }

    public PaymentOperation(String id, List<Bill> bills, List<PaymentDetail> details, TerminalConfig session)
    {
        super(id, bills, details, session);
    }

    @Override
    protected void closeMovement(FolioProvider movement, PaymentDetail det, EntityManager manager)
    {
        Pago pago = (Pago) movement;
        pago.setNoTarjeta(det.getReference());
        if (det.getSource() != null)
        {
            pago.setObservacion(det.getSource().getLabel());
        }
        // Merging first means the credit-note link below refers to the managed payment that merge
        // returns.
        pago = manager.merge(pago);
        if (det.getSource() != null)
        {
            ClienteNotaCredito nota = (ClienteNotaCredito) det.getSource();
            ClienteNotaCreditoAplicado applied = new ClienteNotaCreditoAplicado();
            // The full detail amount is recorded as used from the note, and the payment's
            // credit-note list is replaced by a new list holding only this application.
            applied.setImporte(det.getAmount());
            applied.setPagoId(pago);
            applied.setClienteNotaCreditoId(nota);
            applied.setFecha(new Date());
            manager.persist(applied);
            pago.setClienteNotaCreditoAplicadoList(new ArrayList<>());
            pago.getClienteNotaCreditoAplicadoList().add(applied);
            // Vincula la StoreCredit con el pago:
            nota.getClienteNotaCreditoAplicadoList().add(applied);
            // Si el saldo ya se agoto entonces se marca como aplicada
            if (nota.getBalance().compareTo(BigDecimal.ZERO) <= 0)
            {
                nota.setAplicada(true);
            }
            manager.merge(nota);
        }
    }

    protected abstract String getActionName();

    protected abstract String getCancelActionName();


    /**
     * Copies form of payment, note flag, invoiced flag, branch and global discount from the
     * original payment. The amount is whatever the caller passes, a negated link amount in the
     * callers shown, and change is zero. The creator is the current user when the company's
     * cancellation setting is on; otherwise it is the original creator.
     */
    protected Pago createCancelPayment(BigDecimal toGive, Pago pago, EntityManager manager)
    {
        Pago cancelPayment = new Pago();
        cancelPayment.setEfectivo(toGive);
        cancelPayment.setCambio(BigDecimal.ZERO);
        cancelPayment.setFormaDePagoId(pago.getFormaDePagoId());
        cancelPayment.setTieneNota(pago.isTieneNota());
        cancelPayment.setFacturado(pago.getFacturado());
        cancelPayment.setTipo(getCancelActionName());
        if (session.company.getCancelacionUsuarioCancela())
        {
            cancelPayment.setCreaUid(session.user);
        } else
        {
            // Establecer el mismo creador del pago original.
            cancelPayment.setCreaUid(pago.getCreaUid());
        }

        cancelPayment.setSucursalId(pago.getSucursalId());
        cancelPayment.setDescuentoGlobal(pago.getDescuentoGlobal());
        cancelPayment.setFecha(new Date());

        cancelPayment.setVentaPagoList(new ArrayList<VentaPago>());
        cancelPayment.setClienteNotaCargoAplicadoList(new ArrayList<ClienteNotaCargoAplicado>());

        manager.persist(cancelPayment);
        return cancelPayment;
    }
}
