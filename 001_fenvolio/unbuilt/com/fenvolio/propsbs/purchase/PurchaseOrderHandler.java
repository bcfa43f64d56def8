/*
 * Creates and edits purchase orders as PedidoDeCompra entities, and each change runs inside
 * AppConfig.tran so it commits as one unit. doCreate builds the order header from the session
 * context and persists it. It then fills the order either through computeBudget with category data
 * or with detail lines built from a priced product list. Detail lines are PedidoDeCompraDet rows
 * tied back to the shared order field, and each new or merged line is handed to the inherited
 * putItem. doEdit and updateDetail assume order already holds an existing order, set by the second
 * constructor or by an earlier doCreate.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.catalog.ProductPricing;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class PurchaseOrderHandler extends PurchaseOrderOperation {

    /**
     * Key names for the two lists doCreate reads from its params; doCreate looks them up by the
     * same literal strings.
     */
    public static final String CATEGORIES_KEY = "categories";
    public static final String PRODUCTS_KEY = "products";

    public PurchaseOrderHandler(Session session) {
        super(session);
    }

    public PurchaseOrderHandler(PedidoDeCompra order, Session session) {
        super(order, session);
    }

    /**
     * Only type "by projection" takes the product-list path; every other type value passes the
     * categories list and the session warehouse to computeBudget. The order is persisted before
     * either branch so detail lines created there can reference it, and its budget starts at zero.
     */
    @Override
    public void doCreate(HashMap params) throws AppException {
        String type = (String) params.get("type");

        AppConfig.tran.run(entityManager -> {
            
            order = new PedidoDeCompra();

            order.setDescripcion((String) params.get("description"));
            order.setTipo(type);
            order.setEstatus("order");
            order.setFecha(new java.util.Date());
            order.setAplicaIva(true);
            order.setAplicaIeps(true);
            order.setPedido(true);
            
            order.setCreaUid(context.user);
            
            order.setSucursalId(context.branch);
            
            order.setPedidoDeCompraDetList(new ArrayList<>());
            
            order.setPresupuesto(BigDecimal.ZERO);

            entityManager.persist(order);
            
            if (!type.equals("by projection")) {
                computeBudget((List)params.get("categories"),
                        context.warehouse, entityManager);
            } else {
                addProducts((List)params.get("products"), entityManager);
            }
        });
    }

    @Override
    public void doEdit(HashMap params) throws AppException {
        
        AppConfig.tran.run(entityManager -> {
            order.setFechaSurtido(new java.util.Date());
            order.setDescripcion((String) params.get("observation"));
            order.setEstatus("active");
            // merge returns the managed copy, so it replaces the field and later edits in this
            // handler act on the persisted instance.
            order = entityManager.merge(order);
        });
    }

    @Override
    public void doSave(HashMap params) throws AppException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected StockMovement createAccumulator() {
        return null;
    }

    /**
     * Takes the ordered amount from productLine rather than from quantity, marks the line as
     * neither credit nor justified, links it to the current order and persists it in the caller's
     * entity manager.
     */
    @Override
    protected Line createItem(
            BigDecimal quantity, 
            ProductLine productLine,
            EntityManager entityManager)
            throws AppException {

        PedidoDeCompraDet orderDet = new PedidoDeCompraDet();

        orderDet.setCantidadPedida(productLine.getQuantity());

        orderDet.setProductoId(productLine.getProduct());

        orderDet.setCredito(false);
        orderDet.setJustificado(false);
        orderDet.setPedidoDeCompraId(order);

        entityManager.persist(orderDet);

        return orderDet;
    }

    public void updateDetail(
            BigDecimal quantity, 
            Line line) throws AppException {
        
        // line must be a PedidoDeCompraDet or the cast fails; putItem receives the merged, managed
        // copy.
        AppConfig.tran.run(manager -> {
            PedidoDeCompraDet orderDet = (PedidoDeCompraDet) line;

            orderDet.setCantidadPedida(quantity);

            putItem((Line) manager.merge(orderDet));
        });
    }

    /**
     * Skips entries whose final price is null, zero or negative, so prices null, 0 and 3 yield a
     * line only for the third. If findLineByProduct finds the product already on the order, its
     * ordered amount is overwritten and the line is merged; otherwise a new line is persisted. In
     * both cases the final price value becomes the line's ordered amount.
     */
    private void addProducts(final List<ProductPricing> list,
            EntityManager entityManager) throws AppException {
        
        for (ProductPricing productPricing : list) {
            
            if (productPricing.getFinalPrice() != null
                    && productPricing.getFinalPrice()
                            .compareTo(BigDecimal.ZERO) > 0) {
                
                Producto producto = Producto.findById(productPricing.getId());

                PedidoDeCompraDet orderDetail = findLineByProduct(producto);

                if (orderDetail == null) {
                    orderDetail = new PedidoDeCompraDet();
                    
                    orderDetail.setCantidadPedida(productPricing
                            .getFinalPrice());
                    
                    orderDetail.setProductoId(producto);
                    
                    orderDetail.setPedidoDeCompraId(order);
                    
                    orderDetail.setJustificado(false);
                    orderDetail.setCredito(false);
                    
                    entityManager.persist(orderDetail);
                    
                    putItem(orderDetail);
                } else {
                    orderDetail.setCantidadPedida(productPricing.getFinalPrice());
                    orderDetail = (PedidoDeCompraDet)entityManager.
                            merge(orderDetail);
                    putItem(orderDetail);
                }

            }
        }
    }

}
