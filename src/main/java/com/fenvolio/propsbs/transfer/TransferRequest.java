/*
 * Builds a branch's request for products to be transferred. create persists a new request in
 * "operation" for the terminal's branch and user. The detail methods then add, change or remove
 * lines, each in its own transaction, and keep the request's in-memory detail list in step with
 * what was written. setPending and cancel move the status to "pending" or "removed". Every method
 * except cancel assumes a request is present, from create or the second constructor.
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.persist.TraspasoSolicitudDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Request a product transfer.
 */
public class TransferRequest {

    /**
     * Null until create runs or the two-argument constructor supplies one.
     */
    private TraspasoSolicitud request;
    private TerminalConfig context;

    public TransferRequest(TerminalConfig context) {
        this.context=context;
    }

    public TransferRequest(TraspasoSolicitud request, TerminalConfig context) {
        this.request=request;
        this.context=context;
    }

    public void addDetail(BigDecimal quantity, Producto product)
        throws DataAccessException {
        // Persists the new line and then appends it to the in-memory list, since upsertDetail
        // finds no match for a new object.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            TraspasoSolicitudDet det = new TraspasoSolicitudDet();
            det.setCantidad(quantity);
            det.setProductoId(product);
            det.setTraspasoSolicitudId(request);
            em.persist(det);
            upsertDetail(det);
        });
    }
    public void updateDetail(BigDecimal quantity, TraspasoSolicitudDet detail)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            detail.setCantidad(quantity);
            // The managed copy returned by merge replaces the matching list entry, or is appended
            // if none matches.
            upsertDetail(em.merge(detail));
        });
    }

    public void removeDetail(TraspasoSolicitudDet detail)
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // Looked up by id, so a detached detail can be passed; the managed instance is what
            // gets removed from the list.
            TraspasoSolicitudDet existing = em.find(TraspasoSolicitudDet.class,
                detail.getId());
            em.remove(existing);
            getDetails().remove(existing);
        });
    }

    public void cancel()
        throws DataAccessException {
        // With no request created there is nothing to cancel, so this returns quietly.
        if (request == null)
            return;
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            request.setEstatus("removed");
            request = em.merge(request);
        });
    }
    public void setPending()
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            request.setEstatus("pending");
            request = em.merge(request);
        });
    }

    /**
     * @return the request
     */
    public TraspasoSolicitud getRequest() {
        return request;
    }

    public void create()
        throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em)->{
            // Replaces any request held before; the new one starts with whatever detail list the
            // entity itself provides.
            request=new TraspasoSolicitud();
            request.setEstatus("operation");
            request.setFecha(new Date());
            request.setCreaUid(context.user);
            request.setSucursalId(context.branch);
            em.persist(request);
            });
        }

    /**
     * @return the details
     */
    public List<TraspasoSolicitudDet> getDetails() {
        return request.getTraspasoSolicitudDetList();
    }

    private void upsertDetail(TraspasoSolicitudDet detail) {
        // Replaces a matching entry in place rather than adding a second one, so an updated detail
        // is not listed twice.
        int index=getDetails().indexOf(detail);
        if(index >= 0)
            getDetails().set(index, detail);
        else
            getDetails().add(detail);
    }
}
