/*
 * Keeps inventory detail rows tied to inventory review lines in step with stock movements, acting
 * as the two hooks of StockMovement. Adding stock creates or increases the InventarioDet row for
 * the given review line and inventory. Removing stock looks the row up by review line alone and
 * decreases it. Both hooks write through the caller's EntityManager, so their changes commit or
 * roll back with its transaction.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class InventoryReviewStock extends StockMovement {

    public InventoryReviewStock(MovementSource transaction, Session session) {
        super(transaction, session);
    }

    @Override
    protected void onStockAdded(BigDecimal quantity, Inventario inventario, Identifiable identifiable, EntityManager em) {
        InventarioRevisionDet detail = (InventarioRevisionDet) identifiable;
        InventarioDet inventarioDet = InventarioDet.findByInventarioRevisionDetInventario(detail, inventario, em);
        // A first addition creates the row with the quantity as its amount; later additions
        // accumulate, e.g. 5 then 3 gives 8.
        if (inventarioDet == null) {
            inventarioDet = new InventarioDet();
            inventarioDet.setFecha(new Date());
            inventarioDet.setCantidad(quantity);
            inventarioDet.setInventario(inventario);
            inventarioDet.setInventarioRevisionDet(detail);
            em.persist(inventarioDet);
        } else {
            inventarioDet.setCantidad(inventarioDet.getCantidad().add(quantity));
            em.merge(inventarioDet);
        }
    }

    @Override
    protected void onStockRemoved(BigDecimal quantity, Producto producto, Identifiable identifiable, EntityManager em) throws InsufficientStockException {
        InventarioDet inventarioDet = InventarioDet.findByInventarioRevisionDet((InventarioRevisionDet) identifiable, em);
        // Removal is inclusive: taking 5 from 5 leaves 0. Taking 6 from 5, or any amount when no
        // row exists, throws and leaves the row unchanged.
        if (inventarioDet != null && inventarioDet.getCantidad().compareTo(quantity) >= 0) {
            inventarioDet.setCantidad(inventarioDet.getCantidad().subtract(quantity));
            em.merge(inventarioDet);
        } else {
            throw new InsufficientStockException("not available existence in this order", quantity, producto);
        }
    }
}
