/*
 * Runs one inventory count for a warehouse. It creates a revision row and keeps an in-memory list
 * of its detail rows beside the persisted ones. It records counted quantities against the system
 * stock and, on finish, posts each adjustment as an inflow entry or an outflow sale. Each public
 * operation runs in its own TransactionRunner transaction, and all of them share the mutable
 * revision and detail list. A revision must therefore exist, either passed to the constructor or
 * made by a create or add method, before counts, summary or finish run. The object is also the
 * OperationContext of both ledgers, so their movements carry this revision's id and type code, and
 * subclasses only supply the kind stored on the revision.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.order.InflowLedger;
import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Almacen;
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
import com.fenvolio.propsbs.pricing.BusinessException;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.text.Inote;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractInventoryRevision implements OperationContext {

    /**
     * Null until a revision is passed in or created, and reassigned to the managed copy after each
     * merge; most methods dereference it without a check.
     */
    protected InventarioRevision revision;
    /**
     * Mirror of the revision's details: putDetail keeps one entry per detail by equals, findDetail
     * searches it by product, and saveNewRevision replaces it with an empty list.
     */
    private List<InventarioRevisionDet> revisionDetails;
    /**
     * Receives the negative adjustments and exhausted quantities through sell.
     */
    private final InventoryService outflowLedger;
    /**
     * Receives the positive adjustments through applyEntry and the inventario-versus-kardex
     * differences through recordSimpleKardex.
     */
    private final InventoryMovement inflowLedger;
    protected TerminalConfig context;

    /**
     * Starts without a revision; one is created by the create and add methods.
     * @param context terminal context with the branch and user.
     */
    public AbstractInventoryRevision(TerminalConfig context) throws DataAccessException {
        this(null, context);
    }

    /**
     * Continues with an existing revision and its details.
     * @param revision existing revision
     * @param context terminal context with the branch and user.
     */
    public AbstractInventoryRevision(InventarioRevision revision, TerminalConfig context)
        throws DataAccessException {
        this.revision = revision;
        this.revisionDetails = InventarioRevisionDet.findDetallesByRevision(revision);
        this.context = context;
        // Both ledgers get this object as their OperationContext, so getId, getDescription and
        // getTypeCode describe the movements they record.
        this.outflowLedger = new InventoryService(this, context);
        this.inflowLedger = new InflowLedger(this, context);
    }

    public void createRevision(final Almacen storage) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            saveNewRevision(storage, em);
        });
    }

    /**
     * The first filter passed to listByAlmacen comes from the branch setting; every listed product
     * gets an uncounted detail, which summary and finish ignore until a count is set.
     */
    public void createRevisionWithItems(final Almacen storage) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            saveNewRevision(storage, em);
            for ( Inventario item : Inventario.listByAlmacen(context.branch.getProductosConInventarioRevision(), storage, context.branch,
                    em) ) {
                saveProductCount(null, item.getProductoId(), em);
            }
        });
    }

    /**
     * Each call starts a fresh revision through saveNewRevision, so earlier in-memory details are
     * dropped; a product found under two categories still gets one detail because saveProductCount
     * finds the existing one.
     */
    public void addCategoryItems(final List<Categoria> categorias, final Almacen almacen) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            saveNewRevision(almacen, em);
            for (Categoria categoria : categorias) {
                for (Inventario item : Inventario.listByCategoriaAlmacen(categoria, almacen, context.branch, em)) {
                    saveProductCount(null, item.getProductoId(), em);
                }
            }
        });
    }

    /**
     * Same flow as addCategoryItems, selecting the inventory rows by location instead of by
     * category.
     */
    public void addLocationItems(final List<Ubicacion> ubicaciones, final Almacen almacen) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            saveNewRevision(almacen, em);
            for (Ubicacion ubicacion : ubicaciones) {
                for (Inventario item : Inventario.listByUbicacionAlmacen(ubicacion, almacen, context.branch, em)) {
                    saveProductCount(null, item.getProductoId(), em);
                }
            }
        });
    }

    /**
     * Replaces the current revision and starts an empty in-memory details list for it.
     */
    protected void saveNewRevision(Almacen storage, EntityManager em) throws DataAccessException {
        // Cleared first so findDetail cannot match details that belong to the previous revision.
        this.revisionDetails = new ArrayList<>();
        this.revision = new InventarioRevision();
        this.revision.setTipo(getKind());
        this.revision.setAlmacenId(storage);
        this.revision.setFecha(new Date());
        this.revision.setEstatus("save");
        this.revision.setCreaUid(context.user);
        this.revision.setSucursalId(context.branch);
        // Persisting gives the revision its id, which new details reference and which getId
        // reports to the ledgers.
        em.persist(this.revision);
    }

    public void finishRevision() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            // Locks the inventory rows of every detail product before any stock moves, so
            // concurrent movements on those products wait for this transaction.
            Inventario.lockProductosMapped(getDetails(), InventarioRevisionDet::getProductoId, em);
            PriceCalculator calculator = new PriceCalculator(true, context);
            ListaDePrecio priceList = ListaDePrecio.findRetailList(em);
            // Without a retail list the method throws before any detail is priced or moved.
            if (priceList == null) {
                throw new BusinessException("select default price list");
            }
            for (InventarioRevisionDet det : getDetails()) {
                // An uncounted detail (null adjustment) moves no stock, as buildSummary and
                // postDifferences skip it too.
                if (det.getAjuste() == null) {
                    continue;
                }
                // Counted more than the stock: for example, a count of 12 against a stock of 10
                // gives an adjustment of 2, which becomes an inflow entry of 2 that references
                // this detail.
                if (det.getAjuste().compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        // Stores the price of one unit on the detail; when pricing throws
                        // BusinessException the price stays as it was and the movement is still
                        // posted.
                        det.setPrecioUnit(calculator.calculateWithDecimalIn(BigDecimal.ONE,
                                det.getProductoId(), priceList, context.branch,
                                em).getUnitPrice());
                        em.merge(det);
                    } catch (BusinessException ex) {
                    }
                    StockMovement entry = new StockMovement(
                            null,
                            null,
                            null,
                            det.getAjuste(),
                            det.getProductoId(),
                            det,
                            null,
                            det.getAlmacenId());
                    inflowLedger.applyEntry(entry, em);
                } else if (det.getAjuste().compareTo(BigDecimal.ZERO) < 0) {
                    try {
                        det.setPrecioUnit(calculator.calculateWithDecimalIn(BigDecimal.ONE,
                                det.getProductoId(), priceList, context.branch,
                                em).getUnitPrice());
                        em.merge(det);
                    } catch (BusinessException ex) {
                    }
                    StockMovement flow = new StockMovement(
                            null,
                            null,
                            null,
                            det.getAjuste().negate(),
                            det.getProductoId(),
                            null,
                            null,
                            det.getAlmacenId());
                    outflowLedger.sell(flow, em);
                } else {
                    // inventory can be exhausted
                    AgotadoDet exhausted = AgotadoDet.findByProductoAndSucursal(det.getProductoId(), context.branch, em);
                    // A zero adjustment moves stock only when the branch holds an exhausted record
                    // with a positive quantity, and that whole quantity is posted as a sale.
                    if (exhausted != null && exhausted.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
                        StockMovement flow = new StockMovement(
                                null,
                                null,
                                null,
                                exhausted.getCantidad(),
                                det.getProductoId(),
                                null,
                                null,
                                det.getAlmacenId());
                        outflowLedger.sell(flow, em);
                    }
                }
            }
            // Runs after every adjustment is posted so the reconciliation sees their effect on
            // inventario and kardex.
            postDifferences(em);
            // Status changes to finish only after the movements and kardex differences are
            // recorded in the same transaction.
            revision.setEstatus("finish");
            revision = em.merge(revision);
        });
    }

    /**
     * Records as ledger entries the differences between the inventario and kardex tables.
     *
     * @param em current entity manager.
     */
    private void postDifferences(EntityManager em) {
        // Flushes pending changes from this transaction so the native query sees them.
        em.flush();
        // For each product and warehouse pair counted in this revision, sums inventario and kardex
        // and returns inventario minus kardex where the two differ; it keeps three product types
        // and skips products with a nonzero exhausted quantity in the warehouse's branch. For
        // example, inventario 10 and kardex 8 yield a kardex entry of 2.
        Query query = em.createNativeQuery(
""
+ "with r as (select distinct producto_id, almacen_id\n"
+ "             from inventario_revision_det\n"
+ "            where inventario_revision_id = ? and cantidad is not null),\n"
+ "     i as (select i.producto_id, i.almacen_id, sum(i.cantidad) cantidad\n"
+ "             from inventario i\n"
+ "             join r on r.producto_id = i.producto_id and r.almacen_id = i.almacen_id\n"
+ "            group by 1, 2),\n"
+ "     k as (select k.producto_id, k.almacen_id, sum(k.cantidad) cantidad\n"
+ "             from kardex k\n"
+ "             join r on r.producto_id = k.producto_id and r.almacen_id = k.almacen_id\n"
+ "            group by 1, 2)\n"
+ "select r.producto_id, r.almacen_id,\n"
+ "       coalesce(i.cantidad, 0) - coalesce(k.cantidad, 0) diferencia\n"
+ "  from r\n"
+ "  join producto p on p.id = r.producto_id\n"
+ "  left join i on i.producto_id = r.producto_id and i.almacen_id = r.almacen_id\n"
+ "  left join k on k.producto_id = r.producto_id and k.almacen_id = r.almacen_id\n"
+ " where coalesce(i.cantidad, 0) <> coalesce(k.cantidad, 0)\n"
+ "   and p.tipo in (?, ?, ?)\n"
+ "   and not exists (select 1\n"
+ "                     from agotado_det a\n"
+ "                     join almacen w on w.sucursal_id = a.sucursal_id\n"
+ "                    where a.producto_id = r.producto_id\n"
+ "                      and w.id = r.almacen_id\n"
+ "                      and a.cantidad <> 0)");
        // Positions follow the placeholders: the revision id, then the three product types for
        // p.tipo.
        query.setParameter(1, revision.getId());
        query.setParameter(2, "product");
        query.setParameter(3, "conditioning");
        query.setParameter(4, "manufacturing");
        List<Object[]> differences = query.getResultList();
        for (Object[] record : differences) {
            // Ids come back as Number because the native result type depends on the driver; the
            // difference column is cast to BigDecimal.
            inflowLedger.recordSimpleKardex((BigDecimal) record[2],
                    em.find(Producto.class, ((Number) record[0]).intValue()),
                    em.find(Almacen.class, ((Number) record[1]).intValue()),
                    Inote.INSTANCE.translate("inventory revision ledger"), em);
        }
    }

    /**
     * Refreshes each counted detail against the current stock, saves its adjustment, and returns
     * text for the nonzero ones; for example, a count of 5 against a stock of 8 yields "Sale", the
     * key, -3.00 and the name.
     */
    public String buildSummary() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            String summary = "";
            for ( InventarioRevisionDet det : getDetails() ) {
                if ( det.getCantidad() == null ) {
                    continue;
                }
                // Stock is read again because it may have moved since the detail took its
                // snapshot.
                det.setCantidadInventario(Inventario.sumByProductoAlmacen(det.getProductoId(), revision.getAlmacenId(), em));
                det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
                putDetail(em.merge(det));
                // The adjustment cannot be null here because the count is non-null, so this only
                // skips zero differences.
                if ( det.getAjuste() == null || det.getAjuste().compareTo(BigDecimal.ZERO) == 0 ) {
                    continue;
                }
                Producto p = det.getProductoId();
                String direction = det.getAjuste().compareTo(BigDecimal.ZERO)>0 ? "Entra" : "Sale";
                // The key is padded or cut to 13 characters and the name padded to 20, with two
                // decimals for the quantity.
                summary += String.format("%s\n%-13.13s\t\t%.2f\n%-20s", direction, p.getClave(), det.getAjuste().doubleValue(), p.getNombre() ) + "\n\n";
            }
            return summary;
        });
    }

    public InventarioRevisionDet registerProductCount(final BigDecimal value, final Producto producto) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            return saveProductCount(value, producto, em);
        });
    }

    /**
     * Counts add up: scanning 3 and then 2 of one product gives a count of 5, while a null value
     * clears both count and adjustment. A new detail snapshots the stock and the cost price, using
     * zero when no price row exists.
     */
    public InventarioRevisionDet saveProductCount(final BigDecimal value, final Producto producto, EntityManager em) throws DataAccessException {
        InventarioRevisionDet det = findDetail(producto);
        BigDecimal currentValue = null;
        if ( det == null ) {
            ProductoPrecio pp = ProductoPrecio.queryByProducto(producto, em);
            det = new InventarioRevisionDet();
            det.setCantidadInventario(Inventario.sumByProductoAlmacen(producto, revision.getAlmacenId(), em));
            if (pp != null) {
                det.setPrecioCosto(pp.getPrecioCosto());
            } else {
                det.setPrecioCosto(BigDecimal.ZERO);
            }
            det.setProductoId(producto);
            det.setInventarioRevisionId(revision);
            det.setAlmacenId(revision.getAlmacenId());
            em.persist(det);
        } else {
            // The existing count is the base that the new value is added to.
            currentValue = det.getCantidad();
        }
        if ( value == null ) {
            det.setCantidad(null);
            det.setAjuste(null);
        } else {
            if ( currentValue == null ) {
                currentValue = BigDecimal.ZERO;
            }
            det.setCantidad(currentValue.add(value));
            // Measured against the stock snapshot: stock 10 and a count of 5 give -5.
            det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
        }
        // The managed copy returned by merge replaces the list entry so later merges work on it.
        det = em.merge(det);
        return putDetail(det);
    }

    public InventarioRevision getRevision() {
        return this.revision;
    }

    public List<InventarioRevisionDet> getDetails() {
        return revisionDetails;
    }

    /**
     * Matching relies on InventarioRevisionDet.equals; a match is overwritten in place so the list
     * holds the latest merged instance.
     */
    protected InventarioRevisionDet putDetail(InventarioRevisionDet det) {
        int index = getDetails().indexOf(det);
        if ( index >= 0 ) {
            getDetails().set(index, det);
        } else {
            getDetails().add(det);
        }
        return det;
    }

    @Override
    public Integer getId() {
        // The ledgers read this while recording movements, so the revision must already be
        // persisted.
        return revision.getId();
    }

    @Override
    public String getDescription() {
        return Inote.INSTANCE.translate("inventory revision");
    }

    @Override
    public String getTypeCode() {
        return "inventory revision";
    }

    /**
     * Linear scan that returns the first detail whose product equals the argument, or null.
     */
    protected InventarioRevisionDet findDetail(Producto producto) {
        for ( InventarioRevisionDet det : getDetails() ) {
            if ( producto.equals(det.getProductoId()) ) {
                return det;
            }
        }
        return null;
    }

    /**
     * Stores the note and responsible user and returns the status to save with the current date.
     */
    public void saveRevision(final String text, final Usuario responsible) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            revision.setObservacion(text);
            revision.setResponsableUid(responsible);
            revision.setEstatus("save");
            revision.setFecha(new Date());
            revision = em.merge(revision);
        });
    }

    public void activate() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            revision.setEstatus("active");
            revision = em.merge(revision);
        });
    }

    /**
     * Unlike saveProductCount, this replaces the count instead of adding to it: an existing 5 with
     * a value of 3 becomes 3.
     */
    public InventarioRevisionDet setDetailCount(final BigDecimal value, final InventarioRevisionDet det) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            return setDetailCount(value, det, em);
        });
    }

    public InventarioRevisionDet setDetailCount(final BigDecimal value, final InventarioRevisionDet det, EntityManager em) throws DataAccessException {
        det.setCantidad(value);
        if (value != null) {
            det.setAjuste(det.getCantidad().subtract(det.getCantidadInventario()));
        } else {
            det.setAjuste(null);
        }
        return putDetail(em.merge(det));
    }

    /**
     * Clears every count and adjustment but keeps the detail rows, so finish then moves no stock
     * for them.
     */
    public void resetCounts() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            for (InventarioRevisionDet det : getDetails()) {
                setDetailCount(null, det, em);
            }
        });
    }

    /**
     * Changes only the status; details and stock stay as they are.
     */
    public void markRemoved() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((em) -> {
            this.revision.setEstatus("removed");
            revision = em.merge(revision);
        });
    }

    /**
     * Revision movements carry no client and no route.
     */
    @Override
    public Cliente getCliente() {
        return null;
    }

    @Override
    public Ruta getRuta() {
        return null;
    }

    /**
     * Drops the revision reference but keeps the detail list.
     */
    public void clearRevision() {
        this.revision = null;
    }

    /**
     * Stored as the revision's tipo by saveNewRevision.
     */
    public abstract String getKind();

}
