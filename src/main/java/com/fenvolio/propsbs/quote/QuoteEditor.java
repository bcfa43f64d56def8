/*
 * Keeps one quote entity and edits it on behalf of the sale-editing base class, running each
 * public change inside a TransactionRunner.defaultTemplate transaction and then replacing the held
 * quote with the result of em.merge. The status moves from "operation" when start persists a new
 * quote to "active" when complete assigns its folio name. From there it can become "canceled" or
 * "removed", or "on sale" while linked to a sale, and unlinkSale returns it to "active". Lines are
 * priced by buildPricedLine against the quote's price list and branch, and addLine gives package
 * products component rows. A quote must exist, from the constructor or from start, before any
 * method that reads it is called.
 */
package com.fenvolio.propsbs.quote;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.financing.PaymentPlanBuilder;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.model.ProductPriceSource;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.CotizacionDetComp;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.detail.SaleCharge;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Implementación de <code>SaleCharge</code> para la clase
 * <code>Cotizacion</code>.
 * </p>
 */
public class QuoteEditor extends SaleCharge {
    /**
     * The quote being edited, or null until start runs or after clear. Each edit reassigns it to
     * the copy returned by em.merge, so later calls work on the merged instance.
     */
    private Cotizacion quote;

    /**
     * Builds an editor with no quote, so start must run before notes, lines or status changes are
     * touched.
     */
    public QuoteEditor(TerminalConfig context) {
        this(null, context);
    }

    public QuoteEditor(Cotizacion quote, TerminalConfig context) {
        super(context);
        this.quote = quote;
    }

    @Override
    public String getNote() {
        return quote.getObservacion();
    }

    @Override
    public void setNote(final String note) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            quote.setObservacion(note);
            quote = em.merge(quote);
        });
    }

    @Override
    public void applyText(final String text, final SaleItem line) throws DataAccessException {
        // The line must be a CotizacionDet, or the cast fails. The merged copy replaces the line
        // the base class holds through addOrReplaceLine.
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            CotizacionDet cotizacionDet = (CotizacionDet)line;
            cotizacionDet.setObservacion(text);
            addOrReplaceLine((DocumentLine)em.merge(cotizacionDet));
        });
    }

    @Override
    public void applyQuantity(final BigDecimal amount, final SaleItem line) throws DataAccessException {
        // Setting the quantity reprices the line through the pricing service, using the new
        // quantity, the line's product, the quote's price list and the branch. The service's unit
        // price and adjustment overwrite the stored price and discount.
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            CotizacionDet cotizacionDet = (CotizacionDet)line;
            cotizacionDet.setCantidad(amount);
            PriceCalculation calculation = service.calculateWithDecimalIn(cotizacionDet.getCantidad(), cotizacionDet.getProductoId(), quote.getListaDePrecioId(), context.branch, em);
            cotizacionDet.setPrecioUnit(calculation.getUnitPrice());
            cotizacionDet.setDescuentoUnit(calculation.getAdjustment());
            addOrReplaceLine((DocumentLine)em.merge(cotizacionDet));
        });
    }

    @Override
    public void applyUnitPrice(final BigDecimal amount, final SaleItem line) throws DataAccessException {
        // A typed unit price is stored as given and flagged as manual, and the stored discount is
        // left as it was.
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            CotizacionDet cotizacionDet = (CotizacionDet)line;
            cotizacionDet.setPrecioUnit(amount);
            cotizacionDet.setPrecioManual(Boolean.TRUE);
            addOrReplaceLine((DocumentLine)em.merge(cotizacionDet));
        });
    }

    @Override
    public Cliente getClient() {
        if (quote == null)
            return null;
        return quote.getClienteId();
    }

    @Override
    protected ListaDePrecio getPriceList() {
        if (quote == null)
            return null;
        return quote.getListaDePrecioId();
    }


    @Override
    protected void applyUnitDiscount(BigDecimal amount, SaleItem line, EntityManager em) throws DataAccessException {
        // The previous discount is added back to recover the undiscounted price, then the new one
        // is taken off. For example, a price of 90 with discount 10 and a new amount of 15 becomes
        // 90 + 10 - 15 = 85, with discount 15.
        CotizacionDet cotizacionDet = (CotizacionDet)line;
        cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().add(cotizacionDet.getDescuentoUnit()).subtract(amount));
        cotizacionDet.setDescuentoUnit(amount);
        addOrReplaceLine((DocumentLine)em.merge(cotizacionDet));
    }

    @Override
    protected void applyDiscountAmount(BigDecimal amount, SaleItem line, EntityManager em) {
        CotizacionDet cotizacionDet = (CotizacionDet)line;
        // A null discount, as stored when a line was given an explicit unit price, counts as no
        // earlier discount. For example, a price of 100 with a null discount and an amount of 5
        // becomes 95, with discount 5.
        if (cotizacionDet.getDescuentoUnit() != null)
            cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().add(cotizacionDet.getDescuentoUnit()));
        cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().subtract(amount));
        cotizacionDet.setDescuentoUnit(amount);
        addOrReplaceLine((DocumentLine)em.merge(cotizacionDet));
    }

    @Override
    public void start(final HashMap fields) throws DataAccessException {
        // Reads the keys "expires", "client" and "price list" from the map, and an absent key
        // leaves that field null. The new quote also takes today's date and the user and branch
        // from the terminal context. It is persisted with no folio name.
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            quote = new Cotizacion();
            quote.setFechaVence((Date) fields.get("expires"));
            quote.setClienteId((Cliente) fields.get("client"));
            quote.setListaDePrecioId((ListaDePrecio) fields.get("price list"));
            quote.setEstatus("operation");
            quote.setFecha(new Date());
            quote.setCreaUid(context.user);
            quote.setSucursalId(context.branch);
            em.persist(quote);
        });
    }

    @Override
    public void complete(final HashMap fields) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            // Same three keys as start, so a client or price list chosen earlier is overwritten by
            // whatever the map holds now, including null.
            quote.setFechaVence((Date) fields.get("expires"));
            quote.setClienteId((Cliente) fields.get("client"));
            quote.setListaDePrecioId((ListaDePrecio) fields.get("price list"));
            // Completing moves the quote to "active" and assigns its folio name only at this point.
            quote.setEstatus("active");
            quote.setNombre(buildNumber(em));
            quote = em.merge(quote);
        });
    }


    /**
     * Holding a quote performs no change.
     */
    @Override
    public void hold(HashMap fields) throws DataAccessException {
    }

    @Override
    public void cancel(HashMap fields) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            // Marks the quote "canceled"; its fields are not edited.
            quote.setEstatus("canceled");
            quote = em.merge(quote);
        });
    }


    @Override
    public void discard() throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            // Marks the quote "removed"; the row is kept.
            quote.setEstatus("removed");
            quote = em.merge(quote);
        });
    }


    @Override
    protected DocumentLine buildPricedLine(BigDecimal units, DocumentDetail source, EntityManager em) throws DataAccessException {
        // New lines start as not manually priced. Tax percentages come from the product, where the
        // IVA rate is resolved against the branch rate. Cost and base price come from the
        // product's price row, or are zero when there is none.
        CotizacionDet item = new CotizacionDet();
        item.setPrecioManual(Boolean.FALSE);
        item.setCantidad(units);
        item.setObservacion(source.getObservation());
        item.setPorcIva(source.getProduct().ivaOf(context.branch.getPorcIva()));
        item.setPorcIeps(source.getProduct().getPorcIeps());
        item.setProductoId(source.getProduct());
        ProductoPrecio precio = ProductoPrecio.queryByProducto(source.getProduct(), em);
        if (precio == null) {
            item.setPrecioCosto(BigDecimal.ZERO);
            item.setPrecioBase(BigDecimal.ZERO);
        } else {
            item.setPrecioCosto(precio.getPrecioCosto());
            item.setPrecioBase(precio.getPrecioBase());
        }
        // An explicit unit price from the source wins and clears the discount. Otherwise the
        // service prices the line on the source's own quantity, while the line stores the units
        // argument.
        if (source.getUnitPrice() != null) {
            item.setPrecioUnit(source.getUnitPrice());
            item.setDescuentoUnit(null);
        } else {
            PriceCalculation calculation = service.calculateWithDecimalIn(source.getQuantity(), source.getProduct(), quote.getListaDePrecioId(), context.branch, em);
            item.setPrecioUnit(calculation.getUnitPrice());
            item.setDescuentoUnit(calculation.getAdjustment());
        }
        // The line is linked to the quote before persisting, so the quote must already exist, as
        // created by start.
        item.setCotizacionId(quote);
        em.persist(item);
        // package products carry their components as child lines
        if (source.getProduct().isPackage()) {
            item = (CotizacionDet) addLine(units, item, source.getChildren(), em);
            item.setPrecioUnit(item.getPrecioUnit().add(source.getTotalAmount()));
        }
        return item;
    }


    @Override
    protected SaleItem addLine(BigDecimal units, SaleItem line, List<ProductPriceSource> children, EntityManager em) throws DataAccessException {
        // Fails with ConfigurationException when a package has no components, before anything is
        // persisted for them.
        if (children == null || children.isEmpty())
            throw new ConfigurationException("the components have not been specified");
        BigDecimal bPrecioCosto = BigDecimal.ZERO;
        BigDecimal bPrecioBase = BigDecimal.ZERO;
        for (ProductPriceSource u : children) {
            // The component quantity is the line units times the per-package quantity, rounded
            // half up to two decimals. For example, 3 × 0.333 = 0.999 becomes 1.00, and that
            // rounded figure also feeds the cost and base sums.
            BigDecimal qty = units.multiply(u.getQuantity()).setScale(2, RoundingMode.HALF_UP);
            // As with the parent line, a component with no price row adds zero cost and base price
            // to the sums below.
            ProductoPrecio precio = ProductoPrecio.queryByProducto(u.getProduct(), em);
            CotizacionDetComp item = new CotizacionDetComp();
            item.setCantidad(qty);
            item.setCantidadPaquete(u.getQuantity());
            item.setPrecioAdicional(u.getUnitPrice());
            item.setProductoId(u.getProduct());
            item.setCotizacionDetId((CotizacionDet) line);
            em.persist(item);
            // Adding the component to the line's in-memory list means the merge below returns a
            // line that already holds it.
            line.getComponents().add(item);
            bPrecioCosto = bPrecioCosto.add(precio == null ? BigDecimal.ZERO : precio.getPrecioCosto().multiply(item.getCantidad()));
            bPrecioBase = bPrecioBase.add(precio == null ? BigDecimal.ZERO : precio.getPrecioBase().multiply(item.getCantidad()));
        }
        // The summed component cost is spread per line unit and stored as the line cost through
        // setPrecioCosto; division by a zero line quantity throws ArithmeticException.
        line.setPrecioCosto(bPrecioCosto.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
        // The summed component base price per line unit is stored through setPrecioBase, rounded
        // half up to two decimals.
        line.setPrecioBase(bPrecioBase.divide(line.getQuantity(), 2, RoundingMode.HALF_UP));
        // The merged line is returned, and buildPricedLine casts it back to CotizacionDet. For
        // example, components costing 50.00 on a line of 3 units give a line cost of 16.67.
        return em.merge(line);
    }


    @Override
    protected Integer nextNumber(EntityManager em) throws DataAccessException {
        // Folio numbers come from a counter scoped to the terminal's branch.
        return Cotizacion.nextIdForSucursal(context.branch, em);
    }

    @Override
    public Integer getId() {
        return quote.getId();
    }

    public Cotizacion getQuote() {
        return quote;
    }

    @Override
    public List getLines() {
        // Returns null rather than an empty list when no quote is held.
        if (quote == null)
            return null;
        return quote.getCotizacionDetList();
    }

    @Override
    public void clear() {
        // Dropping the reference makes getClient, getPriceList and getLines return null
        // afterwards, while getNote, getId and getDisplayName would throw.
        quote = null;
    }

    @Override
    public String getDescription() {
        // No description is given for quotes.
        return null;
    }

    @Override
    public String getTypeCode() {
        // No type code is given for quotes.
        return null;
    }

    /**
     * Needs a held quote. The period, down payment and catalog plan are passed unchanged to
     * PaymentPlanBuilder.
     */
    public void addFinancingPlan(final BigDecimal down, final String period, final CatPlanFinanciamiento financingPlan) throws DataAccessException {
        TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
            PaymentPlanBuilder builder = new PaymentPlanBuilder();
            // The plan is created with the current summary total and the down payment, then
            // attached to the quote before merging.
            builder.create(period, buildSummary().getTotal(), down,
                        financingPlan, quote, em);
            quote.getPlanPagoList().add(builder.getPlan());
            quote = em.merge(quote);
        });
    }

    @Override
    protected BigDecimal requireExistence(DocumentDetail source, EntityManager em) throws DataAccessException {
        // Returns the requested quantity as is, without querying the EntityManager for stock.
        return source.getQuantity();
    }


    /**
     * Runs on the caller's EntityManager instead of opening its own transaction, so it joins the
     * caller's unit of work. Along with the status change, it records the sale on the quote.
     */
    public void markOnSale(Venta ventaId, EntityManager em) throws DataAccessException {
        quote.setEstatus("on sale");
        quote.setVentaId(ventaId);
        quote = em.merge(quote);
    }


    /**
     * Reverses markOnSale in the caller's EntityManager. The quote returns to "active" and its
     * sale link is cleared.
     */
    public void unlinkSale(EntityManager em) {
        quote.setEstatus("active");
        quote.setVentaId(null);
        quote = em.merge(quote);
    }

    @Override
    public void setPriceList(final ListaDePrecio priceList) throws DataAccessException {
        // Does nothing when no quote is held. Existing lines keep their prices, because only later
        // pricing calls read the new list.
        if (quote != null) {
            TransactionRunner.defaultTemplate.execute((ManagerAction) em -> {
                quote.setListaDePrecioId(priceList);
                quote = em.merge(quote);
            });
        }
    }

    @Override
    public String getDisplayName() {
        return quote.getNombre();
    }


    @Override
    public Object getReference() {
        // Exposes the quote entity itself as the reference object.
        return getQuote();
    }
}
