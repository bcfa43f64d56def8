/*
 * Builds and persists customer credit notes, one public factory per origin: manual, sale discount,
 * sale cancellation, sale devolution, paid-off separate, compound separate and pay-soon sale. Each
 * origin sets the note's type text, origin id and type, and payment key. All factories go through
 * createNote, which can also issue a CFDI invoice. Only the sale-cancellation path always asks for
 * that invoice, and the manual path leaves it to the caller. Factories taking an EntityManager
 * join the caller's transaction, while createManualNote and cancel open their own.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.billing.InvoiceService;
import com.fenvolio.propsbs.billing.RelationType;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteDevolucion;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.text.Inote;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class CreditNoteService {

    /**
     * Session provides the branch and user stamped on each note and is passed on to
     * InvoiceService.
     */
    private final Session context;

    public CreditNoteService(Session context) {
        this.context = context;
    }

    /**
     * Fills the note with an origin id and type, the payment key stored as clavePago, the
     * customer, and session branch and user. It starts unapplied and "active". The relation, UUID,
     * usage and receptor arguments are used only when triggerCFDI is true.
     */
    private ClienteNotaCredito createNote(
            BigDecimal amount,
            String description,
            String type,
            Integer originId,
            String originType,
            String saleId,
            Cliente cliente,
            boolean triggerCFDI,
            String relationTypeKey,
            String relatedUUID,
            CatUsoCfdi catUsoCfdi,
            Rfcs rfcIdReceptor,
            EntityManager em)
            throws AppException {

        ClienteNotaCredito nota = new ClienteNotaCredito();
        nota.setImporte(amount);
        nota.setDescripcion(description);
        nota.setTipo(type);
        nota.setTransaccionId(originId);
        nota.setTransaccionTipo(originType);
        nota.setClavePago(saleId);
        nota.setClienteId(cliente);
        nota.setFecha(new Date());
        nota.setAplicada(false);
        nota.setEstatus("active");
        nota.setSucursalId(context.branch);
        nota.setCreaUid(context.user);
        nota.setClienteNotaCreditoAplicadoList(new ArrayList());
        em.persist(nota);

        // The note is persisted first so the invoice built from it refers to a managed entity. A
        // PUE invoice for saleId is then created in the same transaction.
        if (triggerCFDI) {
            InvoiceService invoiceService = new InvoiceService(context);

            invoiceService.createFromCreditNote(
                    nota,
                    relationTypeKey,
                    relatedUUID,
                    catUsoCfdi,
                    rfcIdReceptor,
                    em);

            invoiceService.createPueInvoice(saleId, em);
        }
        return nota;
    }

    /**
     * Only the status changes; no cancellation date or user is stored here, and no invoice is
     * touched.
     */
    public void cancel(ClienteNotaCredito nota)
            throws AppException {
        AppConfig.transactionRunner.inTransaction((EntityManager em) -> {
            nota.setEstatus("canceled");
            em.merge(nota);
        });
    }

    /**
     * Opens its own transaction and passes no origin id or type. Whether an invoice is issued is
     * left to the triggerCFDI argument.
     */
    public ClienteNotaCredito createManualNote(
            BigDecimal amount,
            String description,
            String saleId,
            Cliente cliente,
            boolean triggerCFDI,
            String relationTypeKey,
            String relatedUUID, CatUsoCfdi catUsoCfdi,
            Rfcs rfcIdReceptor)
            throws AppException {
        return AppConfig.transactionRunner.inTransaction((EntityManager em) -> {
            return createNote(
                    amount,
                    description,
                    "manual",
                    null,
                    null,
                    saleId,
                    cliente,
                    triggerCFDI,
                    relationTypeKey,
                    relatedUUID,
                    catUsoCfdi, rfcIdReceptor,
                    em);
        });
    }

    /**
     * The payment key is TO_DEFINE and no invoice is issued.
     */
    public ClienteNotaCredito createSaleDiscountNote(
            BigDecimal amount,
            String description,
            Venta venta,
            EntityManager em)
            throws AppException {
        return createNote(
                amount,
                description,
                "sale general discount",
                venta.getId(),
                "sale",
                PaymentMethod.TO_DEFINE.getKey(),
                venta.getCliente(),
                false,
                null,
                null,
                null,
                null,
                em);
    }

    /**
     * Always issues a CFDI that relates the note to the sale's first invoice with the credit-note
     * relation type. It uses the S01 usage and the receptor RFC of that same invoice, so the sale
     * must already have one.
     */
    public ClienteNotaCredito createSaleCancellationNote(
            BigDecimal amount,
            String description,
            Venta venta,
            EntityManager em)
            throws AppException {
        ClienteNotaCredito nota = createNote(
                amount,
                description,
                "sale cancellation",
                venta.getId(),
                "sale",
                PaymentMethod.TO_DEFINE.getKey(),
                venta.getCliente(),
                true,
                RelationType.CREDIT_NOTE.getKey(),
                venta.getFirstFactura().getUuid(),
                CatUsoCfdi.findByUsoCfdiS01(em),
                venta.getFirstFactura().getRfcReceptor(),
                em);
        // A cancellation note is marked applied as soon as it is made, so it cannot be applied
        // again as credit.
        nota.setAplicada(true);
        em.merge(nota);
        return nota;
    }

    /**
     * The description is the localized label followed by the devolution id. The id also becomes
     * the origin id, with origin type "sale" and the CONDONATION payment key.
     */
    public ClienteNotaCredito createDevolutionNote(
            BigDecimal amount,
            ClienteDevolucion devolucion,
            Cliente cliente,
            EntityManager em)
            throws AppException {
        return createNote(
                amount,
                Inote.INSTANCE.getString("credit note by devolution, id:") + devolucion.getId(),
                "sale devolution",
                devolucion.getId(),
                "sale",
                PaymentMethod.CONDONATION.getKey(),
                cliente,
                false,
                null,
                null,
                null,
                null,
                em);
    }

    /**
     * A paid-off separate is credited under the CASH payment key, with the separate as origin.
     */
    public ClienteNotaCredito createSeparateLiquidatedNote(
            BigDecimal amount,
            String description,
            Apartado apartado,
            EntityManager em)
            throws AppException {
        return createNote(
                amount,
                description,
                "separate liquidated",
                apartado.getId(),
                "separate",
                PaymentMethod.CASH.getKey(),
                apartado.getClienteId(),
                false,
                null,
                null,
                null,
                null,
                em);
    }

    /**
     * Unlike the other factories, the payment key comes from the caller.
     */
    public ClienteNotaCredito createSeparateCompostNote(
            BigDecimal amount,
            String description,
            String paymentKey,
            Apartado apartado,
            EntityManager em)
            throws AppException {
        return createNote(
                amount,
                description,
                "separate compost",
                apartado.getId(),
                "separate",
                paymentKey,
                apartado.getClienteId(),
                false,
                null,
                null,
                null,
                null,
                em);
    }

    /**
     * Same origin and payment key as the discount note; only the type text differs.
     */
    public ClienteNotaCredito createSalePaySoonNote(
            BigDecimal amount,
            String description,
            Venta venta,
            EntityManager em)
            throws AppException {
        return createNote(
                amount,
                description,
                "sale pay soon",
                venta.getId(),
                "sale",
                PaymentMethod.TO_DEFINE.getKey(),
                venta.getCliente(),
                false,
                null,
                null,
                null,
                null,
                em);
    }

}
