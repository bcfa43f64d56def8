/*
 * Takes payments against process orders and reverses them. When built with one order and its
 * details, the inherited distribution creates each Pago through createMovement, which persists it
 * and posts it to the cash book as "process", and links it to the order through writeApplication,
 * which raises the order's partial payment. Cancellation walks the original payment's order links.
 * For each live link it creates a negated Pago and link through createCancelPayment, lowers the
 * partial payment, reopens the order and posts the reversal, and then it stamps the original
 * payment as cancelled.
 */
package com.fenvolio.propsbs.apartado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioProvider;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderPayment;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessPayment extends PaymentOperation
{

    public ProcessPayment(TerminalConfig session)
    {
        super(session);
    }


    /**
     * The id is passed as null, and the single order becomes the bill list.
     */
    public ProcessPayment(ProcessOrder processOrder, List<PaymentDetail> paymentDetails, TerminalConfig session)
    {
        super(null, processOrder, paymentDetails, session);
    }

    @Override
    protected String getActionName()
    {
        return "process";
    }

    @Override
    protected String getCancelActionName()
    {
        return "cancel process";
    }

    /**
     * The amount is left minus paid, and it is added to partialPayment; for example, left 800 and
     * paid 500 store 300, which moves a partialPayment of 200 to 500. Every bill is cast to
     * ProcessOrder, so another bill type throws ClassCastException.
     */
    @Override
    protected void writeApplication(BigDecimal left, BigDecimal paid, FolioProvider movement, Bill bill, EntityManager manager)
    {
        // Crear relacion bill-movement:
        Pago pago = (Pago) movement;
        ProcessOrder processOrder = (ProcessOrder) bill;

        ProcessOrderPayment paymentProcessOrder = new ProcessOrderPayment();
        paymentProcessOrder.setProcessOrderId(processOrder);
        paymentProcessOrder.setPaymentId(pago);
        // calculo cuanto se paga de la orden:
        paymentProcessOrder.setAmount(left.subtract(paid));

        // Vincular paymentProcessOrder y movement
        manager.persist(paymentProcessOrder);
        pago.getProcesarPagoList().add(paymentProcessOrder);

        // Incrementando el valor en current
        processOrder.setPartialPayment(processOrder.getPartialPayment().add(paymentProcessOrder.getAmount()));
        processOrder.getProcessOrderPaymentList().add(paymentProcessOrder);
        manager.merge(processOrder);
    }

    @Override
    protected FolioProvider createMovement(PaymentDetail detail, EntityManager manager) throws DataAccessException
    {
        // Crear un nuevo pago a partir del detalle del pago:
        Pago pago = new Pago();
        pago.setDescuentoGlobal(false);
        pago.setFecha(new Date());

        pago.setTieneNota(detail.getSource() != null);
        pago.setFormaDePagoId(detail.getPaymentForm());
        // Poner efectivo
        pago.setEfectivo(detail.getAmount());
        // Poner cambio:
        pago.setCambio(detail.getApplied());

        // Finalmente el type de pago
        pago.setTipo(getActionName());

        // El creador
        pago.setCreaUid(session.user);
        // Establer sucursal
        pago.setSucursalId(session.branch);

        // Starts empty so writeApplication can add order links without a null check.
        pago.setProcesarPagoList(new ArrayList<ProcessOrderPayment>());

        // Persistir el movimiento
        manager.persist(pago);

        // Escribir en el libro mayor:
        String cliente = "";
        String msg = "";
        // Status and client id come from the first order while msg is empty, and each order
        // appends "Id:" and its folio; for example, one order gives "clientId, Id:folio, ".
        for (Bill o : bills)
        {
            ProcessOrder processOrder = (ProcessOrder) o;
            if (msg.isEmpty())
            {
                msg += processOrder.getStatus();
                cliente += processOrder.getClientId() + ", ";
            }

            cliente += "Id:" + processOrder.getFolio() + ", ";
        }

        // The cash book label is the fixed "process", which is the same value getActionName
        // returns.
        CashBookPosting.recordPayment(pago.getNetPayment(), "process", msg, cliente, pago, manager);

        return pago;
    }

    /**
     * Cancelar un pago a un abono
     */
    public void cancelPayment(String reason, Pago pago) throws DataAccessException
    {
        // Wraps the manager overload in a default transaction. getCancelActionName needs no bills
        // here, so an instance built with only a session can cancel.
        TransactionRunner.defaultTemplate.execute((EntityManager manager) -> {
            cancelPayment(reason, pago, manager);
        });
    }

    /**
     * Cancelar un pago a un abono
     */
    public void cancelPayment(String reason, Pago pago, EntityManager manager)
    {
        Pago orgPago = manager.find(Pago.class, pago.getFolio());
        // The refresh reloads the payment's order links so those cancelled earlier are seen before
        // compensating.
        manager.refresh(orgPago);
        // Only links not yet marked cancelled are compensated; a link with a cancellation date is
        // skipped.
        for (ProcessOrderPayment paymentProcessOrder : orgPago.getProcesarPagoList())
        {
            if (paymentProcessOrder.getCanceled() != null)
            {
                continue;
            }
            cancelOrderPayment(paymentProcessOrder, manager);
        }
        // Cancelar el pago en si:
        orgPago.setObservacionCancelacion(reason);
        orgPago.setFechaCancelacion(new Date());
        orgPago.setCancelaUid(session.user);
        manager.merge(orgPago);
    }

    /**
     * Reverses one order link. For example, a link of 300 on an order with partialPayment 500
     * creates a -300 payment and link, stamps the original link as cancelled, sets partialPayment
     * to 200 and reopens the order by setting closed to false.
     */
    public void cancelOrderPayment(ProcessOrderPayment paymentProcessOrder, EntityManager manager)
    {
        // Compensate payment give,:
        BigDecimal toGive = paymentProcessOrder.getAmount().negate();
        Pago cancelPayment = createCancelPayment(toGive, paymentProcessOrder.getPaymentId(), manager);
        // Append payment to process order:
        ProcessOrderPayment paymentProcessOrder2 = new ProcessOrderPayment();
        paymentProcessOrder2.setAmount(toGive);
        paymentProcessOrder2.setPaymentId(cancelPayment);
        paymentProcessOrder2.setProcessOrderId(paymentProcessOrder.getProcessOrderId());
        paymentProcessOrder2.setCreate(new Date());

        // Persistir ProcessOrderPayment
        manager.persist(paymentProcessOrder2);
        paymentProcessOrder.setCanceled(new Date());
        paymentProcessOrder.setCanceledBy(session.user);
        manager.merge(paymentProcessOrder);

        // cancel payment
        String cliente = "";
        String msg = "";
        ProcessOrder processOrder = paymentProcessOrder.getProcessOrderId();
        processOrder.setPartialPayment(processOrder.getPartialPayment().add(toGive));
        processOrder.setClosed(false);
        manager.merge(processOrder);

        // msg was just set to empty, so the order status and client id are always written to the
        // ledger text.
        if (msg.isEmpty())
        {
            msg += processOrder.getStatus();
            cliente += processOrder.getClientId() + ", ";
        }

        cliente += "Id:" + ", ";

        CashBookPosting.recordPayment(toGive, "cancel process", msg, cliente, cancelPayment, manager);
    }
}
