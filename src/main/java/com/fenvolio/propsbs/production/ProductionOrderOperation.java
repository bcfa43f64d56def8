/*
 * Manages a production order, which records the planned products and their component quantities
 * but no prices and no stock moves. start creates a draft order whose number comes from a lookup
 * for the branch, chosen by type; complete, hold, cancel and reopen only change its status, and
 * complete and hold also set the observation, each in its own transaction. buildPricedLine expands
 * each line into component rows from the product's package entries, and rescaleDetail later
 * rescales those rows in proportion when a line's quantity changes. Most methods read the order
 * field, so start or the two-argument constructor must set it first.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.base.CostDocument;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.persist.ProduccionOrden;
import com.fenvolio.propsbs.persist.ProduccionOrdenDet;
import com.fenvolio.propsbs.persist.ProduccionOrdenDetComp;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProductionOrderOperation extends CostDocument {

    /**
     * Null until start or the two-argument constructor sets it, and null again after clear.
     */
    private ProduccionOrden order;

    public ProductionOrderOperation(TerminalConfig c) {
        super(c);
    }

    public ProductionOrderOperation(ProduccionOrden o, TerminalConfig c) {
        super(c);
        this.order = o;
    }

    @Override
    public void start(HashMap values) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            String tipo = (String) values.get("type");

            order = new ProduccionOrden();
            
            // Any type other than "manufacturing" takes the conditioning number; a null type
            // throws NullPointerException.
            if (tipo.equals("manufacturing")) {
                order.setOrden(ProduccionOrden.findNextValManufacturing(context.branch, em));
            } else {
                order.setOrden(ProduccionOrden.findNextValConditioning(context.branch, em));
            }
            
            order.setTipo(tipo);
            // Starts as a draft; complete makes it "active", hold "partial", cancel "canceled".
            order.setEstatus("operation");
            order.setFecha(new Date());
            order.setCreaUid(context.user);
            order.setSucursalId(context.branch);

            em.persist(order);
            
            return order;
        });
    }

    @Override
    public void complete(HashMap values) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            // The observation is overwritten, so a missing key stores null; hold does the same.
            order.setObservacion((String) values.get("observation"));
            order.setEstatus("active");
            order = em.merge(order);
        });
    }

    @Override
    public void hold(HashMap values) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            order.setObservacion((String) values.get("observation"));
            order.setEstatus("partial");
            order = em.merge(order);
        });
    }

    @Override
    public void cancel(HashMap values) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            order.setEstatus("canceled");
            order = em.merge(order);
        });
    }

    @Override
    public void discard() throws DataAccessException {
    }

    /**
     * Persists one order line with the detail's quantity, product, warehouse and raw-material flag
     * but no prices, then one component row for each package entry of the product.
     */
    @Override
    protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail detail, EntityManager em) throws DataAccessException {

        ProduccionOrdenDet line = new ProduccionOrdenDet();

        line.setFecha(new Date());
        line.setMateriaPrima(detail.getProduct().isMateriaPrima());

        line.setCantidad(quantity);
        line.setProductoId(detail.getProduct());
        line.setProduccionOrdenId(order);
        line.setAlmacenId(detail.getWarehouse());

        // The line is persisted before its components so that each component can refer to it.
        em.persist(line);

        line.setProduccionOrdenDetCompList(new ArrayList<>());

        for (ProductoPaquete i : ProductoPaquete.queryByProducto(detail.getProduct(), em)) {

            ProduccionOrdenDetComp component = new ProduccionOrdenDetComp();

            // The component quantity is the line quantity times the package quantity; for example,
            // 3 × 2 gives 6.
            component.setCantidad(quantity.multiply(i.getCantidad()));
            component.setProductoId(i.getProductoComponenteId());
            component.setProduccionOrdenDetId(line);

            em.persist(component);

            line.getProduccionOrdenDetCompList().add(component);
        }

        return line;
    }

    @Override
    protected Integer nextNumber(EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Integer getId() {
        return order.getId();
    }
    
    public ProduccionOrden getOrder() {
        return order;
    }

    @Override
    public List getLines() {
        return order.getProduccionOrdenDetList();
    }

    @Override
    public void clear() {
        order = null;
    }

    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Puts the order back in the draft status "operation", whatever its current status is.
     */
    public void reopen() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            order.setEstatus("operation");
            order = em.merge(order);
        });
    }

    /**
     * Changes a line's quantity and rescales its components to match, all in one transaction.
     */
    public void rescaleDetail(BigDecimal quantity, ProduccionOrdenDet det) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute(em -> {
            // Example: raising a line from 4 to 6 units turns a component of 2 into 6 × 2 / 4 = 3.
            for (ProduccionOrdenDetComp i : det.getProduccionOrdenDetCompList()) {
                // Rescales by the ratio to the old line quantity. The division is rounded to
                // DECIMAL128 precision; a zero old quantity throws ArithmeticException.
                i.setCantidad(quantity.multiply(i.getCantidad()).divide(det.getCantidad(), MathContext.DECIMAL128));
                // The new value is set both on the passed object and on the managed copy loaded by
                // id, so the transaction saves it and the caller's objects agree.
                em.find(ProduccionOrdenDetComp.class, i.getId()).setCantidad(i.getCantidad());
            }
            // The line quantity changes only after the loop, because each component divides by the
            // old value.
            det.setCantidad(quantity);
            em.find(ProduccionOrdenDet.class, det.getId()).setCantidad(quantity);
            // The updated line is then passed to addOrReplaceLine.
            addOrReplaceLine(det);
        });
    }

    @Override
    protected InventoryMovement createCostTracker() {
        // No tracker is returned; none of this class's methods move stock.
        return null;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public Object getReference() {
        return getOrder();
    }
    
    
}
