/*
 * Tracks one shrinkage record (Merma) and its lines through the status values "operation",
 * "active", "canceled" and "removed", moving stock as the status changes. start persists a new
 * Merma for the session's user, branch and warehouse, and lines are built at cost price after
 * requireExistence checks stock. complete takes each line out of the Merma's warehouse, cancel
 * puts each back, and discard changes only the status. The ullage field is the state all of them
 * share, so it must be set before any method that reads it.
 */
package com.fenvolio.propsbs.ullage;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Merma;
import com.fenvolio.propsbs.persist.MermaDet;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jakarta.persistence.EntityManager;

/**
 * Merma: creación, activación, cancelación y eliminación, con su efecto
 * en el inventario.
 * Lifecycle of the document base: start = create, complete = activate (stock out),
 * cancel (stock back), discard() = remove.
 */
public class Ullage extends SaleCharge {

    /**
     * Null for a new instance until createUllage runs, and again after clear(); getId, isActive,
     * complete, cancel and discard dereference it, so they need it set.
     */
    private Merma ullage;

    /**
     * Constructor para una merma nueva.
     * @param session
     * La sesión que maneja la merma.
     */
    public Ullage(TerminalConfig session) {
        // Starts with no Merma; start(map) must run before lines are added, since buildPricedLine
        // links each line to it.
        this(null, session);
    }

    public Ullage(Merma ullage, TerminalConfig session) {
        super(session);
        this.ullage = ullage;
    }

    /**
     * Creación de merma
     * @param map
     * <ul>
     * <li>description {String}</li>
     * </ul>
     */
    @Override
    public void start(HashMap map) throws DataAccessException {
        // The map must hold a String under "description"; a missing key stores a null description,
        // and any other type fails the cast with ClassCastException.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            createUllage(map, em);
        });
    }
    
    /**
     * Takes the caller's EntityManager, so creation can join a transaction already open; it
     * replaces any Merma this instance held before.
     */
    public void createUllage(HashMap map, EntityManager em) {
        //Creamos la merma
        ullage = new Merma();
        ullage.setFecha(new Date());
        ullage.setCreaUid(context.user);
        ullage.setEstatus("operation");
        ullage.setSucursalId(context.branch);
        ullage.setAlmacenId(context.warehouse);

        ullage.setDescripcion((String)map.get("description"));
        em.persist(ullage);
    }

    @Override
    public void complete(HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // The status is set before merge so the managed copy carries it, and the field is
            // reassigned to that managed copy so the loop below reads the managed entity.
            ullage.setEstatus("active");
            ullage = em.merge(ullage);
            for (MermaDet det : getLines()) {
                // Each line leaves the Merma's own warehouse, identified by the line id, product
                // and inventory detail, within the same EntityManager as the status change.
                stockService.sell(new StockMovement(null, null, det.getId(), det.getCantidad(),
                        det.getProductoId(), null, det.getInventarioDetId(), ullage.getAlmacenId()), em);
            }
        });   
    }

    @Override
    public void hold(HashMap map) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void cancel(HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // Mirrors complete: the status becomes "canceled" and each line's quantity goes back
            // to the Merma's warehouse through returnStock.
            ullage.setEstatus("canceled");
            ullage = em.merge(ullage);
            for (MermaDet det : getLines()) {
                stockService.returnStock(new StockMovement(null, null, det.getId(), det.getCantidad(),
                        det.getProductoId(), null, det.getInventarioDetId(), ullage.getAlmacenId()), em);
            }
        });
    }
    
    @Override
    public String getTypeCode() {
        return "ullage";
    }

    @Override
    public String getDescription() {
        // The same key that getTypeCode returns, passed through Inote for display.
        return Inote.INSTANCE.translate("ullage");
    }    

    @Override
    public String getDisplayName() {
        return getDescription();
    }
 
    @Override
    protected DocumentLine buildPricedLine(BigDecimal quantity, DocumentDetail pline, EntityManager em) {
        // Cost price comes from the product's price record, and the IVA rate from the product's
        // ivaOf applied to the branch rate; the line is persisted at once in the caller's
        // EntityManager.
        ProductoPrecio pp = ProductoPrecio.queryByProducto(pline.getProduct(), em);
        MermaDet det = new MermaDet();
        det.setMermaId(ullage);
        det.setCantidad(quantity);
        det.setPorcIva(pline.getProduct().ivaOf(context.branch.getPorcIva()));
        det.setPorcIeps(pline.getProduct().getIepsRate());
        det.setPrecioCosto(pp.getPrecioCosto());
        det.setProductoId(pline.getProduct());
        det.setInventarioDetId(pline.getInventoryDetail());
        em.persist(det);
        return det;
    }
    
    public BigDecimal getTotalCost() {
        BigDecimal total = BigDecimal.ZERO;
        for (MermaDet d : getLines()) {
            total = total.add(d.getPrecioCosto().multiply(d.getCantidad()));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    protected Integer nextNumber(EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void discard() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // Unlike cancel, no stock moves here; only the status becomes "removed".
            ullage.setEstatus("removed");
            ullage = em.merge(ullage);
        });
    }

    @Override
    public Integer getId() {
        return ullage.getId(); 
    }
    

    public Merma getMerma() {
        return ullage; 
    }    
    
    @Override
    public List<MermaDet> getLines() {
        // Returns null, not an empty list, when no Merma is held, so callers must check before
        // iterating.
        if(ullage == null) {
            return null;
        }
        return ullage.getMermaDetList();
    }

    @Override
    public void clear() {
        // Drops only this object's reference; the persisted Merma and its lines stay as they are.
        ullage = null;
    }
    
    /**
     * The line takes the quantity actually available; setMissing keeps the part of the requested
     * quantity that was missing.
     */
    @Override
    protected DocumentLine buildLine(DocumentDetail pline, EntityManager em) throws DataAccessException {
        MermaDet cl = (MermaDet) super.buildLine(pline, em);
        // Requesting 10 when the line got 7 stores 3 as missing; a full line stores zero.
        cl.setMissing(pline.getQuantity().subtract(cl.getCantidad()));
        return cl;
    }
    
    @Override
    protected BigDecimal requireExistence(DocumentDetail pline, EntityManager em) throws DataAccessException {
        // Availability is checked in the session's current warehouse, context.warehouse, whereas
        // complete and cancel use the warehouse stored on the Merma.
        BigDecimal available = stockService.getAvailableQuantity(new StockMovement(null, null, null, pline.getQuantity(),
                pline.getProduct(), null, pline.getInventoryDetail(), context.warehouse), em);
        // compareTo treats 0 and 0.00 alike, where equals would not; only exactly zero fails, and
        // any nonzero amount is returned for the line.
        if(available.compareTo(BigDecimal.ZERO) == 0) {
            throw new ShortageException("not available existence", available, pline.getProduct());
        }
        return available;
    }
    
    public boolean isActive() {
        return ullage.getEstatus().equals("active");
    }    

    @Override
    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String note) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String text, SaleItem line) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyQuantity(BigDecimal amount, SaleItem line) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyUnitPrice(BigDecimal unitPrice, SaleItem line) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Cliente getClient() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected ListaDePrecio getPriceList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setPriceList(ListaDePrecio priceList) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyUnitDiscount(BigDecimal amount, SaleItem line, EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, SaleItem line, EntityManager em) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected SaleItem addLine(BigDecimal quantity, SaleItem item, List<ProductPriceSource> priceSources,
            EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getReference() {
        return getMerma();
    }
}
