/*
 * Creates and cancels supplier credit notes, each inside its own transaction from the default
 * template. Cancelling a note that was applied to payments first handles every applied entry. For
 * each one it creates a new supplier payment of the same absolute amount, links that payment back
 * to the note and posts it to the cash book. The note is then marked canceled with the cancelling
 * user and time.
 */
package com.fenvolio.propsbs.purchase3;

import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorNotaCredito;
import com.fenvolio.propsbs.persist.ProveedorNotaCreditoAplicado;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class SupplierCreditNoteService {

    private final TerminalConfig ctx;

    public SupplierCreditNoteService(TerminalConfig ctx) {
        this.ctx = ctx;
    }

    public void createCreditNote(BigDecimal amount, String description, Proveedor supplier) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            // New notes start active, unpaid and of type 'manual', dated now, with the terminal's
            // user and branch.
            ProveedorNotaCredito note = new ProveedorNotaCredito();
            note.setImporte(amount);
            note.setDescripcion(description);
            note.setProveedorId(supplier);
            note.setFecha(new Date());
            note.setPagada(false);
            note.setEstatus("active");
            note.setTipo("manual");
            note.setCreaUid(ctx.user);
            note.setSucursalId(ctx.branch);
            emAlias.persist(note);
        });
    }

    public void cancelCreditNote(ProveedorNotaCredito note) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) emAlias -> {
            if (!note.getProveedorNotaCreditoAplicadoList().isEmpty()) {
                for (ProveedorNotaCreditoAplicado applied : note.getProveedorNotaCreditoAplicadoList()) {
                    createRefundPayment(applied, note, emAlias);
                }
            }
            // Status, cancel date and user are set after the refunds, and merge copies this
            // changed state of the passed-in note into the transaction.
            note.setEstatus("canceled");
            note.setFechaCancelacion(new Date());
            note.setCancelaUid(ctx.user);
            emAlias.merge(note);
        });
    }

    private PagoProveedor createRefundPayment(ProveedorNotaCreditoAplicado applied, ProveedorNotaCredito note, EntityManager em) {
        // Takes the absolute value so a negative applied amount still yields a positive payment;
        // e.g. -250 gives 250.
        BigDecimal importe = applied.getImporte().abs();
        PagoProveedor payment = new PagoProveedor();
        // Reuses the note flag and payment form of the original payment the credit was applied to.
        // The whole amount is recorded as cash, with zero change.
        payment.setTieneNota(applied.getPagoProveedorId().isTieneNota());
        payment.setFormaDePagoId(applied.getPagoProveedorId().getFormaDePagoId());
        payment.setEfectivo(importe);
        payment.setCambio(BigDecimal.ZERO);
        payment.setCreaUid(applied.getCreaUid());
        payment.setSucursalId(note.getSucursalId());
        payment.setFecha(new Date());
        payment.setTipo("credit note");
        em.persist(payment);

        // A new applied entry with the positive amount ties the refund payment to the note.
        ProveedorNotaCreditoAplicado appliedEntry = new ProveedorNotaCreditoAplicado();
        appliedEntry.setPagoProveedorId(payment);
        appliedEntry.setProveedorNotaCreditoId(note);
        appliedEntry.setImporte(importe);
        em.persist(appliedEntry);

        // Posts the payment to the cash book as a canceled credit note, keyed by the note's
        // supplier converted to text.
        CashBookPosting.recordSupplierPaymentDetailed(payment.getDiferencia(), "credit note", "canceled", note.getProveedorId().toString(), payment, em);
        return payment;
    }
}
