/*
 * Tracks a dispatch of products for a route and, when it is finished, writes route kardex entries
 * for its lines. One instance holds one Reparto, set by createDispatch or the two-argument
 * constructor, and the detail methods keep its line list in step with persisted rows. Status
 * starts as "active" and is changed to "operation", "finish" or "canceled", each change merged in
 * its own transaction.
 */
package com.fenvolio.propsbs.route;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Reparto;
import com.fenvolio.propsbs.persist.RepartoDet;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DispatchManager {

    private Reparto reparto;
    private Session context;

    public DispatchManager(Session context){
        this.context = context;
    }

    public DispatchManager(Reparto reparto, Session context){
        this.reparto = reparto;
        this.context = context;
    }

    /**
     * Replaces any dispatch already held, stamping the session user and branch and the current
     * time.
     */
    public void createDispatch(String type, Ruta route) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            this.reparto = new Reparto();
            this.reparto.setEstatus("active");
            this.reparto.setTipo(type);
            this.reparto.setRutaId(route);
            this.reparto.setFecha(new Date());
            this.reparto.setCreaUid(context.user);
            this.reparto.setSucursalId(context.branch);
            em.persist(this.reparto);
        });
    }

    /**
     * Always creates a new line, even when the product already has one, and appends it through
     * saveDetail.
     */
    public RepartoDet addDetail(BigDecimal quantity, Producto product) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            RepartoDet det = new RepartoDet();
            det.setCantidad(quantity);
            det.setProductoId(product);
            det.setFecha(new Date());
            det.setRepartoId(reparto);
            em.persist(det);
            return saveDetail(det);
        });
    }

    public void activate() throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            this.reparto.setEstatus("active");
            this.reparto = em.merge(reparto);
        });
    }
    
    public void startOperation() throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            this.reparto.setEstatus("operation");
            this.reparto = em.merge(reparto);
        });
    }
    
    /**
     * Type "shipping" records each line's quantity as is; every other type is recorded as
     * "receiving" with the quantity negated. Example: a line of 5 in a non-shipping dispatch gives
     * a kardex quantity of -5.
     */
    public void finishDispatch() throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            this.reparto.setEstatus("finish");
            this.reparto = em.merge(reparto);
            
            for (RepartoDet det : getList()) {
                KardexRuta kardex = new KardexRuta();
                kardex.setFecha(new Date());
                if (reparto.getTipo().equals("shipping")) {
                    kardex.setCantidad(det.getCantidad());
                    kardex.setObservacion("");
                    kardex.setTipo("shipping");
                } else {
                    kardex.setCantidad(det.getCantidad().negate());
                    kardex.setObservacion("");
                    kardex.setTipo("receiving");
                }
                kardex.setProductoId(det.getProductoId());
                kardex.setRutaId(reparto.getRutaId());
                // The dispatch id links each kardex entry to its dispatch.
                kardex.setTransaccionId(reparto.getId());
                kardex.setCreaUid(context.user);
                kardex.setSucursalId(context.branch);
                em.persist(kardex);
            }
        });
    }

    public void cancel() throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            this.reparto.setEstatus("canceled");
            this.reparto = em.merge(reparto);
        });
    }

    /**
     * Looks the line up by id so the managed instance is removed, then drops that instance from
     * the list.
     */
    public void removeDetail(RepartoDet det) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            RepartoDet r = em.find(RepartoDet.class, det.getId());
            em.remove(r);
            getList().remove(r);
        });
    }

    /**
     * Sets the quantity outright rather than adding to it.
     */
    public void updateDetailQuantity(BigDecimal quantity, RepartoDet det) throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            det.setCantidad(quantity);
            saveDetail(em.merge(det));
        });
    }

    /**
     * Returns null while no dispatch is held.
     */
    public List<RepartoDet> getList(){
        if (reparto != null)
            return reparto.getRepartoDetList();
        return null;
    }

    public Reparto getReparto(){
        return reparto;
    }

    /**
     * Replaces the equal element, as decided by RepartoDet.equals, or appends the line when none
     * matches.
     */
    protected RepartoDet saveDetail(RepartoDet repartoDet) {
        int index = getList().indexOf(repartoDet);
        if (index >= 0) {
            getList().set(index, repartoDet);
        } else {
            getList().add(repartoDet);
        }
        return repartoDet;
    }

}
