/*
 * Runs a stock count for the session's warehouse. It creates a revision, adds product lines that
 * compare the counted quantity with current stock, and on finish turns each line's difference into
 * stock movements. The revision entity is held in a field, and its own detail list is the working
 * list that saveDetail keeps in step with merged lines. One of the create methods, or the
 * two-argument constructor, must set the revision before the other methods are used. As a
 * MovementSource, this object is handed to both stock helpers, so the movements they record can
 * refer back to the revision.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.movement.InventoryReviewStock;
import com.fenvolio.propsbs.movement.MovementSource;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.movement.StockOutflow;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioRevision;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PricingException;
import com.fenvolio.propsbs.text.Inote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class InventoryRevisionManager implements MovementSource {

    /**
     * Protected so a subclass can attach new lines to the same revision.
     */
    protected InventarioRevision revision;
    /**
     * Used for negative adjustments, and for pending out-of-stock quantities of unchanged
     * products.
     */
    private final StockOutflow stockDecrease;
    /**
     * Used for positive adjustments.
     */
    private final StockMovement stockIncrease;
    private Session context;

    public InventoryRevisionManager(Session context){
        this(null, context);
    }
    
    public InventoryRevisionManager(InventarioRevision revision, Session context){
        this.revision = revision;
        this.context = context;
        this.stockDecrease = new StockOutflow(this, context);
        this.stockIncrease = new InventoryReviewStock(this, context);
    }

    /**
     * Type "global" seeds a zero-count line for every inventory record of the session warehouse;
     * any other type starts with no lines.
     */
    public void create(String type) throws AppException{
        AppConfig.transactionRunner.execute( em -> {
            createRevision(type, em);
            if (type.equals("global")) {
                List<Inventario> inventarioList = Inventario.findByAlmacen(context.warehouse, em);
                for (Inventario inventario : inventarioList) {
                    addProductWithManager(BigDecimal.ZERO, inventario.getProductoId(), em);
                }
            }
        });
    }

    /**
     * Seeds zero-count lines for each category's stock. A product found under two categories stays
     * one line, because addProductWithManager finds the existing line and adds zero to it.
     */
    public void createForCategories(List<Categoria> categories) throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            createRevision("category", em);
            for (Categoria categoria : categories) {
                List<Inventario> list = Inventario.findByCategoriaAndAlmacen(categoria, context.warehouse, em);
                for (Inventario inventario : list) {
                    addProductWithManager(BigDecimal.ZERO, inventario.getProductoId(), em);
                }
            }
        });
    }

    public void createForLocations(List<Ubicacion> locations) throws AppException {
        AppConfig.transactionRunner.execute((em) -> {
            createRevision("location", em);
            for (Ubicacion location : locations) {
                List<Inventario> list = Inventario.findByUbicacionAndAlmacen(location, context.warehouse, em);
                for (Inventario inventario : list) {
                    addProductWithManager(BigDecimal.ZERO, inventario.getProductoId(), em);
                }
            }
        });
    }

    /**
     * Replaces the revision field with a new revision whose status is "save". The manual flag
     * comes from isManualAdjustment, so a subclass marks its revisions by overriding that method.
     */
    public void createRevision(String type, EntityManager em) throws AppException {
        this.revision = new InventarioRevision();
        this.revision.setAjusteManual(isManualAdjustment());
        this.revision.setTipo(type);
        this.revision.setFecha(new Date());
        this.revision.setEstatus("save");
        this.revision.setCreaUid(context.user);
        this.revision.setAlmacen(context.warehouse);
        this.revision.setSucursal(context.branch);
        em.persist(this.revision);
    }

    /**
     * Refreshes each line's stock snapshot and recomputes adjustment as counted minus stock.
     * Example: counted 8 with current stock 10 gives an adjustment of -2.
     */
    public void check() throws AppException{
        AppConfig.transactionRunner.execute((em -> {
            for (InventarioRevisionDet det : getList()) {
                BigDecimal inventoryStock = currentStock(det.getProducto(), em);
                det.setCantidadInventario(inventoryStock);
                det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
                saveDetail(em.merge(det));
            }
        }));
    }

    /**
     * Fails with InventoryRevisionException before touching any line when no retail price list
     * exists.
     */
    public void finish() throws AppException{
        AppConfig.transactionRunner.execute((em -> {
            PriceCalculator priceCalculatorManager = new PriceCalculator(true, context);
            ListaDePrecio priceList = ListaDePrecio.findRetailListWith(em);
            if (priceList == null) throw new InventoryRevisionException("select default price list");
            priceCalculatorManager.setPriceList(priceList);
            // Positive adjustments enter stock, negative ones leave it; unchanged products clear pending out-of-stock quantities
            for (InventarioRevisionDet det : getList()) {
                // A pricing failure only leaves the unit price unset; the stock movement still
                // happens.
                if (det.getAjuste().compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        det.setPrecioUnit(priceCalculatorManager.calculatePrice(BigDecimal.ONE, det.getProducto(), em).getUnitPrice());
                        em.merge(det);
                    } catch (PricingException ex) {
                    }
                    stockIncrease.addStock(det.getAjuste(), det.getProducto(), det, em);
                } else if (det.getAjuste().compareTo(BigDecimal.ZERO) < 0) {
                    try {
                        det.setPrecioUnit(priceCalculatorManager.calculatePrice(BigDecimal.ONE, det.getProducto(), em).getUnitPrice());
                        em.merge(det);
                    } catch (PricingException ex) {
                    }
                    // negate turns the negative adjustment into a positive quantity to withdraw.
                    // Example: an adjustment of -3 withdraws 3.
                    stockDecrease.withdraw(det.getAjuste().negate(), det.getProducto(), null, em);
                } else {
                    // For an unchanged product, any positive pending out-of-stock quantity
                    // recorded for the branch is withdrawn.
                    AgotadoDet outOfStock = AgotadoDet.findByProductoAndSucursal(det.getProducto(), context.branch, em);
                    if (outOfStock != null) {
                        if (outOfStock.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
                            stockDecrease.withdraw(outOfStock.getCantidad(), det.getProducto(), null, em);
                        }
                    }
                }
            }
            this.revision.setEstatus("finish");
            this.revision = em.merge(revision);
        }));
    }

    public InventarioRevisionDet addProduct(BigDecimal quantity, Producto product) throws AppException{
        return AppConfig.transactionRunner.execute((em -> {
            return addProductWithManager(quantity, product, em);
        }));
    }

    /**
     * The first add of a product snapshots current stock and cost price, using zero when there is
     * no price record, and sets adjustment to quantity minus stock. Later adds accumulate quantity
     * against that same snapshot. Example: stock 10, add 4 then 3: quantity 7, adjustment -3.
     */
    public InventarioRevisionDet addProductWithManager(BigDecimal quantity, Producto product, EntityManager em) throws AppException {
        InventarioRevisionDet det = findDetail(product);
        ProductoPrecio product_price;
        if (det == null) {
            product_price = ProductoPrecio.findByProducto(product, em);
            BigDecimal inventoryStock = currentStock(product, em);
            det = new InventarioRevisionDet();
            det.setCantidadInventario(inventoryStock);
            det.setCantidad(quantity);
            det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
            if (product_price != null) {
                det.setPrecioCosto(product_price.getPrecioCosto());
            } else {
                det.setPrecioCosto(BigDecimal.ZERO);
            }
            det.setProducto(product);
            det.setInventarioRevision(this.revision);
            em.persist(det);
        } else {
            det.setCantidad(det.getCantidad().add(quantity));
            det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
        }
        // The merged instance is what goes into the working list, so the list holds the managed
        // copy.
        det = em.merge(det);
        return saveDetail(det);
    }

    public InventarioRevision getRevision(){
        return this.revision;
    }

    /**
     * Returns the entity's own list, so saveDetail and remove calls change it directly.
     */
    public List<InventarioRevisionDet> getList(){
        return this.revision.getInventarioRevisionDetList();
    }

    /**
     * Replaces the equal element, as decided by InventarioRevisionDet.equals, or appends the line
     * when none matches.
     */
    protected InventarioRevisionDet saveDetail(InventarioRevisionDet revision) {
        int index = getList().indexOf(revision);
        if (index >= 0) {
            getList().set(index, revision);
        } else {
            getList().add(revision);
        }
        return revision;
    }

    @Override
    public Integer getId() {
        return this.revision.getId();
    }

    @Override
    public String getDisplayName() {
        return Inote.INSTANCE.getString("inventory revision");
    }

    @Override
    public String getTypeKey() {
        return "inventory revision";
    }

    /**
     * Returns the first line whose product equals product. equals is called on product, so it must
     * not be null.
     */
    protected InventarioRevisionDet findDetail(Producto product) {
        List<InventarioRevisionDet> list = getList();
        for (InventarioRevisionDet det : list) {
            if (product.equals(det.getProducto())) {
                return det;
            }
        }
        return null;
    }

    /**
     * Reads stock in the revision's own warehouse, not the session's, and gives zero when no
     * inventory record exists.
     */
    protected BigDecimal currentStock(Producto product, EntityManager em){
        Inventario inventario;
        inventario = Inventario.findByProductoAndAlmacen(product, this.revision.getAlmacen(), em);
        BigDecimal inventoryStock = BigDecimal.ZERO;
        if (inventario != null) 
            inventoryStock = inventario.getCantidad();
        return inventoryStock;
    }

    /**
     * Sets status back to "save" and overwrites the revision date with now.
     */
    public void save(String comment, Usuario usuario) throws AppException{
        AppConfig.transactionRunner.execute((em -> {
            this.revision.setObservacion(comment);
            this.revision.setResponsableUid(usuario);
            this.revision.setEstatus("save");
            this.revision.setFecha(new Date());
            this.revision = em.merge(revision);
        }));
    }

    public void activate() throws AppException{
        AppConfig.transactionRunner.execute((em -> {
            this.revision.setEstatus("active");
            this.revision = em.merge(revision);
        }));
    }

    public InventarioRevisionDet updateDetailQuantity(BigDecimal quantity, InventarioRevisionDet det) throws AppException{
        return AppConfig.transactionRunner.execute(((em) -> {
            return updateDetailQuantityWithManager(quantity, det, em);
        }));
    }

    /**
     * Sets the count outright rather than adding to it, and recomputes the adjustment against the
     * stored stock snapshot, not live stock.
     */
    public InventarioRevisionDet updateDetailQuantityWithManager(BigDecimal quantity, InventarioRevisionDet det, EntityManager em) throws AppException{
        det.setCantidad(quantity);
        det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
        det = em.merge(det);
        return saveDetail(det);
    }

    /**
     * After a reset each line's adjustment equals minus its stock snapshot. Example: snapshot 12
     * gives -12.
     */
    public void resetDetails() throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            for (InventarioRevisionDet det : getList()){
                updateDetailQuantityWithManager(BigDecimal.ZERO, det, em);
            }
        });
    }

    /**
     * Only the status changes; the revision and its lines stay stored.
     */
    public void remove() throws AppException{
        AppConfig.transactionRunner.execute((em) -> {
            this.revision.setEstatus("removed");
            this.revision = em.merge(revision);
        });
    }

    /**
     * Drops the in-memory reference only; nothing is persisted.
     */
    public void clear(){
        this.revision = null;
    }

    /**
     * A revision is tied to no client.
     */
    @Override
    public Cliente getCliente() {
        return null;
    }

    /**
     * A revision is tied to no route.
     */
    @Override
    public Ruta getRuta() {
        return null;
    }

    /**
     * Stored on new revisions by createRevision.
     */
    protected Boolean isManualAdjustment(){
        return false;
    }

}
