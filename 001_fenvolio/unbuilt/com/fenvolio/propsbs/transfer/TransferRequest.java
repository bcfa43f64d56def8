/*
 * Manages a transfer request (TraspasoSolicitud) and its product lines, writing each change
 * through AppConfig.transactionRunner with the EntityManager it supplies. create() builds a new
 * request with status "operation", the current date, and the user and branch from the Session;
 * save() moves it to "pending" and remove() to "removed". Line edits persist or merge a detail,
 * then copy it into the request's in-memory detail list, so getList() reflects the change without
 * reloading. All methods except remove() and getRequest() assume a request is present, either
 * passed to the constructor or made by create().
 */
package com.fenvolio.propsbs.transfer;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoSolicitud;
import com.fenvolio.propsbs.persist.TraspasoSolicitudDet;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TransferRequest {
    
    /**
     * Replaced by the merged copy after save() and remove(), so later calls work on the managed
     * instance.
     */
    private TraspasoSolicitud request;
    private Session context;
    
    public TransferRequest(Session context){
        this.context = context;
    }
    
    public TransferRequest(TraspasoSolicitud request, Session context){
        this.request = request;
        this.context = context;
    }
    
    /**
     * Links the new detail to the current request, persists it, then appends it to the request's
     * list through saveDetail.
     */
    public void addProduct(BigDecimal qty, Producto product) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            TraspasoSolicitudDet det = new TraspasoSolicitudDet();
            det.setCantidad(qty);
            det.setProductoId(product);
            det.setTraspasoSolicitudId(request);
            em.persist(det);
            saveDetail(det);
        });
    }
    
    public void updateQuantity(BigDecimal qty, TraspasoSolicitudDet det) throws AppException{
        AppConfig.transactionRunner.execute(em -> {          
            det.setCantidad(qty);
            saveDetail(em.merge(det));
        });
    }
    
    public void removeDetail(TraspasoSolicitudDet det) throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            // Looks the detail up by id so that the instance passed to em.remove is managed; the
            // list removal then depends on the found instance matching a list entry by equals.
            TraspasoSolicitudDet _det = em.find(TraspasoSolicitudDet.class, det.getId());
            em.remove(_det);
            getList().remove(_det);
        });
    }
    
    public void remove() throws AppException{
        // With no request there is nothing to mark, so the call does nothing.
        if (request == null)
            return;
        AppConfig.transactionRunner.execute(em -> {
            request.setEstatus("removed");
            request = em.merge(request);
        });
    }
    
    public void save() throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            request.setEstatus("pending");
            request = em.merge(request);
        });
    }
    
    public TraspasoSolicitud getRequest() {
        return request;
    }
    
    public void create() throws AppException{
        AppConfig.transactionRunner.execute(em -> {
            request = new TraspasoSolicitud();
            request.setEstatus("operation");
            request.setFecha(new Date());
            request.setCreaUid(context.user);
            request.setSucursalId(context.branch);
            em.persist(request);
        });
    }
    
    public List<TraspasoSolicitudDet> getList() {
        return request.getTraspasoSolicitudDetList();
    }
    
    /**
     * Keeps the in-memory list in step with the database: an entry equal to det is replaced in
     * place (for example the merged copy from updateQuantity), otherwise det is appended.
     */
    private void saveDetail(TraspasoSolicitudDet det){
        int index = getList().indexOf(det);
        if (index >= 0){
            getList().set(index, det);
        }else{
            getList().add(det);
        }
    }

}
