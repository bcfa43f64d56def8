/*
 * Records stock arriving in an inventory by finding or creating one InventarioDet per pair of
 * source detail and inventory. Purchase order, inventory revision, transfer and production details
 * each get their own branch. A branch looks up the first detail linked to that source and
 * inventory. If there is none, it persists a new one holding the quantity and the current date;
 * otherwise it adds the quantity to the one found and merges it. Only purchase order entries also
 * carry a lot and production and expiry dates.
 */
package com.fenvolio.propsbs.stock;

import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoDet;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class InventoryStockHandler extends InventoryMovement
{
    public InventoryStockHandler(OperationContext context, TerminalConfig config)
    {
        super(context, config);
    }
    
    /**
     * Quantities build up per source and inventory, so two entries of 5 and 3 for the same
     * purchase line leave one detail holding 8. A destinyDetail of any other type, or null,
     * matches no instanceof test and changes nothing.
     */
    @Override
    protected void applyToStock(BigDecimal quantity, Inventario inventary, SourceDetail destinyDetail, EntityManager em)
    {
        if (destinyDetail instanceof PedidoDeCompraDet)
        {
            PedidoDeCompraDet pedido = (PedidoDeCompraDet)destinyDetail;

            // Only the first match is used, so if several details share this purchase line and
            // inventory, only that one grows.
            InventarioDet invDet = InventarioDet.findFirstByPedidoDeCompraDetAndInventario(pedido, inventary, em);

            if (invDet == null)
            {
                invDet = new InventarioDet();
                invDet.setFecha(new Date());
                invDet.setCantidad(quantity);
                invDet.setInventarioId(inventary);
                invDet.setPedidoDeCompraDetId(pedido);
                // Lot and dates are copied only when the detail is created; later entries for the
                // same line change only the quantity.
                invDet.setLote(pedido.getLote());

                // A purchase line without a production date gets the current time instead.
                if (pedido.getElaboracion() == null)
                {
                    invDet.setElaboracion(new Date());
                }
                else
                {
                    invDet.setElaboracion(pedido.getElaboracion());
                }

                // A missing expiry date likewise falls back to the current time, so a new detail
                // never has a null caducidad.
                if (pedido.getCaducidad() == null)
                {
                    invDet.setCaducidad(new Date());
                }
                else
                {
                    invDet.setCaducidad(pedido.getCaducidad());
                }

                em.persist(invDet);
            }
            else
            {
                // The stored quantity must be non-null here, since BigDecimal.add is called on it.
                invDet.setCantidad(invDet.getCantidad().add(quantity));
                em.merge(invDet);
            }                    
        }
        else if (destinyDetail instanceof InventarioRevisionDet)
        {
            InventarioRevisionDet revision = (InventarioRevisionDet)destinyDetail;

            // Revision entries follow the same find-or-create rule but set no lot or dates.
            InventarioDet invDet = InventarioDet.findFirstByInventarioRevisionDetAndInventario(revision, inventary, em);

            if (invDet == null)
            {
                invDet = new InventarioDet();
                invDet.setFecha(new Date());
                invDet.setCantidad(quantity);
                invDet.setInventarioId(inventary);
                invDet.setInventarioRevisionDet(revision);

                em.persist(invDet);
            }
            else
            {
                invDet.setCantidad(invDet.getCantidad().add(quantity));
                em.merge(invDet);
            }                    
        }
        else if (destinyDetail instanceof TraspasoDet)
        {
            TraspasoDet traspaso = (TraspasoDet)destinyDetail;

            // Transfer entries are keyed by the TraspasoDet, so each transfer line has its own
            // detail per inventory.
            InventarioDet invDet = InventarioDet.findFirstByTraspasoDetAndInventario(traspaso, inventary, em);

            if (invDet == null)
            {
                invDet = new InventarioDet();
                invDet.setFecha(new Date());
                invDet.setCantidad(quantity);
                invDet.setInventarioId(inventary);
                invDet.setTraspasoDet(traspaso);
                em.persist(invDet);
            }
            else
            {
                invDet.setCantidad(invDet.getCantidad().add(quantity));
                em.merge(invDet);
            }                    
        }
        else if (destinyDetail instanceof ProduccionDet)
        {
            ProduccionDet produccion = (ProduccionDet)destinyDetail;

            // Production entries are keyed by the ProduccionDet in the same way.
            InventarioDet invDet = InventarioDet.findFirstByProduccionDetAndInventario(produccion, inventary, em);

            if (invDet == null)
            {
                invDet = new InventarioDet();
                invDet.setFecha(new Date());
                invDet.setCantidad(quantity);
                invDet.setInventarioId(inventary);
                invDet.setProduccionDet(produccion);
                em.persist(invDet);
            }
            else
            {
                invDet.setCantidad(invDet.getCantidad().add(quantity));
                em.merge(invDet);
            }                    
        }
    }

    @Override
    protected void releaseFromOrder(BigDecimal quantity, Producto product, SourceDetail destinyDetail, EntityManager entityManager) throws ShortageException
    {
       throw new UnsupportedOperationException("Not supported yet.");
    }
}
