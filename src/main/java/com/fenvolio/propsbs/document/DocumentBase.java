package com.fenvolio.propsbs.document;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * A document being edited (sale, layaway, quote, order, weighing, transfer, purchase,
 * production ...), made of lines. The life cycle: start begins it, lines are added from
 * DocumentDetails, complete finishes it, hold keeps it for later, cancel cancels it, discard
 * discards it and clear lets go of it. The document is also the context of the stock
 * movements it makes.
 */
public abstract class DocumentBase implements OperationContext, Serializable {

    protected final TerminalConfig context;

    /** Prices the lines. */
    protected final PriceCalculator service;

    public DocumentBase(TerminalConfig context) {
        this.context = context;
        // createService runs inside this constructor, before subclass fields are set, so an
        // override must rely only on its argument.
        this.service = createService(context);
    }

    /**
     * The calculator that prices this document's lines; by default without list rules.
     */
    protected PriceCalculator createService(TerminalConfig context) {
        return new PriceCalculator(context);
    }

    /** Starts a new document with the given values. */
    public abstract void start(HashMap args) throws DataAccessException;

    /** Completes the document. */
    public abstract void complete(HashMap args) throws DataAccessException;

    /** Keeps the document to complete it later. */
    public abstract void hold(HashMap args) throws DataAccessException;

    /** Cancels the document. */
    public abstract void cancel(HashMap args) throws DataAccessException;

    /** Discards the document being edited. */
    public abstract void discard() throws DataAccessException;

    /** Lets go of the document, leaving the editor empty. */
    public abstract void clear();

    /** The lines of the document, or null when there is none. */
    public abstract List getLines();

    /** The document entity. */
    public abstract Object getReference();

    public abstract String getDisplayName();

    /** Next sequential number of this kind of document. */
    protected abstract Integer nextNumber(EntityManager em) throws DataAccessException;

    /**
     * Turns a detail into a line of this document and keeps it in the list.
     */
    protected abstract DocumentLine buildLine(DocumentDetail detail, EntityManager em) throws DataAccessException;

    /**
     * Creates and persists the line for the given quantity of the detail.
     */
    protected abstract DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail detail, EntityManager em)
            throws DataAccessException;

    /**
     * Adds a line for the detail in its own transaction.
     */
    public DocumentLine addDetail(DocumentDetail detail) throws DataAccessException {
        // This overload opens its own transaction, while the one below joins the caller's.
        return TransactionRunner.defaultTemplate.execute(em -> buildLine(detail, em));
    }

    /**
     * Adds a line for the detail within the caller's transaction.
     */
    public DocumentLine addDetail(DocumentDetail detail, EntityManager em) throws DataAccessException {
        return buildLine(detail, em);
    }

    /**
     * Removes a line in its own transaction.
     */
    public void removeLine(DocumentLine line) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> deleteLine(line, em));
    }

    /**
     * Deletes the line's row and takes it out of the list.
     */
    protected void deleteLine(DocumentLine line, EntityManager em) throws DataAccessException {
        // merge gives a managed instance, which remove needs when the line is detached. The list
        // entry is then found by the line's equals.
        em.remove(em.merge(line));
        List lines = getLines();
        if (lines != null) {
            lines.remove(line);
        }
    }

    /**
     * Puts the line in the list, in place of an equal one if there is one. A document whose list
     * is not loaded (a new entity keeps a null list) keeps only the row.
     */
    @SuppressWarnings("unchecked")
    protected DocumentLine addOrReplaceLine(DocumentLine line) {
        List lines = getLines();
        if (lines == null) {
            return line;
        }
        // Replacement depends on the line's equals: with identity equality a rebuilt line is
        // appended, not swapped in.
        int index = lines.indexOf(line);
        if (index >= 0) {
            lines.set(index, line);
        } else {
            lines.add(line);
        }
        return line;
    }

    /**
     * The number (name) of a new document: its next sequential number.
     */
    protected String buildNumber(EntityManager em) throws DataAccessException {
        // A null number gives the text "null".
        return String.valueOf(nextNumber(em));
    }

    /** No client unless the document has one. */
    @Override
    public Cliente getCliente() {
        return null;
    }

    /** No route unless the document has one. */
    @Override
    public Ruta getRuta() {
        return null;
    }
}
