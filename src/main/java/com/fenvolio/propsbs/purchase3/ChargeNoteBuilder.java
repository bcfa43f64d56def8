/*
 * Creates and persists supplier debit notes (ProveedorNotaCargo). Each note is stamped with the
 * current time, the cash payment form and the terminal's user and branch, and starts as not
 * applied. createDebitNote opens its own transaction. The other two methods work inside a caller's
 * EntityManager, so the note joins the caller's transaction.
 */
package com.fenvolio.propsbs.purchase3;

import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorDevolucion;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.payment.PaymentForm;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class ChargeNoteBuilder {

    private TerminalConfig ctx;

    public ChargeNoteBuilder(TerminalConfig ctx) {
        this.ctx = ctx;
    }

    public ProveedorNotaCargo createDebitNote(BigDecimal importe, String descripcion, String tipo, Proveedor proveedor) throws
        DataAccessException {
        // Wraps createDebitNoteWithManager in the default transaction template and casts the
        // callback's result back to the note.
        return (ProveedorNotaCargo) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) emAlias -> createDebitNoteWithManager(importe, descripcion, tipo, proveedor, emAlias));
    }

    public ProveedorNotaCargo createDebitNoteWithManager(BigDecimal importe, String descripcion, String tipo, Proveedor proveedor, EntityManager emAlias) {
        ProveedorNotaCargo note = new ProveedorNotaCargo();
        note.setImporte(importe);
        note.setDescripcion(descripcion);
        note.setTipo(tipo);
        note.setProveedorId(proveedor);
        note.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH, emAlias));
        note.setAplicada(false);
        note.setFecha(new Date());
        note.setCreaUid(ctx.user);
        note.setSucursalId(ctx.branch);
        emAlias.persist(note);
        return note;
    }

    /**
     * Used for supplier returns. The description is the translated text followed directly by the
     * return's id, so the return must already be persisted with an id. The type is fixed to
     * 'purchase devolution'.
     */
    public ProveedorNotaCargo createDebitNoteForReturn(BigDecimal importe, ProveedorDevolucion devolucion, Proveedor
        proveedor, EntityManager emAlias) {
        ProveedorNotaCargo note = new ProveedorNotaCargo();
        note.setImporte(importe);
        note.setDescripcion(Inote.INSTANCE.translate("debit note by devolution") + devolucion.getId());
        note.setProveedorId(proveedor);
        note.setFormaDePagoId(FormaDePago.findByPaymentMethod(PaymentForm.CASH, emAlias));
        note.setAplicada(false);
        note.setFecha(new Date());
        note.setTipo("purchase devolution");
        note.setCreaUid(ctx.user);
        note.setSucursalId(ctx.branch);
        emAlias.persist(note);
        return note;
    }
}
