/*
 * Tracks how much stock each purchase order line contributed to an inventory, through
 * InventarioDet rows keyed to PedidoDeCompraDet. Adding stock finds the row for the line and
 * inventory, creating it with the received quantity and the current date if absent, or otherwise
 * adding to it. Removing stock finds the row by purchase line only and subtracts from it.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class PurchaseStock extends StockMovement {

    public PurchaseStock(MovementSource transaction, Session session) {
        super(transaction, session);
    }

    @Override
    protected void onStockAdded(BigDecimal quantity, Inventario inventario, Identifiable identifiable, EntityManager em) {
        PedidoDeCompraDet detail = (PedidoDeCompraDet) identifiable;
        InventarioDet inventarioDet = InventarioDet.findByPedidoDeCompraDetInventario(detail, inventario, em);
        // The date is set only when the row is created; later additions keep it and only grow the
        // amount.
        if (inventarioDet == null) {
            inventarioDet = new InventarioDet();
            inventarioDet.setFecha(new Date());
            inventarioDet.setCantidad(quantity);
            inventarioDet.setInventario(inventario);
            inventarioDet.setPedidoDeCompraDet(detail);
            em.persist(inventarioDet);
        } else {
            inventarioDet.setCantidad(inventarioDet.getCantidad().add(quantity));
            em.merge(inventarioDet);
        }
    }

    @Override
    protected void onStockRemoved(BigDecimal quantity, Producto producto, Identifiable identifiable, EntityManager em) throws InsufficientStockException {
        InventarioDet inventarioDet = InventarioDet.findByPedidoDeCompraDet((PedidoDeCompraDet) identifiable, em);
        // Anything short of the requested amount, including no row at all, raises
        // InsufficientStockException before any write, so a partial removal never happens.
        if (inventarioDet != null && inventarioDet.getCantidad().compareTo(quantity) >= 0) {
            inventarioDet.setCantidad(inventarioDet.getCantidad().subtract(quantity));
            em.merge(inventarioDet);
        } else {
            throw new InsufficientStockException("not available existence in this order", quantity, producto);
        }
    }
}
