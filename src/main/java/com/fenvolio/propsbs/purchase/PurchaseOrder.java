/*
 * Builds and maintains a purchase order (PedidoDeCompra) held in the inherited order field. start
 * persists a new order in status "order" and fills it either from stock categories or, for type
 * "by projection", from a list of products with quantities to order. complete then makes the order
 * "active". updateDetail changes a line's ordered quantity, and getTotal sums ordered quantity
 * times budget cost. createCostTracker returns null, so no stock-effect object is supplied.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.PriceLine;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PurchaseOrder extends PurchaseOrderBase
{  
    /**
     * Parameter keys for start; their values equal the literal keys "categories" and "products"
     * that start reads.
     */
    public static final String categoriesKey = "categories", productsKey = "products";

    public PurchaseOrder(TerminalConfig aContext) 
    {        
        super(aContext);
    }

    public PurchaseOrder(PedidoDeCompra aPedido, TerminalConfig aContext)
    {
        super(aPedido, aContext);
    }
    
    @Override
    public void start(final HashMap aParams) throws DataAccessException
    {
        // type is read before the transaction and must be non-null, because the branch below calls
        // equals on it.
        final String type = (String)aParams.get("type");
        
        TransactionRunner.defaultTemplate.execute(new ManagerAction() 
        {
            @Override
            public void execute(EntityManager aManager) throws DataAccessException
            {                
                // Each start replaces any order this instance already held; the new one starts with
                // status "order" and an empty detail list.
                order = new PedidoDeCompra();
                order.setDescripcion((String)aParams.get("description"));
                order.setTipo(type);
                order.setEstatus("order");
                order.setFecha(new Date());
                // Every new order starts dated now, with IVA and IEPS applied and bloquear false,
                // owned by the terminal's user and branch.
                order.setAplicaIva(true);
                order.setAplicaIeps(true);
                order.setPedido(true);
                order.setBloquear(false);
                order.setCreaUid(context.user);
                order.setSucursalId(context.branch);
                
                order.setPedidoDeCompraDetList(new ArrayList<>());
                
                // The order is persisted before any line is built, so the lines added below
                // reference an order the manager already knows.
                aManager.persist(order);
                
                // Every type other than "by projection" fills its lines from the categories list.
                if (!type.equals("by projection"))
                    addStockLines((List)aParams.get("categories"), aManager);
                else
                    addProducts((List<PriceLine>)aParams.get("products"), aManager);
            }
        });
    }
    
    @Override
    public void complete(final HashMap aParams) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() 
        {
            @Override
            public void execute(EntityManager aManager) 
            {
                // The "observation" parameter overwrites the description that start stored; a
                // missing key stores null.
                order.setDescripcion((String)aParams.get("observation"));
                order.setEstatus("active");
                order = aManager.merge(order);
            }
        });
    }
    
    @Override
    public void hold(HashMap aParams) throws DataAccessException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected DocumentLine buildPricedLine(BigDecimal aQuantity, DocumentDetail aDetail, EntityManager aManager) throws DataAccessException 
    {
        PedidoDeCompraDet line = new PedidoDeCompraDet();
        line.setFecha(new Date());
        line.setCantidadPedida(aDetail.getQuantity());
        line.setProductoId(aDetail.getProduct());
        line.setCredito(false);
        line.setJustificado(false);
        line.setPedidoDeCompraId(order);
        line.setAlmacenId(context.warehouse);
        
        // The budget cost comes from the product's price record when that record has a cost price;
        // otherwise it stays unset.
        ProductoPrecio price = ProductoPrecio.queryByProducto(line.getProductoId(), aManager);
        if (price != null && price.getPrecioCosto() != null)
            line.setCostoPresupuesto(price.getPrecioCosto());
        
        aManager.persist(line);
        
        return line;
    }

    public void updateDetail(final BigDecimal aQuantity, final DocumentLine aLine) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute(new ManagerAction() 
        {
            @Override
            public void execute(EntityManager aManager) throws DataAccessException
            {
                PedidoDeCompraDet line = (PedidoDeCompraDet)aLine;
                line.setCantidadPedida(aQuantity);
                // The merged copy is passed to addOrReplaceLine, so the order's lines hold the
                // managed instance.
                addOrReplaceLine(aManager.merge(line));
            }
        });
    }
    
    /**
     * Adds or updates one line per product with a positive quantity to order; null, zero and
     * negative values are skipped. The quantity to order is used as the ordered quantity.
     */
    private void addProducts(List<PriceLine> aProducts, EntityManager aManager) throws DataAccessException
    {
        Producto product;
        ProductoPrecio price;
        PedidoDeCompraDet line;
        
        for (PriceLine pl : aProducts)
        {
            if (pl.getQuantityToOrder() != null && pl.getQuantityToOrder().compareTo(BigDecimal.ZERO) > 0)
            {
                product = Producto.findById(pl.getId());
                price = ProductoPrecio.queryByProducto(product, aManager);
                // When findLine returns a line, its quantity and budget cost are overwritten
                // instead of a second line being added. If a product is listed twice, the last
                // quantity wins.
                line = findLine(product);
                
                if (line == null)
                {
                    line = new PedidoDeCompraDet();
                    line.setFecha(new Date());
                    line.setCantidadPedida(pl.getQuantityToOrder());
                    line.setProductoId(product);
                    line.setPedidoDeCompraId(order);
                    line.setJustificado(false);
                    line.setCredito(false);
                    line.setAlmacenId(context.warehouse);
                    
                    if (price != null && price.getPrecioCosto() != null)
                        line.setCostoPresupuesto(price.getPrecioCosto());
                    
                    // A new line is persisted and then added to the order's lines. An existing
                    // line is merged instead, and the managed copy replaces it.
                    aManager.persist(line);
                    addOrReplaceLine(line);
                }
                else
                {
                    line.setCantidadPedida(pl.getQuantityToOrder());
                    if (price != null && price.getPrecioCosto() != null)
                        line.setCostoPresupuesto(price.getPrecioCosto());
                    addOrReplaceLine(aManager.merge(line));
                }
            }
        }
        
        // After all the lines are handled, the order itself is merged and the field keeps the
        // managed copy.
        order = aManager.merge(order);
    }

    @Override
    protected InventoryMovement createCostTracker() 
    {
        return null;
    }
    
    /**
     * Sums ordered quantity times budget cost for each line, so 2 × 10 plus 3 × 5 gives 35. An
     * order with no lines gives zero.
     */
    public BigDecimal getTotal()
    {
        BigDecimal total = BigDecimal.ZERO;
        for (PedidoDeCompraDet detail : getLines())
            total = total.add(detail.getCantidadPedida().multiply(detail.getCostoPresupuesto()));
        return total;
    }
}
