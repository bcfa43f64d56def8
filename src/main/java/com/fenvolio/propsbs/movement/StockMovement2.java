/*
 * Base for stock movements that writes the ledger side. recordKardex persists one Kardex row per
 * movement, negated for outflows, stamped with the session's user, warehouse and branch and with
 * the source transaction's id, display name and type key. When the transaction carries a route, a
 * KardexRuta row with the same signed quantity is also persisted. setTransaction lets one instance
 * serve several source documents in turn.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Kardex;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.Producto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public abstract class StockMovement2 implements Serializable {

    private static final long serialVersionUID = -4021873780374515293L;

    /**
     * Session whose user, warehouse and branch are copied onto every ledger row.
     */
    protected final Session context;
    protected MovementSource transaction;

    public StockMovement2(MovementSource transaction, Session context) {
        this.transaction = transaction;
        this.context = context;
    }

    protected void recordKardex(boolean isOutflow, BigDecimal quantity, Producto producto, EntityManager em) {
        // Example: an outflow of 4 is stored as -4 in both Kardex and KardexRuta, while an inflow
        // of 4 stays 4.
        if (isOutflow) {
            quantity = quantity.negate();
        }

        Kardex kardex = new Kardex();
        kardex.setFecha(new Date());
        kardex.setCreaUid(context.user);
        kardex.setAlmacen(context.warehouse);
        kardex.setSucursal(context.branch);
        kardex.setProducto(producto);
        kardex.setCantidad(quantity);
        kardex.setTransaccionId(transaction.getId());
        kardex.setObservacion(transaction.getDisplayName());
        kardex.setTipo(transaction.getTypeKey());
        em.persist(kardex);

        if (transaction.getRuta() != null) {
            KardexRuta kardexRuta = new KardexRuta();
            kardexRuta.setFecha(new Date());
            // The route entry's type is fixed to "sale" for both directions; only the sign of the
            // quantity tells them apart.
            kardexRuta.setTipo("sale");
            kardexRuta.setCantidad(quantity);
            kardexRuta.setObservacion("");
            kardexRuta.setProductoId(producto);
            kardexRuta.setRutaId(transaction.getRuta());
            kardexRuta.setTransaccionId(transaction.getId());
            kardexRuta.setCreaUid(context.user);
            kardexRuta.setSucursalId(context.branch);
            em.persist(kardexRuta);
        }
    }

    public void setTransaction(MovementSource transaction) {
        this.transaction = transaction;
    }
}
