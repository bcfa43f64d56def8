/*
 * Runs a production as a cost document: a Produccion record starts as a draft in status
 * "operation", complete turns it "active", and it may then be canceled; a draft can be discarded
 * instead. bindOrder links a production order and turns each order line, with the product's
 * package entries as children, into a ProductionComponent detail; buildPricedLine prices each line
 * from its children's current cost and base prices. complete spreads the raw-material cost over
 * the produced units, takes the components out of stock, enters the produced quantities and
 * updates prices, all in one transaction; cancel reverses those stock moves. Most methods read the
 * production field, so start, bindOrder or the two-argument constructor must set it first.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.base.CostDocument;
import com.fenvolio.propsbs.model.ProductException;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.ProductionMovement;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Produccion;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.ProduccionDetComp;
import com.fenvolio.propsbs.persist.ProduccionOrden;
import com.fenvolio.propsbs.persist.ProduccionOrdenDet;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProductionOperation extends CostDocument {

    /**
     * Null until start, bindOrder or the two-argument constructor sets it, and null again after
     * clear.
     */
    private Produccion production;
    /**
     * Set only by bindOrder; discard uses it to release that order back to "active".
     */
    private ProduccionOrden productionOrder;
    /**
     * Takes component stock out in complete and puts it back in cancel.
     */
    private final InventoryService stockService;

    public ProductionOperation(TerminalConfig c) {
        super(c);
        stockService = new InventoryService(this, c);
    }

    public ProductionOperation(Produccion p, TerminalConfig c) {
        super(c);
        this.production = p;
        stockService = new InventoryService(this, c);
    }

    @Override
    public void start(final HashMap values) throws DataAccessException {
        // Only the type comes from values; the status starts as "operation", which discard checks
        // for.
        TransactionRunner.defaultTemplate.execute(em -> {
            production = new Produccion();
            production.setTipo((String) values.get("type"));
            production.setEstatus("operation");
            production.setFechaCaducidad(new Date());
            production.setFecha(new Date());
            production.setCreaUid(context.user);
            production.setSucursalId(context.branch);
            em.persist(production);
        });
    }

    @Override
    public void complete(final HashMap values) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {

            // Must run first: it raises the cost and base price of the produced lines, and the
            // entry and updatePrices calls below read those raised values.
            distributeCost(em);

            // Every component of every line leaves the line's warehouse and is tied to the
            // component's own inventory detail.
            for (ProduccionDet det : getLines()) {
                for (ProduccionDetComp c : det.getProduccionDetCompList()) {
                    stockService.sell(new StockMovement(null, null, null, c.getCantidad(), c.getProducto(), null, c.getInventarioDet(), det.getAlmacenId()), em);
                }
            }

            for (ProduccionDet det : getLines()) {
                // Each line's quantity enters stock through the cost tracker, and the line's final
                // cost and base price then go to updatePrices for the terminal's price list type.
                costTracker.applyEntry(new StockMovement(null, null, null, det.getCantidad(), det.getProductoId(), det, null, det.getAlmacenId()), em);
                updatePrices(det.getPrecioCosto(), det.getPrecioBase(), det.getProduct(), context.priceListType, context, em);
            }

            // Lot and expiry from the caller replace the placeholder expiry date set in start.
            production.setLote((String) values.get("lote"));
            production.setFechaCaducidad((Date) values.get("expire date"));
            production.setEstatus("active");
            production.setCreaUid(context.user);
            // merge returns the managed copy, so the field is reassigned to keep working with it.
            production = em.merge(production);
        });
    }

    @Override
    public void hold(final HashMap values) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void cancel(final HashMap values) throws DataAccessException {

        // Nothing is done without a record, and only a completed ("active") production has stock
        // moves to reverse.
        if (production == null) {
            return;
        }

        if (!production.getEstatus().equals("active")) {
            return;
        }

        TransactionRunner.defaultTemplate.execute(em -> {

            production.setEstatus("canceled");
            production = em.merge(production);

            for (ProduccionDet det : getLines()) {
                for (ProduccionDetComp c : det.getProduccionDetCompList()) {
                    // Reverses complete: components return to stock and produced quantities leave it,
                    // all in one transaction.
                    stockService.returnStock(new StockMovement(null, null, null, c.getCantidad(), c.getProducto(), null, c.getInventarioDet(), det.getAlmacenId()), em);
                }
            }

            for (ProduccionDet det : getLines()) {
                costTracker.applyExit(new StockMovement(null, null, null, det.getCantidad(), det.getProductoId(), det, null, det.getAlmacenId()), em);
            }

            // Linked orders end up canceled together with the production; discard sets them back
            // to "active" instead.
            for (ProduccionOrden io : production.getProduccionOrdenList()) {
                io.setEstatus("canceled");
                em.merge(io);
            }
        });
    }

    @Override
    public void discard() throws DataAccessException {

        if (production == null) {
            return;
        }

        // Only a draft can be discarded, and a draft has moved no stock yet.
        if (!production.getEstatus().equals("operation")) {
            return;
        }

        // The bound order is released in its own transaction, which commits before the production
        // is marked "remove".
        if (productionOrder != null) {
            TransactionRunner.defaultTemplate.execute(em -> {
                productionOrder.setProduccionId(null);
                productionOrder.setEstatus("active");
                em.merge(productionOrder);
            });
        }

        TransactionRunner.defaultTemplate.execute(em -> {
            production.setEstatus("remove");
            production = em.merge(production);

            // Every order listed on the production also goes back to "active".
            for (ProduccionOrden io : production.getProduccionOrdenList()) {
                io.setEstatus("active");
                em.merge(io);
            }
        });
    }

    /**
     * Persists one production line for a ProductionComponent, plus one component row for each
     * child, then sets the line's unit cost and base price to the children's totals divided by the
     * line quantity. The cast requires detail to be a ProductionComponent, which is what bindOrder
     * builds.
     */
    @Override
    protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail detail, EntityManager em) throws DataAccessException {

        ProductionComponent component = (ProductionComponent) detail;

        ProduccionDet line = new ProduccionDet();

        line.setPorcIva(component.getProduct().ivaOf(context.branch.getPorcIva()));
        line.setPorcIeps(component.getProduct().getIepsRate());

        // Zero values give the line prices when it is persisted; the real unit values are set
        // after the loop.
        line.setPrecioCosto(BigDecimal.ZERO);
        line.setPrecioBase(BigDecimal.ZERO);

        line.setCantidad(quantity);
        line.setFecha(new Date());
        line.setMateriaPrima(component.getProduct().isMateriaPrima());

        line.setProductoId(component.getProduct());
        line.setProduccionId(production);
        line.setAlmacenId(detail.getWarehouse());
        // The line is persisted before its children so that each child can refer to it.
        em.persist(line);

        line.setProduccionDetCompList(new ArrayList<>());

        BigDecimal cost, price;
        cost = price = BigDecimal.ZERO;

        for (ProductPriceSource c : component.getChildren()) {

            // Reads the child product's current cost and base price.
            ProductoPrecio p = ProductoPrecio.queryByProducto(c.getProduct(), em);

            ProduccionDetComp i = new ProduccionDetComp();

            i.setPorcIva(c.getProduct().ivaOf(context.branch.getPorcIva()));
            i.setPorcIeps(c.getProduct().getIepsRate());

            i.setPrecioCosto(p.getPrecioCosto());
            i.setPrecioBase(p.getPrecioBase());

            // The child quantity is per produced unit: a line quantity of 4 with 0.5 per unit
            // gives 2.
            i.setCantidad(quantity.multiply(c.getQuantity()));

            i.setProducto(c.getProduct());
            i.setProduccionDet(line);
            em.persist(i);

            // Totals use the full child quantity; for example, 2 units at a cost of 10.00 add
            // 20.00.
            cost = cost.add(i.getPrecioCosto().multiply(i.getCantidad()));
            price = price.add(i.getPrecioBase().multiply(i.getCantidad()));

            line.getProduccionDetCompList().add(i);
        }

        // Continuing the example, 20.00 over 4 units gives a unit cost of 5.00, rounded half up to
        // two places; a zero line quantity throws ArithmeticException.
        line.setPrecioCosto(cost.divide(quantity, 2, RoundingMode.HALF_UP));
        line.setPrecioBase(price.divide(quantity, 2, RoundingMode.HALF_UP));

        return line;
    }

    @Override
    protected Integer nextNumber(EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Integer getId() {
        return production.getId();
    }

    public Produccion getProduction() {
        return production;
    }

    @Override
    public List<ProduccionDet> getLines() {
        return production.getProduccionDetList();
    }

    @Override
    public void clear() {
        // Drops the production; getId, getLines and getDescription then throw NullPointerException
        // until one is set again.
        production = null;
    }

    @Override
    public String getDescription() {
        // Only the type "manufacturing" gets the production text; any other type, including a
        // null-free unknown one, gets the conditioning text.
        if (production.getTipo().equals("manufacturing")) {
            return Inote.INSTANCE.translate("production");
        }
        return Inote.INSTANCE.translate("conditioning");
    }

    @Override
    public String getTypeCode() {
        return "production";
    }

    /**
     * Links an order and loads its lines. If no production exists yet, start creates one of the
     * order's type in its own transaction, which commits before the linking transaction runs.
     */
    public void bindOrder(ProduccionOrden po) throws DataAccessException {

        productionOrder = po;

        if (production == null) {
            HashMap map = new HashMap();
            map.put("type", productionOrder.getTipo());
            start(map);
        }

        TransactionRunner.defaultTemplate.execute(em -> {
            // The order points back to this production and takes the status "production".
            productionOrder.setProduccionId(production);
            productionOrder.setEstatus("production");
            productionOrder = em.merge(productionOrder);

            for (ProduccionOrdenDet i : productionOrder.getProduccionOrdenDetList()) {
                // Each order line becomes a component detail whose children are the product's
                // package entries; buildPricedLine prices the line from those children.
                ProductionComponent component = new ProductionComponent(
                        i.getCantidad(),
                        i.getProductoId(),
                        i.getAlmacenId(),
                        ProductoPaquete.queryByProducto(i.getProductoId(), em)
                );
                addDetail(component, em);
            }
        });
    }

    // Spreads the raw material cost evenly over every produced unit.
    private void distributeCost(EntityManager em) throws ProductException {

        final BigDecimal amount = sumRawMaterials();
        final BigDecimal quantity = sumProductQuantities();

        // With no raw-material cost, or no produced units to take it, there is nothing to spread,
        // and the division below is skipped.
        if (amount.compareTo(BigDecimal.ZERO) == 0 || quantity.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // Example: raw material worth 50.00 over 8 produced units adds 6.25 to each unit's cost
        // and base price.
        BigDecimal additionalUnit = amount.divide(quantity, 2, RoundingMode.HALF_UP);

        // Kept on the production as the raw-material share per unit.
        production.setMateriaPrimaCostoUnit(additionalUnit);

        for (ProduccionDet det : getLines()) {
            // Raw-material lines keep their own prices; only the produced lines take the share.
            if (!det.isMateriaPrima()) {
                det.setPrecioCosto(det.getPrecioCosto().add(additionalUnit));
                det.setPrecioBase(det.getPrecioBase().add(additionalUnit));
                em.merge(det);
            }
        }
    }

    /**
     * Sums quantity times cost price over the raw-material lines; for example, 5 units at 10.00
     * give 50.00.
     */
    private BigDecimal sumRawMaterials() throws ProductException {

        BigDecimal result = BigDecimal.ZERO;

        for (ProduccionDet i : getLines()) {
            if (i.isMateriaPrima()) {
                // A product whose type is production or conditioning may not count as raw
                // material; the whole complete fails.
                if (i.getProduct().getTipo().equals("conditioning") || i.getProduct().getTipo().equals("manufacturing")) {
                    throw new ProductException("production product can't be raw material");
                }
                result = result.add(i.getCantidad().multiply(i.getPrecioCosto()));
            }
        }

        return result;
    }

    /**
     * Counts the units on the lines that are not raw material, which are the lines that receive
     * the cost share.
     */
    private BigDecimal sumProductQuantities() {

        BigDecimal result = BigDecimal.ZERO;

        for (ProduccionDet i : getLines()) {
            if (!i.isMateriaPrima()) {
                result = result.add(i.getCantidad());
            }
        }

        return result;
    }

    /**
     * complete and cancel move the produced quantities through costTracker, and this method
     * supplies a ProductionMovement for it.
     */
    @Override
    protected InventoryMovement createCostTracker() {
        return new ProductionMovement(this, context);
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public Object getReference() {
        return getProduction();
    }
}
