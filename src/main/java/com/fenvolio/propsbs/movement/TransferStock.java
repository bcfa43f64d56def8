/*
 * Records per-transfer-line inventory detail for StockMovement: each TraspasoDet line owns
 * InventarioDet rows that grow when stock arrives and shrink when it leaves. Additions match the
 * row on both the transfer line and the receiving inventory, creating it when absent. Removals
 * match on the transfer line only and refuse amounts larger than the row holds.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoDet;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class TransferStock extends StockMovement {

    public TransferStock(MovementSource transaction, Session session) {
        super(transaction, session);
    }

    @Override
    protected void onStockAdded(BigDecimal quantity, Inventario inventario, Identifiable identifiable, EntityManager em) {
        TraspasoDet detail = (TraspasoDet) identifiable;
        InventarioDet inventarioDet = InventarioDet.findByTraspasoDetInventario(detail, inventario, em);
        // When no row matches, a new one starts at the given quantity with the current date.
        if (inventarioDet == null) {
            inventarioDet = new InventarioDet();
            inventarioDet.setFecha(new Date());
            inventarioDet.setCantidad(quantity);
            inventarioDet.setInventario(inventario);
            inventarioDet.setTraspasoDet(detail);
            em.persist(inventarioDet);
        } else {
            inventarioDet.setCantidad(inventarioDet.getCantidad().add(quantity));
            em.merge(inventarioDet);
        }
    }

    @Override
    protected void onStockRemoved(BigDecimal quantity, Producto producto, Identifiable identifiable, EntityManager em) throws InsufficientStockException {
        InventarioDet inventarioDet = InventarioDet.findByTraspasoDet((TraspasoDet) identifiable, em);
        // Taking exactly the held amount leaves zero; with 7 held and 8 requested it throws and
        // nothing changes.
        if (inventarioDet != null && inventarioDet.getCantidad().compareTo(quantity) >= 0) {
            inventarioDet.setCantidad(inventarioDet.getCantidad().subtract(quantity));
            em.merge(inventarioDet);
        } else {
            throw new InsufficientStockException("not available existence in this order", quantity, producto);
        }
    }
}
