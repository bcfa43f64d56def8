/*
 * Manages one Pedido through its life: creating it, adding priced detail lines with package
 * components, changing quantities, prices and discounts, moving its status, and building a
 * bar/kitchen ticket. Each public change runs inside AppConfig.transactionRunner and merges the
 * entity, and most status setters replace the held order with the merged copy. The pricer's price
 * list has to be set before any quote. The order-based constructor, doCreate and createFromTake
 * set it from the order's price list. updateOrder assigns the branch order number and the next
 * status, links a held take record, and creates the ticket.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsbs.catalog.DuplicateException;
import com.fenvolio.propsbs.catalog.PricedItem;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.DocumentLine;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.BebidaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.PedidoDetComp;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.TomaPedidoDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.pricing.PriceQuote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class OrderEditor extends BaseCharge {

    /**
     * Take record to link to the order in updateOrder; it stays null unless given by the
     * constructor or setOrderTake, and clear resets it.
     */
    private TomaPedidoDet orderTake;
    /**
     * The order being edited; it is null until it is given, created by doCreate or createFromTake,
     * and most methods dereference it without a null check.
     */
    private Pedido order;
    /**
     * Map key under which persistNewOrder expects the Usuario recorded as the taker.
     */
    public static final String EMPLOYEE_TAKE_KEY = "employee take";

    /**
     * Returns each product of the order's details once, in first-seen order; duplicates are
     * detected with List.contains, so they follow Producto.equals.
     */
    public static List<Producto> distinctProducts(Pedido order) {
        List<Producto> ids = new ArrayList<>();

        order.getPedidoDetList().forEach(item -> {
            if (!ids.contains(item.getProductoId())) {
                ids.add(item.getProductoId());
            }
        });

        return ids;
    }

    /**
     * The bar flag picks which pair of fields is stamped: the bar status and end time, or the
     * kitchen status and end time; both pairs get "supply" and the current time.
     */
    public static void finishDrink(boolean bar, Bebida bebida) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            if (bar) {
                bebida.setEstatus("supply");
                bebida.setTerminaBebida(new Date());
            } else {
                bebida.setEstatusCocina("supply");
                bebida.setTerminaCocina(new Date());
            }
            entityManager.merge(bebida);
        });
    }

    public OrderEditor(TomaPedidoDet orderTake, Session session) {
        super(session);
        this.orderTake = orderTake;
    }

    public OrderEditor(Pedido order, Session session) {
        super(session);
        this.order = order;
        // Sets the price list on the pricer up front, so later quotes for this order use it.
        pricer.setPriceList(order.getListaDePrecioId());
    }

    /**
     * Session-only editor: order stays null until doCreate or createFromTake builds one.
     */
    public OrderEditor(Session session) {
        super(session);
    }

    @Override
    public void doCreate(HashMap map) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            persistNewOrder(map, entityManager);
        });
        // Runs after the transaction, reading the price list that persistNewOrder placed on the
        // new order.
        pricer.setPriceList(order.getListaDePrecioId());
    }

    private void persistNewOrder(HashMap map, EntityManager entityManager) throws AppException {
        // New orders start in status "operation", dated now, created by the session user in the
        // session branch; a missing map key leaves that field null, and a value of another type
        // throws ClassCastException.
        order = new Pedido();

        // Set data to persist.
        order.setTomaUid((Usuario) map.get(EMPLOYEE_TAKE_KEY));
        order.setClienteId((Cliente) map.get("client"));
        order.setListaDePrecioId((ListaDePrecio) map.get("price list"));
        order.setEstatus("operation");
        order.setFecha(new Date());
        order.setCreaUid(session.user);
        order.setSucursalId(session.branch);
        entityManager.persist(order);
    }

    @Override
    public void doEdit(HashMap map) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            updateOrder(map, entityManager);
        });
    }

    void updateOrder(HashMap map, EntityManager entityManager) throws AppException {
        // Update data to persist.
        order.setClienteId((Cliente) map.get("client"));
        order.setListaDePrecioId((ListaDePrecio) map.get("price list"));
        // The order number is assigned here at edit time, from the branch-scoped counter, not when
        // the order is created.
        order.setOrden(Pedido.computeNextIdBySucursal(session.branch, entityManager));
        // Branches that review orders send them to "active"; the others go straight to
        // "assortment".
        if (session.branch.getRevisionDePedido()) {
            order.setEstatus("active");
        } else {
            order.setEstatus("assortment");
        }
        // Keeps the managed merged copy, so the take link and the ticket below refer to the
        // persisted order.
        order = entityManager.merge(order);

        if (orderTake != null) {
            orderTake.setPedidoId(order);
            entityManager.merge(orderTake);
        }

        generateDrinkTicket(entityManager);
    }

    @Override
    public void doSave(HashMap map) throws AppException {
    }

    @Override
    public void doCancel(HashMap map) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("canceled");
            order = entityManager.merge(order);
        });
    }

    @Override
    public void remove() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("removed");
            order = entityManager.merge(order);
        });
    }

    @Override
    protected Line createItem(BigDecimal quantity, ProductLine item, EntityManager entityManager) throws AppException {
        PedidoDet det = new PedidoDet();

        det.setPrecioManual(false);
        det.setCantidad(quantity);
        det.setObservacion(item.getDescription());
        // VAT comes from the product applied to the branch rate; IEPS comes from the product
        // alone.
        det.setPorcIva(item.getProduct().applyIva(session.branch.getPorcIva()));
        det.setPorcIeps(item.getProduct().getEffectiveIepsPct());
        det.setProductoId(item.getProduct());
        ProductoPrecio itemPrice = ProductoPrecio.findByProducto(item.getProduct(), entityManager);
        // With no ProductoPrecio row, cost and base price fall back to zero rather than failing.
        if (itemPrice == null) {
            det.setPrecioCosto(BigDecimal.ZERO);
            det.setPrecioBase(BigDecimal.ZERO);
        } else {
            det.setPrecioCosto(itemPrice.getPrecioCosto());
            det.setPrecioBase(itemPrice.getPrecioBase());
        }

        // A supplied unit price marks the line manual and leaves no discount; applyAmount later
        // skips re-quoting such lines.
        if (item.getUnitPrice() != null) {
            det.setPrecioManual(true);
            det.setPrecioUnit(item.getUnitPrice());
            det.setDescuentoUnit(null);
        } else {
            // The quote uses the item's own quantity, not the quantity argument stored on the
            // line.
            PriceQuote quote = pricer.quote(item.getQuantity(), item.getProduct(), entityManager);
            det.setPrecioUnit(quote.getAmount());
            det.setDescuentoUnit(quote.getAdjustment());
        }

        det.setPedidoId(order);

        // The line is persisted before the package branch, so that component rows can reference
        // it.
        entityManager.persist(det);

        // Packages get their components and the components' surcharge added to the unit price.
        if (item.getProduct().isPackage()) {
            DocumentLine docLine = (DocumentLine) item;
            det = addComponents(quantity, det, ((DocumentLine) item).getDetails(), entityManager);
            // After the components are stored, the package surcharge is added: a unit price of 100
            // with a surcharge of 15 becomes 115. A package item that is not a DocumentLine fails
            // on the cast.
            det.setPrecioUnit(det.getPrecioUnit().add(docLine.getPrecioAdicional()));
        }

        return det;
    }

    private PedidoDet addComponents(BigDecimal quantity, PedidoDet det, List<PricedItem> details, EntityManager entityManager) throws AppException {
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalPrice = BigDecimal.ZERO;

        if (details.isEmpty()) {
            // An empty component list aborts with DuplicateException before anything is stored for
            // components.
            throw new DuplicateException("the components have not been specified");
        }

        for (PricedItem item : details) {
            // Component quantity is the package quantity times the per-package amount, rounded
            // half up to two decimals: 3 packages × 0.333 gives 0.999, stored as 1.00.
            BigDecimal actualQty = quantity.multiply(item.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);

            ProductoPrecio itemPrice = ProductoPrecio.findByProducto(item.getProduct(), entityManager);

            PedidoDetComp comp = new PedidoDetComp();
            comp.setCantidad(actualQty);
            // The per-package amount is kept separately, so the unrounded ratio survives.
            comp.setCantidadPaquete(item.getPrice());
            comp.setPrecioAdicional(item.getPrecioAdicional());
            comp.setProductoId(item.getProduct());
            comp.setPedidoDetId(det);

            entityManager.persist(comp);

            // Adding to the in-memory list lets the returned line carry its components without a
            // reload.
            det.getPedidoDetCompList().add(comp);

            // Cost and base totals use the rounded component quantity, and a component with no
            // ProductoPrecio row counts as zero, like the main line.
            if (itemPrice != null) {
                totalCost = totalCost.add(itemPrice.getPrecioCosto().multiply(comp.getCantidad()));
                totalPrice = totalPrice.add(itemPrice.getPrecioBase().multiply(comp.getCantidad()));
            }
        }

        // Package cost and base price are the component totals per package unit.
        det.setPrecioCosto(totalCost.divide(det.getCantidad(), 2, BigDecimal.ROUND_HALF_UP));
        // Same per-unit rule for both values: component cost 1.00×20 + 2.00×5 = 30.00 over a line
        // quantity of 3 gives 10.00; a zero line quantity makes divide throw ArithmeticException.
        det.setPrecioBase(totalPrice.divide(det.getCantidad(), 2, BigDecimal.ROUND_HALF_UP));

        // Returns the merged instance, which createItem then adjusts with the surcharge.
        return entityManager.merge(det);
    }

    @Override
    protected Integer nextSequence(EntityManager entityManager) throws AppException {
        // Uses the same branch-scoped counter that updateOrder uses for order numbers.
        return Pedido.computeNextIdBySucursal(session.branch, entityManager);
    }

    @Override
    public Integer getId() {
        return order.getId();
    }

    public Pedido getOrder() {
        return order;
    }

    @Override
    public List<PedidoDet> getList() {
        if (order == null) {
            // Returns null rather than an empty list while no order is held.
            return null;
        }

        return order.getPedidoDetList();
    }

    @Override
    public void clear() {
        // After clearing, any method that touches order needs a new order first.
        order = null;
        orderTake = null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getTypeKey() {
        return null;
    }

    @Override
    public void setNote(String value) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setObservacion(value);
            order = entityManager.merge(order);
        });
    }

    @Override
    public String getKind() {
        return order.getObservacion();
    }

    @Override
    public void applyText(String value, ChargeLine cLine) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            PedidoDet det = (PedidoDet) cLine;
            det.setObservacion(value);
            // Only the observation text changes; price and quantity stay as they were.
            putItem(entityManager.merge(det));
        });
    }

    @Override
    public void applyAmount(BigDecimal value, ChargeLine lLine) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            PedidoDet det = (PedidoDet) lLine;
            det.setCantidad(value);

            // Manual-price lines keep their unit price when the quantity changes; the others get a
            // fresh quote and discount for the new quantity.
            if (!det.getPrecioManual()) {
                PriceQuote quote = pricer.quote(det.getCantidad(), det.getProductoId(), entityManager);
                det.setPrecioUnit(quote.getAmount());
                det.setDescuentoUnit(quote.getAdjustment());
            }

            putItem(entityManager.merge(det));
        });
    }

    @Override
    public void applyPercent(BigDecimal value, ChargeLine lLine) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            PedidoDet det = (PedidoDet) lLine;
            det.setPrecioUnit(value);
            putItem(entityManager.merge(det));
        });
    }

    @Override
    public Cliente getClient() {
        if (order == null) {
            return null;
        }

        return order.getClienteId();
    }

    @Override
    protected ListaDePrecio getPriceList() {
        if (order == null) {
            return null;
        }
        return order.getListaDePrecioId();
    }

    @Override
    protected void addAmount(BigDecimal value, ChargeLine lLine, EntityManager entityManager) throws AppException {
        PedidoDet det = (PedidoDet) lLine;

        // Restores the undiscounted price by adding back the old discount, then subtracts the new
        // one: a price of 90 with a discount of 10 and a value of 15 becomes 85, with a discount
        // of 15.
        det.setPrecioUnit(det.getPrecioUnit().add(det.getDescuentoUnit()).subtract(value));
        det.setDescuentoUnit(value);

        putItem(entityManager.merge(det));
    }

    @Override
    protected void applyDiscountAmount(BigDecimal value, ChargeLine lLine, EntityManager entityManager) {
        PedidoDet det = (PedidoDet) lLine;

        // A null discount, as manual lines carry, counts as none: 100 with a value of 5 becomes
        // 95.
        if (det.getDescuentoUnit() != null) {
            det.setPrecioUnit(det.getPrecioUnit().add(det.getDescuentoUnit()));
        }

        det.setPrecioUnit(det.getPrecioUnit().subtract(value));
        det.setDescuentoUnit(value);

        putItem(entityManager.merge(det));
    }

    public void markSupplied(ChargeLine line) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            PedidoDet det = (PedidoDet) line;
            // Marking a line as supplied also marks it as reviewed, in the same merge.
            det.setSurtido(true);
            det.setRevisado(true);
            putItem(entityManager.merge(det));
        });
    }

    public void setSupplied(Boolean value, PedidoDet det) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            det.setSurtido(value);
            putItem(entityManager.merge(det));
        });
    }

    public void setServed(Boolean value, PedidoDet det) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            det.setRevisado(value);
            putItem(entityManager.merge(det));
        });
    }

    public void setEmployee(Usuario u) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setTomaUid(u);
            order = entityManager.merge(order);
        });
    }

    public void markOnCheck() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("on check");
            order = entityManager.merge(order);
        });
    }

    public void markOnView() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("on view");
            order = entityManager.merge(order);
        });
    }

    public void markActive() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("active");
            order = entityManager.merge(order);
        });
    }

    public void markAssortment() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            markAssortmentWith(entityManager);
        });
    }

    public void markAssortmentWith(EntityManager entityManager) {
        order.setEstatus("assortment");
        order = entityManager.merge(order);
    }

    /**
     * Same status as markAssortment, but it also stamps the supply date; the held order is not
     * replaced by the merged copy.
     */
    public void markAssorted() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            order.setEstatus("assortment");
            order.setFechaSurtido(new Date());
            entityManager.merge(order);
        });
    }

    /**
     * A line is covered when its quantity equals sold plus deleted, with null counting as zero.
     * compareTo ignores scale, so 5.0 matches 5.00. Quantity 5 with 3 sold and 2 deleted is
     * covered.
     */
    public boolean isFullyCovered() {
        for (PedidoDet det : getList()) {
            BigDecimal qtySold = det.getCantidadVenta();
            if (qtySold == null) {
                qtySold = BigDecimal.ZERO;
            }

            BigDecimal qtyDeleted = det.getCantidadBorrada();
            if (qtyDeleted == null) {
                qtyDeleted = BigDecimal.ZERO;
            }

            if (det.getCantidad().compareTo(qtySold.add(qtyDeleted)) != 0) {
                return false;
            }
        }

        return true;
    }

    public void markOnSale() throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            markOnSaleWith(entityManager);
        });
    }

    public void markOnSaleWith(EntityManager entityManager) {
        order.setEstatus("on sale");
        order = entityManager.merge(order);
    }

    /**
     * True only when every line is reviewed; an order with no lines yields true.
     */
    public boolean allAvailable() {
        for (PedidoDet det : getList()) {
            if (!det.getRevisado()) {
                return false;
            }
        }

        return true;
    }

    // Creates the bar/kitchen ticket for the order when the company has tickets enabled.
    private void generateDrinkTicket(EntityManager entityManager) throws AppException {
        // Nothing is created unless the company generates tickets.
        if (session.company.getGenerarComanda()) {
            Bebida drink = new Bebida();

            // The bar side starts "active" only when there is a drink line, and the kitchen side
            // only when there is a non-drink line; a side with nothing to prepare starts as
            // "supply".
            if (hasDrinks()) {
                drink.setEstatus("active");
            } else {
                drink.setEstatus("supply");
            }

            if (hasNonDrinks()) {
                drink.setEstatusCocina("active");
            } else {
                drink.setEstatusCocina("supply");
            }

            drink.setFecha(new Date());
            drink.setObservacion(order.getObservacion());
            // The ticket number comes from Bebida's own branch counter, separate from the order
            // number.
            drink.setOrden(Bebida.nextIdBySucursal(session.branch, entityManager));
            drink.setCliente(order.getClienteId());
            drink.setPedido(order);
            drink.setCreaUid(order.getCreaUid());
            drink.setVendeUid(order.getTomaUid());
            drink.setSucursal(order.getSucursalId());
            entityManager.persist(drink);

            // Each order line becomes one ticket line, flagged as a drink by its product category.
            for (PedidoDet det : getList()) {
                BebidaDet dDet = new BebidaDet();
                dDet.setCantidad(det.getCantidad());
                dDet.setObservacion(det.getObservacion());
                dDet.setEsBebida(det.getProductoId().getCategoriaId().isBebida());
                dDet.setFecha(new Date());
                dDet.setBebida(drink);
                dDet.setProducto(det.getProductoId());
                dDet.setCreaUid(session.user);

                entityManager.persist(dDet);
            }
        }
    }

    /**
     * An empty order has no drinks, so the bar side of a ticket starts as "supply".
     */
    public boolean hasDrinks() {
        for (PedidoDet det : getList()) {
            if (det.getProductoId().getCategoriaId().isBebida()) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty order likewise yields false here, so the kitchen side starts as "supply".
     */
    public boolean hasNonDrinks() {
        for (PedidoDet det : getList()) {
            if (!det.getProductoId().getCategoriaId().isBebida()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Everything runs in one transaction: look up the referenced entities, persist the order,
     * insert each line, then updateOrder. The orderTake parameter shadows the field, and
     * updateOrder links the field, not this parameter.
     */
    public void createFromTake(PedidoT orderTake, List<PedidoDetT> details) throws AppException {
        AppConfig.transactionRunner.execute(entityManager -> {
            // Lookups use the transaction's entity manager, so the new order references managed
            // entities.
            Usuario user = Usuario.findByIdWith(orderTake.getTomaUid(), entityManager);
            Cliente client = Cliente.findByIdWith(orderTake.getClienteId(), entityManager);
            ListaDePrecio priceList = ListaDePrecio.findByIdWith(orderTake.getListaDePrecioId(), entityManager);

            HashMap map = new HashMap();
            map.put(EMPLOYEE_TAKE_KEY, user);
            map.put("client", client);
            map.put("price list", priceList);

            persistNewOrder(map, entityManager);
            // Must come before insertItem, because createItem quotes non-manual lines through the
            // pricer.
            pricer.setPriceList(order.getListaDePrecioId());

            for (PedidoDetT detail : details) {
                DocumentLine docLine = new DocumentLine(detail.getObservacion(), detail.getPrecioUnit(), detail.getCantidad(), Producto.findById(detail.getProductoId(), entityManager));

                if (docLine.getProduct().isPackage()) {
                    // Packages get their component rows from ProductoPaquete, because
                    // addComponents rejects an empty list.
                    docLine.setDetails((List) ProductoPaquete.findByProducto(docLine.getProduct(), entityManager));
                }

                insertItem(docLine, entityManager);
            }

            // The taker key is left out because updateOrder reads only the client and the price
            // list.
            HashMap map2 = new HashMap();
            map2.put("client", client);
            map2.put("price list", priceList);

            updateOrder(map2, entityManager);
        });

    }

    public TomaPedidoDet getOrderTake() {
        return orderTake;
    }

    public void setOrderTake(TomaPedidoDet orderTake) {
        this.orderTake = orderTake;
    }

    @Override
    public Object getState() {
        return getOrder();
    }
}
