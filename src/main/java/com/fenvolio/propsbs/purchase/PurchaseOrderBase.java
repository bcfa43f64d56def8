/*
 * Represents a purchase order as a cost document and fills its lines from the branch's stock
 * limits. The constructor loads the base price list. addStockLines picks the stock rows and hands
 * them to computeOrderLines. For each product, computeOrderLines uses totalStock to work out a
 * quantity and then adds, updates or removes the order line. getLines loads the order's lines once
 * and keeps them in a cache, and findLine searches that cache. Callers must set order before using
 * the line methods, because those read its type and lines.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.base.CostDocument;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class PurchaseOrderBase extends CostDocument {

    /**
     * The persisted order this document wraps; clear() sets it to null, and after that getLines
     * returns null.
     */
    protected PedidoDeCompra     order;
    /**
     * Cache of the order's lines; it stays null until getLines loads it on first use.
     */
    private   List<PedidoDeCompraDet>  details;
    protected ListaDePrecio      priceList;

    public PurchaseOrderBase(TerminalConfig terminal) {
        this(null, terminal);
    }

    public PurchaseOrderBase(PedidoDeCompra order, TerminalConfig terminal) {
        super(terminal);
        this.order = order;
        try {
            // If the base price list lookup fails, the exception is caught and priceList stays
            // null.
            priceList = ListaDePrecio.findBaseList();
        } catch(DataAccessException de) {
        }
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("purchase order");
    }

    @Override
    public String getTypeCode() {
        return "order purchase";
    }

    @Override
    public void cancel(HashMap attr) throws DataAccessException {
    }

    @Override
    protected Integer nextNumber(EntityManager mgr) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Orders of type blank, manual or purchase get no generated lines. With no categories, every
     * stock row with limits in the branch is used; otherwise each category's rows are processed in
     * turn, so a product that appears in two categories is computed twice and the later result
     * wins.
     */
    protected void addStockLines(List<Categoria> categories, EntityManager mgr) {
        if(order.getTipo().equals("blank") || order.getTipo().equals("manual") || order.getTipo().equals("purchase")) {
            return;
        } else {
            if(categories == null || categories.isEmpty()) {
                computeOrderLines(Stock.listWithMaxMinBySucursal(context.branch, mgr), mgr);
            } else {
                for(Categoria ca: categories) {
                    computeOrderLines(Stock.listWithMaxMinByCategoriaSucursal(ca, context.branch, mgr), mgr);
                }
            }
        }
        
    }

    /**
     * For each stock row, the order type decides the quantity: the maximum or minimum minus the
     * total stock, or the reorder amount. Rows with no limit for that type are skipped. Any other
     * type gives zero, which removes an existing line for the product.
     */
    private void computeOrderLines(List<Stock> stocks, EntityManager mgr) {
        BigDecimal request;
        for(Stock stock: stocks) {
            PedidoDeCompraDet det = null;
            switch(order.getTipo()) {
                case "maximum":
                    if(stock.getMaximo() == null) continue;
                    request = stock.getMaximo().subtract(totalStock(stock.getProductoId(), context.branch, mgr));
                    break;
                case "minimum":
                    if(stock.getMinimo() == null) continue;
                    request = stock.getMinimo().subtract(totalStock(stock.getProductoId(), context.branch, mgr));
                    break;
                case "refill point":
                    if(stock.getAlerta() == null) continue;
                    // Example: with alert 5, total stock 4.5 and reorder amount 20, the request is
                    // 20; with total stock 6, the request is zero.
                    if(totalStock(stock.getProductoId(), context.branch, mgr).compareTo(stock.getAlerta()) <= 0
                            && stock.getAlertaPedir() != null) {    // We decide the stock is below the refill point
                        request = stock.getAlertaPedir();
                    } else {
                        request = BigDecimal.ZERO;
                    }
                    break;
                default:
                    request = BigDecimal.ZERO;
            }
            // Example: with maximum 10 and total 3.4 the request is 6.6, and rounding up gives 7.
            // A request of 0.5 becomes 1. A negative request such as -2.3 becomes -3 and adds no
            // line.
            if(request.compareTo(new BigDecimal(0.01)) > 0 && request.compareTo(BigDecimal.ONE) < 0) {
                request = BigDecimal.ONE;
            } else {
                request = request.setScale(0, RoundingMode.UP);
            }
            // Example: with a minimum order of 12 and a request of 7, the line asks for 12; a zero
            // request is left alone.
            if(stock.getPedidoMinimo() != null && request.compareTo(BigDecimal.ZERO) > 0
                    && request.compareTo(stock.getPedidoMinimo()) < 0) {
                request = stock.getPedidoMinimo(); // Minimum request forces user to order more than need
            }

            // An existing line for the product is updated in place rather than duplicated, and the
            // budget cost is taken from the product's cost price when there is one.
            det = findLine(stock.getProductoId());
            if(request.compareTo(BigDecimal.ZERO) > 0) {
                ProductoPrecio price = ProductoPrecio.queryByProducto(stock.getProductoId(), mgr);
                if(det == null) {
                    det = new PedidoDeCompraDet();
                    det.setFecha(new Date());
                    det.setCantidadPedida(request);
                    det.setProductoId(stock.getProductoId());
                    det.setPedidoDeCompraId(order);
                    det.setJustificado(false);
                    det.setCredito(false);
                    det.setAlmacenId(context.warehouse);
                    mgr.persist(det);
                    if(price != null && price.getPrecioCosto() != null)
                        det.setCostoPresupuesto(price.getPrecioCosto());
                    addOrReplaceLine(det);
                } else {
                    det.setCantidadPedida(request);
                    if(price != null && price.getPrecioCosto() != null)
                        det.setCostoPresupuesto(price.getPrecioCosto());
                    addOrReplaceLine(mgr.merge(det));
                }
            } else if(det != null) {
                // The line is looked up again by id so that remove gets an instance managed by
                // this EntityManager.
                det = mgr.find(PedidoDeCompraDet.class, det.getId());
                mgr.remove(det);
                getLines().remove(det);
            }
        }
    }

    // Stock of the product plus the stock of its derived products, converted by their factor
    private BigDecimal totalStock(Producto productoId, Sucursal branch, EntityManager mgr) {
        // Example: 5 units of the product, plus 30 units of a derived product with factor 12, give
        // 5 + 30/12 = 7.5. Each division is rounded half-up to two decimals.
        BigDecimal totalStock = BigDecimal.ZERO.add(Inventario.sumByProductoSucursal(productoId, branch, mgr));
        List<Factor> factors = Factor.queryListByProductoOrigen(productoId, mgr);
        for(Factor f: factors) {
            totalStock = totalStock.add(Inventario.sumByProductoSucursal(f.getProductoDestinoId(), branch, mgr).
                    divide(f.getFactor(), 2, RoundingMode.HALF_UP));
        }
        return totalStock;
    }

    /**
     * Linear scan of the cached lines that returns the first line whose product is equal to the
     * given one, or null.
     */
    protected PedidoDeCompraDet findLine(Producto product) {
        for(PedidoDeCompraDet det : getLines()) {
            if(det.getProductoId().equals(product))
                return det;
        }
        return null;
    }

    @Override
    public Integer getId() {
        return order.getId();
    }

    public PedidoDeCompra getOrder() {
        return order;
    }

    @Override
    public List<PedidoDeCompraDet> getLines() {
        // When the lookup throws, details stays null, so the next call tries the load again.
        if(order == null)
            return null;
        if(details == null) {
            try {
                details = PedidoDeCompraDet.findByPedidoDeCompra(order);
            } catch(DataAccessException ex) {
            }
        }
        return details;
    }

    @Override
    public void discard() throws DataAccessException {
        // Only an order whose status is "order" can be discarded; in any other status the call
        // does nothing.
        if(!order.getEstatus().equals("order"))
            return;
        TransactionRunner.defaultTemplate.execute((EntityManager mgr) -> {
            order.setEstatus("removed");
            // The field is replaced with the merged instance so that later changes go to the
            // managed copy.
            order = mgr.merge(order);
        });
    }

    public void updateDetailText(String text, PedidoDeCompraDet det) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager mgr) -> {
            det.setObservacion(text);
            // The merged line replaces the old one in the document's line list, so the list holds
            // the saved text.
            addOrReplaceLine(mgr.merge(det));
        });
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public Object getReference() {
        return getOrder();
    }

    @Override
    public void clear() {
        order = null;
    }

}
