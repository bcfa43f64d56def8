/*
 * Pays Boleta sales and ClienteNotaCargo charge notes through Pago settlements, and reverses those
 * payments. createSettlement persists a Pago tagged with the constructor's type and writes a cash
 * entry describing the first sale involved. recordApplication then links the settlement to each
 * bill through a BoletaPago or ClienteNotaCargoPago added to both sides. cancelPayment, run in a
 * transaction from AppConfig.transactionRunner, reverses every application of a settlement. Each
 * reversal gets its own negative Pago and cash entry, and the settlement is then marked cancelled.
 */
package com.fenvolio.propsbs.payment2;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.ledger2.CashEntries;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Payment;
import com.fenvolio.propsbs.payment.Settlement;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.BoletaPago;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCargoPago;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * payments of sale bills or sale notes are made with this class
 */
public class SalePayment extends PaymentBase {

    /**
     * This is the type stored on each settlement and cash entry. With the Session-only constructor
     * it stays null.
     */
    private String type;

    public SalePayment(Session context) {
        super(context);
    }

    /**
     *
     * @param type payment type recorded on each settlement
     */
    public SalePayment(String type, Bill payable, List<Payment> items, Session context) {
        super(payable, items, context);
        this.type = type;
    }

    /**
     *
     * @param type payment type recorded on each settlement
     */
    public SalePayment(String type, List<Bill> payables, List<Payment> items, Session context) {
        super(payables, items, context);
        this.type = type;
    }
    
    @Override
    protected void recordApplication(BigDecimal amountApplied, BigDecimal paymentRest, Settlement settlement, Bill payable, EntityManager em) {
        Pago saleSettlement = (Pago) settlement;
        if (payable instanceof Boleta) {
            Boleta sale = (Boleta) payable;
            // pago de boleta
            BoletaPago boletaPago = new BoletaPago();
            // amountApplied is the part of the line given to this bill, not the whole line.
            boletaPago.setImporte(amountApplied);
            boletaPago.setPago(saleSettlement);
            boletaPago.setBoleta(sale);
            em.persist(boletaPago);
            // agrego la boletaPago al pago
            saleSettlement.getBoletaPagoList().add(boletaPago);
            em.merge(saleSettlement);
            // agrego la boletaPago a la venta
            sale.getBoletaPagoList().add(boletaPago);
            em.merge(sale);

        } else {
            // pago de nota de cargo
            ClienteNotaCargo chargeNote = (ClienteNotaCargo) payable;

            // pago de notaCargo
            ClienteNotaCargoPago cargoPagoNota = new ClienteNotaCargoPago();
            // Unlike BoletaPago, the charge-note application also records its date and creating
            // user.
            cargoPagoNota.setImporte(amountApplied);
            cargoPagoNota.setPagoId(saleSettlement);
            cargoPagoNota.setClienteNotaCargoId(chargeNote);
            cargoPagoNota.setFecha(new Date());
            cargoPagoNota.setCreaUid(context.user);
            em.persist(cargoPagoNota);
            // agrego la notaCargoPago al pago
            saleSettlement.getClienteNotaCargoPagoList().add(cargoPagoNota);
            em.merge(saleSettlement);
            // agrego la notaCargoPago a la nota de cargo
            chargeNote.getClienteNotaCargoPagoList().add(cargoPagoNota);
            em.merge(chargeNote);
        }
    }


    @Override
    protected Settlement createSettlement(Payment line, EntityManager em) throws AppException {
        Pago settlement = new Pago();
        settlement.setFecha(new Date());
        settlement.setFormaDePago(line.getPaymentForm());
        settlement.setEfectivo(line.getAmount());
        settlement.setCambio(line.getAppliedAmount());
        settlement.setTieneNota(line.getPayable() != null);
        settlement.setMetodoPago(getPaymentKey());
        settlement.setTipo(type);
        settlement.setCreaUid(context.user);
        settlement.setSucursal(context.branch);
        // Both application lists start empty before persisting so that recordApplication can add
        // to them directly.
        settlement.setBoletaPagoList(new ArrayList<>());
        settlement.setClienteNotaCargoPagoList(new ArrayList<>());
        em.persist(settlement);
        // llena informacion para las entradas a caja
        String status = "";
        String clientInfo = "";
        // Example: Boleta 10 of customer C with folio A1 and no original folio gives status from
        // that Boleta and clientInfo "C, Id: 10, filio: A1".
        for (Bill payable : bills) {
            // tomo el estado y el cliente de la primera boleta
            if (payable instanceof Boleta) {
                Boleta sale = (Boleta) payable;
                if (clientInfo.isEmpty()) {
                    status += sale.getEstatus();
                    clientInfo += sale.getClienteId() + ", ";
                }
                // The original folio is preferred; the current folio is used only when no original
                // folio is set.
                String folio = sale.getFolioOriginal()!=null? sale.getFolioOriginal() : sale.getFolio();
                clientInfo += "Id: " + sale.getId() + ", filio: "+folio;
            }
            // si no hay boletas entonces busco la boleta de esta nota de cargo
            if (clientInfo.isEmpty() && payable instanceof ClienteNotaCargo) {
                Boleta sale = Boleta.findByClienteNotaCargo((ClienteNotaCargo) payable, em);
                if (clientInfo.isEmpty()) {
                    status += sale.getEstatus();
                    clientInfo += sale.getClienteId() + ", ";
                }
                String folio = sale.getFolioOriginal()!=null? sale.getFolioOriginal() : sale.getFolio();
                clientInfo += "Id: " + sale.getId() + ", filio: "+folio;
            }
        }
        // registro en cajas
        CashEntries.recordPayment(settlement.getNetAmount(), type,
                status, clientInfo, settlement, em);

        return settlement;
    }

    /**
     * cancels all sales bills paid by this settlement
     *
     * @param description cancellation note
     * @param settlement settlement to cancel
     * @throws AppException
     */
    public void cancelPayment(String description, Pago settlement) throws AppException {
        AppConfig.transactionRunner.execute(em -> {
            cancelPayment(description, settlement, em);
        });
    }

    public void cancelPayment(String description, Pago settlement, EntityManager em) throws AppException {
        // The settlement is reloaded and refreshed, so its application lists come from the
        // database rather than the caller's copy.
        settlement = em.find(Pago.class, settlement.getId());
        em.refresh(settlement);
        // Charge-note applications are reversed first, then Boleta applications. Each gets its own
        // reversal Pago.
        for (ClienteNotaCargoPago eachSale : settlement.getClienteNotaCargoPagoList()) {
            cancelNotaCargoPayment(eachSale, em);
        }
        for (BoletaPago eachSale : settlement.getBoletaPagoList()) {
            cancelBoletaPayment(eachSale, em);
        }
        // Recording cancelation in the original settlement
        settlement.setObsCancelacion(description);
        settlement.setCancelacion(new Date());
        settlement.setCancelaUid(context.user);
        settlement = em.merge(settlement);

    }

    private void cancelBoletaPayment(BoletaPago baseSettlement, EntityManager em) {
        // Example: a BoletaPago of 250 gives cancelMoney -250, used for the reversal Pago, the
        // reversing application and the cash entry.
        BigDecimal cancelMoney = baseSettlement.getImporte().negate();

        // creating a reverse settlement
        Pago cancelSettlement = createReversalPayment(cancelMoney, baseSettlement.getPago(), em);

        // creating a reverser application.
        BoletaPago baseApply = new BoletaPago();
        baseApply.setImporte(cancelMoney);
        baseApply.setPago(cancelSettlement);
        baseApply.setBoleta(baseSettlement.getBoleta());
        baseApply.setFecha(new Date());
        em.persist(baseApply);

        // recording the cancelation in the original application
        baseSettlement.setCancelacion(new Date());
        baseSettlement.setCancelaUid(context.user);
        em.merge(baseSettlement);

        String status = "";
        String clientInfo = "";

        // data of this boleta for the cash entry.
        Boleta sale = baseSettlement.getBoleta();
        // The sale is marked as not paid, since its payment is being reversed.
        sale.setPagada(false);
        if (clientInfo.isEmpty()) {
            status += sale.getEstatus();
            clientInfo += sale.getClienteId() + ", ";
        }
        String folio = sale.getFolioOriginal()!=null? sale.getFolioOriginal() : sale.getFolio();
        clientInfo += "Id: " + sale.getId() + ", filio: "+folio;


        // The entry reuses the original settlement's type, so the reversal is filed under the same
        // category as the payment it undoes.
        CashEntries.recordPayment(cancelMoney, baseSettlement.getPago().getTipo(),
                status, clientInfo, cancelSettlement, em);

    }

    private void cancelNotaCargoPayment(ClienteNotaCargoPago baseSettlement, EntityManager em) {
        BigDecimal cancelMoney = baseSettlement.getImporte().negate();

        // creating a reverse settlement
        Pago cancelSettlement = createReversalPayment(cancelMoney, baseSettlement.getPagoId(), em);

        // creating a reverser application.
        ClienteNotaCargoPago baseApply = new ClienteNotaCargoPago();
        baseApply.setImporte(cancelMoney);
        baseApply.setPagoId(cancelSettlement);
        baseApply.setClienteNotaCargoId(baseSettlement.getClienteNotaCargoId());
        baseApply.setFecha(new Date());
        em.persist(baseApply);

        // recording the cancelation in the original application
        baseSettlement.setCancelacion(new Date());
        baseSettlement.setCancelaUid(context.user);
        em.merge(baseSettlement);

        String status = "";
        String clientInfo = "";

        // data of this note for the cash entry.
        ClienteNotaCargo note = baseSettlement.getClienteNotaCargoId();

        // The strings were just set empty, so this always runs. The entry holds only the note's
        // status and customer, without an id or folio.
        if (clientInfo.isEmpty()) {
            status += note.getEstatus();
            clientInfo += note.getClienteId() + ", ";
        }

        // As with Boletas, the original settlement's type labels the negative cash entry.
        CashEntries.recordPayment(cancelMoney, baseSettlement.getPagoId().getTipo(),
                status, clientInfo, cancelSettlement, em);

    }

}
