/*
 * A revision variant whose lines carry a direct stock adjustment instead of a counted quantity.
 * Counted quantity stays zero and the adjustment is whatever the caller supplies, so the parent's
 * finish moves exactly that amount. New revisions are flagged as manual, and check does nothing,
 * so adjustments are never recomputed from stock.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.InventarioRevision;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

public class ManualInventoryRevision extends InventoryRevisionManager {

    public ManualInventoryRevision(Session context){
        super(context);
    }
    
    public ManualInventoryRevision(InventarioRevision revision, Session context){
        super(revision, context);
    }
    
    @Override
    public InventarioRevisionDet addProductWithManager(BigDecimal quantity, Producto product, EntityManager em) throws AppException {
        InventarioRevisionDet det = findDetail(product);
        ProductoPrecio product_price;
        if (det == null) {
            product_price = ProductoPrecio.findByProducto(product, em);
            BigDecimal inventoryStock = currentStock(product, em);
            det = new InventarioRevisionDet();
            det.setCantidadInventario(inventoryStock);
            det.setCantidad(BigDecimal.ZERO);
            det.setAjuste(quantity);
            if (product_price != null) {
                det.setPrecioCosto(product_price.getPrecioCosto());
            } else {
                det.setPrecioCosto(BigDecimal.ZERO);
            }
            det.setProducto(product);
            det.setInventarioRevision(this.revision);
            em.persist(det);
        } else {
            det.setAjuste(det.getAjuste().add(quantity));
        }
        det = em.merge(det);
        return saveDetail(det);
    }

    @Override
    protected Boolean isManualAdjustment(){
        return true;
    }

    @Override
    public void check() throws AppException {}

    /**
     * Replaces the adjustment outright instead of adding to it.
     */
    public void setAdjustment(BigDecimal amount, InventarioRevisionDet det) throws AppException {
        AppConfig.transactionRunner.execute((EntityManager em) -> {
            det.setAjuste(amount);
            saveDetail(em.merge(det));
        });
    }

}
