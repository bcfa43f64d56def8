/*
 * Holds one PedidoDeCompra in the order field and exposes its detail list as the document's lines;
 * the class is abstract, so concrete order types extend it. Its central logic, updateBudget with
 * computeBudget, turns per-warehouse stock limits into order quantities according to the order's
 * tipo. It adds, updates or deletes lines, and sums quantity times cost price into the order's
 * presupuesto. The constructor loads the base price list into the inherited store, and a lookup
 * failure leaves it unset.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.lines.costing.CostingDocument;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public abstract class PurchaseOrderOperation extends CostingDocument {
    /**
     * Null when built with the one-argument constructor or after clear.
     */
    protected PedidoDeCompra order;

    public PurchaseOrderOperation(Session session) {
        this(null, session);
    }

    public PurchaseOrderOperation(PedidoDeCompra order, Session session) {
        super(session);
        this.order = order;
        try {   // load the base price list; a failure is ignored
            store.setPriceList(ListaDePrecio.findBaseList());
        } catch (AppException ignored) {
        }
    }

    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.getString("purchase order");
    }

    ;
    @Override
    public String getTypeKey() {
        return "order purchase";
    }

    ;

    @Override
    protected Integer nextSequence(EntityManager em) throws AppException {
        return 1;
    }

    ;

    @Override
    public void doCancel(HashMap info) throws AppException {

    }


    /**
     * Runs in the caller's transaction and needs an order with a non-null tipo; "blank", "manual"
     * and "purchase" orders are left untouched. Without categories, every stock row of w that has
     * limits is processed at once. Otherwise each category is processed in turn and its budgets
     * are added. The sum replaces presupuesto.
     */
    protected void updateBudget(List<Categoria> categories, Almacen w, EntityManager em) {

        if (order.getTipo().equals("blank") || order.getTipo().equals("manual") || order.getTipo().equals("purchase"))
            return;

        BigDecimal budget = BigDecimal.ZERO;

        if (categories == null || categories.isEmpty()) {
            List<Stock> ss = Stock.findWithMaxMinByAlmacen(w, em);
            budget = computeBudget(ss, w, em);
        } else {
            for (Categoria cat : categories) {
                List<Stock> ss = Stock.findWithMaxMinByCategoriaAlmacen(cat, w, em);
                budget = budget.add(computeBudget(ss, w, em));
            }
        }

        order.setPresupuesto(budget);
        order = em.merge(order);
    }

    /**
     * Rows lacking a maximum or minimum are skipped. Current stock is the product's own inventory
     * plus each derived product's inventory divided by its factor, to two decimals half-up. For
     * example, 4 units plus 30 derived units at factor 12 count as 4 + 2.50 = 6.50.
     */
    private BigDecimal computeBudget(List<Stock> ss, Almacen w, EntityManager em) {
        BigDecimal budget = BigDecimal.ZERO;

        for (Stock rs : ss) {
            if (rs.getMaximo() == null || rs.getMinimo() == null)
                continue;

            BigDecimal amountToOrder;
            BigDecimal currentStock = BigDecimal.ZERO;
            Inventario inv = Inventario.findByProductoAndAlmacen(rs.getProducto(), w, em);
            if (inv != null)
                currentStock = inv.getCantidad();

            for (Factor fp : Factor.findListByProductoOrigen(rs.getProducto(), em)) {
                Inventario pInv = Inventario.findByProductoAndAlmacen(fp.getProductoDestino(), w, em);
                if (pInv != null)
                    currentStock = currentStock.add(pInv.getCantidad().divide(fp.getFactor(), 2, RoundingMode.HALF_UP));
            }

            // "maximum" and "minimum" fill up to that limit. "fix" orders the whole maximum once
            // stock is at or below the minimum. "refill point" orders pedir, or 1 when pedir is
            // null, once stock reaches alerta; other tipos order nothing. With maximum 20 and
            // stock 6.50, "maximum" gives 13.50.
            switch (order.getTipo()) {
                case "maximum":
                amountToOrder = rs.getMaximo().subtract(currentStock);
                break;
                case "minimum":
                amountToOrder = rs.getMinimo().subtract(currentStock);
                break;
                case "fix":
                if (currentStock.compareTo(rs.getMinimo()) <= 0)
                    amountToOrder = rs.getMaximo();
                else
                    amountToOrder = BigDecimal.ZERO;
                break;
                case "refill point":
                // Skipping here leaves any existing line for the product as it was.
                if (rs.getAlerta() == null)
                    continue;

                if (currentStock.compareTo(rs.getAlerta()) <= 0)
                    if (rs.getPedir() != null)
                        amountToOrder = rs.getPedir();
                    else
                        amountToOrder = BigDecimal.ONE;
                else
                    amountToOrder = BigDecimal.ZERO;
                break;
                default:
                amountToOrder = BigDecimal.ZERO;
                break;

            }

            // Stock above the limit yields a negative amount, which is clamped to zero so the
            // removal branch handles it.
            if (amountToOrder.compareTo(BigDecimal.ZERO) <= 0)
                amountToOrder = BigDecimal.ZERO;

            PedidoDeCompraDet det = findLineByProduct(rs.getProducto());

            if (amountToOrder.compareTo(BigDecimal.ZERO) > 0) {
                // Only positive amounts add to the budget, at cost price: 13.50 at cost 8 adds
                // 108.
                budget = budget.add(amountToOrder.multiply(ProductoPrecio.findByProducto(rs.getProducto(), em).getPrecioCosto()));
                // A missing line is persisted and registered; an existing one gets the new
                // quantity and its merged copy is registered.
                if (det == null) {
                    PedidoDeCompraDet nd = new PedidoDeCompraDet();
                    nd.setCantidadPedida(amountToOrder);
                    nd.setProductoId(rs.getProducto());
                    nd.setPedidoDeCompraId(order);
                    nd.setJustificado(false);
                    nd.setCredito(false);

                    em.persist(nd);
                    registerLine(nd);
                } else {
                    det.setCantidadPedida(amountToOrder);
                    registerLine(em.merge(det));
                }
            } else {
                // A zero amount deletes any existing line, reloading it by id so em.remove
                // receives a managed instance, then drops it from the in-memory list.
                if (det != null) {
                    PedidoDeCompraDet de = em.find(PedidoDeCompraDet.class, det.getId());
                    em.remove(de);
                    getList().remove(de);
                }
            }
        }

        return budget;
    }

    /**
     * Linear search by product equality that returns the first match or null; it needs a loaded
     * order.
     */
    protected PedidoDeCompraDet findLineByProduct(Producto product) {
        for (PedidoDeCompraDet det : getList()) {
            if (det.getProductoId().equals(product))
                return det;
        }
        return null;
    }

    @Override
    public Integer getId() {
        return order.getId();
    }

    @Override
    public PedidoDeCompra getState() {
        return order;
    }

    ;
    @Override
    public List<PedidoDeCompraDet> getList() {
        if (order == null)
            return null;

        return order.getPedidoDeCompraDetList();
    }

    @Override
    public void clear() {
        order = null;
    }

    @Override
    public void remove() throws AppException {
        if (!order.getEstatus().equals("order"))
            return;

        AppConfig.transactionRunner.execute((em) -> {
            order.setEstatus("removed");
            order = em.merge(order);
        });

    }
}
