package com.fenvolio.propsbs.ullage;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.movement.InsufficientStockException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Merma;
import com.fenvolio.propsbs.persist.MermaDet;
import com.fenvolio.propsbs.persist.ProductoPrecio;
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
 */
public class Ullage extends BaseCharge {

    private Merma ullage;

    /**
     * Constructor para una merma nueva.
     * @param session
     * La sesión que maneja la merma.
     */
    public Ullage(Session session) {
        this(null, session);
    }

    public Ullage(Merma ullage, Session session) {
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
    public void doCreate(HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            createUllage(map, em);
        });
    }
    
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
    public void doEdit(HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ullage.setEstatus("active");
            ullage = em.merge(ullage);
            for (MermaDet det : getList()) {
                stock.decrease(det.getCantidad(), det.getProductoId(), det.getInventarioDetId(), em);
            }
        });   
    }

    @Override
    public void doSave(HashMap map) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void doCancel(HashMap map) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ullage.setEstatus("canceled");
            ullage = em.merge(ullage);
            for (MermaDet det : getList()) {
                stock.increase(det.getCantidad(), det.getProductoId(), det.getInventarioDetId(), em);
            }
        });
    }
    
    @Override
    public String getTypeKey() {
        return "ullage";
    }

    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.translate("ullage");
    }    
 
    @Override
    protected Line createItem(BigDecimal amount, ProductLine pline, EntityManager em) {
        ProductoPrecio pp = ProductoPrecio.findByProducto(pline.getProduct(), em);
        MermaDet det = new MermaDet();
        det.setMermaId(ullage);
        det.setCantidad(amount);
        det.setPorcIva(pline.getProduct().resolvePorcIva(context.branch.getPorcIva()));
        det.setPorcIeps(pline.getProduct().resolvePorcIeps());
        det.setPrecioCosto(pp.getPrecioCosto());
        det.setProductoId(pline.getProduct());
        det.setInventarioDetId(pline.getInventory());
        em.persist(det);
        return det;
    }
    
    public BigDecimal getTotalCost() {
        BigDecimal total = BigDecimal.ZERO;
        for (MermaDet d : getList()) {
            total = total.add(d.getPrecioCosto().multiply(d.getCantidad()));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    protected Integer nextSequence(EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void remove() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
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
    public List<MermaDet> getList() {
        if(ullage == null) {
            return null;
        }
        return ullage.getMermaDetList();
    }

    @Override
    public void clear() {
        ullage = null;
    }
    
    @Override
    protected Line insertItem(ProductLine pline, EntityManager em) throws DataAccessException {
        ChargeLine cl = (ChargeLine) super.insertItem(pline, em);
        cl.setImporte(pline.getQuantity().subtract(cl.getAmount()));
        return cl;
    }
    
    @Override
    protected BigDecimal requireStock(ProductLine pline, EntityManager em) throws DataAccessException {
        BigDecimal available = stock.availableQuantity(pline.getQuantity(), pline.getProduct(), pline.getInventory(), context.warehouse, em);
        if(available.compareTo(BigDecimal.ZERO) == 0) {
            throw new InsufficientStockException("not available existence", available, pline.getProduct());
        }
        return available;
    }
    
    public boolean isActive() {
        return ullage.getEstatus().equals("active");
    }    

    @Override
    public String getKind() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setNote(String note) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyText(String text, ChargeLine line) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyAmount(BigDecimal amount, ChargeLine line) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void applyPercent(BigDecimal percent, ChargeLine line) throws DataAccessException {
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
    protected void addAmount(BigDecimal amount, ChargeLine line, EntityManager em) throws DataAccessException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, ChargeLine line, EntityManager em) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getState() {
        return getMerma();
    }
}
