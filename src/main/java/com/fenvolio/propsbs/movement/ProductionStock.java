/*
 * Mirrors stock changes onto InventarioDet rows linked to production detail lines, through the
 * StockMovement hooks. On addition, the row matching both the production line and the target
 * inventory is created with the quantity or has the quantity added. On removal, the row is found
 * from the production line only and reduced. Every write goes through the passed EntityManager and
 * joins the caller's transaction.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class ProductionStock extends StockMovement {

    public ProductionStock(MovementSource transaction, Session session) {
        super(transaction, session);
    }

    @Override
    protected void onStockAdded(BigDecimal quantity, Inventario inventario, Identifiable identifiable, EntityManager em) {
        // The cast fails with ClassCastException if this movement receives a detail of another
        // type.
        ProduccionDet detail = (ProduccionDet) identifiable;
        InventarioDet inventarioDet = InventarioDet.findByProduccionDetInventario(detail, inventario, em);
        if (inventarioDet == null) {
            inventarioDet = new InventarioDet();
            inventarioDet.setFecha(new Date());
            inventarioDet.setCantidad(quantity);
            inventarioDet.setInventario(inventario);
            inventarioDet.setProduccionDet(detail);
            em.persist(inventarioDet);
        } else {
            inventarioDet.setCantidad(inventarioDet.getCantidad().add(quantity));
            em.merge(inventarioDet);
        }
    }

    @Override
    protected void onStockRemoved(BigDecimal quantity, Producto producto, Identifiable identifiable, EntityManager em) throws InsufficientStockException {
        InventarioDet inventarioDet = InventarioDet.findByProduccionDet((ProduccionDet) identifiable, em);
        // The row must hold at least the requested amount; e.g. 4 held allows removing up to 4. A
        // missing row is treated like too little stock.
        if (inventarioDet != null && inventarioDet.getCantidad().compareTo(quantity) >= 0) {
            inventarioDet.setCantidad(inventarioDet.getCantidad().subtract(quantity));
            em.merge(inventarioDet);
        } else {
            throw new InsufficientStockException("not available existence in this order", quantity, producto);
        }
    }
}
