/*
 * Keeps a Cotizacion quote header and its CotizacionDet lines in step with BaseCharge's charge
 * operations. Each change runs through AppConfig.transactionRunner, and the merged copy is stored
 * back in the field. The status goes to operation on doCreate, active on doEdit, and canceled or
 * removed. The constructor, getClient and getPriceList accept a null header. doEdit also assigns a
 * generated name and repoints the pricer at the edited price list. Line prices come from the
 * pricer, so its price list must be set before lines are priced.
 */
package com.fenvolio.propsbs.quote;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.order.financing.PaymentPlanBuilder;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.pricing.charge.BaseCharge;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.pricing.PriceQuote;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class QuoteDocument extends BaseCharge {

    /**
     * Null until doCreate when built without a quote, and again after clear(). getKind, getId and
     * the edit methods dereference it without a check.
     */
    private Cotizacion quote;

    public QuoteDocument(Session session) {
        // Delegates with a null quote, which the main constructor handles by skipping the
        // price-list setup.
        this(null, session);
    }

    public QuoteDocument(Cotizacion quote, Session session) {
        super(session);
        this.quote = quote;
        if (quote != null) {
            pricer.setPriceList(quote.getListaDePrecioId());
        }
    }

    @Override
    public String getKind() {
        return quote.getObservacion();
    }

    @Override
    public void setNote(String note) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            quote.setObservacion(note);
            quote = em.merge(quote);
        });
    }

    @Override
    public void applyText(String note, ChargeLine cantidadEdit) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            CotizacionDet cotizacionDet = (CotizacionDet) cantidadEdit;
            cotizacionDet.setObservacion(note);
            // The line is cast to CotizacionDet, so any other ChargeLine type throws
            // ClassCastException.
            putItem(em.merge(cotizacionDet));
        });
    }

    @Override
    public void applyAmount(BigDecimal cantidad, ChargeLine cantidadEdit) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            CotizacionDet cotizacionDet = (CotizacionDet) cantidadEdit;

            cotizacionDet.setCantidad(cantidad);
            // A new quantity reprices the line through the pricer, replacing both the unit price
            // and the unit discount.
            PriceQuote precio = pricer.price(cotizacionDet.getCantidad(), cotizacionDet.getProductoId(), em);
            cotizacionDet.setPrecioUnit(precio.getAmount());
            cotizacionDet.setDescuentoUnit(precio.getAdjustment());
            putItem(em.merge(cotizacionDet));
        });
    }

    @Override
    public void applyPercent(BigDecimal porcentaje, ChargeLine cantidadEdit) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            CotizacionDet cotizacionDet = (CotizacionDet) cantidadEdit;
            cotizacionDet.setPrecioUnit(porcentaje);
            putItem(em.merge(cotizacionDet));
        });
    }

    @Override
    public Cliente getClient() {
        if (quote == null) {
            return null;
        }
        return quote.getClienteId();
    }

    @Override
    protected ListaDePrecio getPriceList() {
        if (quote == null) {
            return null;
        }
        return quote.getListaDePrecioId();
    }

    @Override
    protected void addAmount(BigDecimal amount, ChargeLine item, EntityManager em) throws AppException {
        CotizacionDet cotizacionDet = (CotizacionDet) item;
        // Adds the previous discount back to get the list price, then subtracts the new amount.
        // With price 80, discount 20 and amount 5, the line ends at 95 with discount 5.
        cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().add(cotizacionDet.getDescuentoUnit()).subtract(amount));
        cotizacionDet.setDescuentoUnit(amount);
        putItem(em.merge(cotizacionDet));
    }

    @Override
    protected void applyDiscountAmount(BigDecimal discount, ChargeLine item, EntityManager em) {
        CotizacionDet cotizacionDet = (CotizacionDet) item;
        // Only lines priced by the pricer hold a discount. Manual prices from createItem leave it
        // null, and then the current price is the base.
        if (cotizacionDet.getDescuentoUnit() != null) {
            cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().add(cotizacionDet.getDescuentoUnit()));
        }
        cotizacionDet.setPrecioUnit(cotizacionDet.getPrecioUnit().subtract(discount));
        cotizacionDet.setDescuentoUnit(discount);
        putItem(em.merge(cotizacionDet));
    }

    @Override
    public void doCreate(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            quote = new Cotizacion();
            quote.setFechaVence((Date) parameters.get("expires"));
            quote.setClienteId((Cliente) parameters.get("client"));
            quote.setListaDePrecioId((ListaDePrecio) parameters.get("price list"));
            quote.setEstatus("operation");
            quote.setFecha(new Date());
            quote.setCreaUid(session.user);
            quote.setSucursalId(session.branch);
            // A new quote gets no total set here; the pricer is aimed at its price list after the
            // run returns.
            em.persist(quote);
        });
        pricer.setPriceList(quote.getListaDePrecioId());
    }

    @Override
    public void doEdit(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            quote.setFechaVence((Date) parameters.get("expires"));
            quote.setClienteId((Cliente) parameters.get("client"));
            quote.setListaDePrecioId((ListaDePrecio) parameters.get("price list"));
            quote.setEstatus("active");
            // The name is generated with this transaction's EntityManager each time the quote is
            // edited.
            quote.setNombre(generateName(em));
            quote = em.merge(quote);
        });
        // Repointed after the run because the edit may have changed the price list.
        pricer.setPriceList(quote.getListaDePrecioId());
    }

    @Override
    public void doSave(HashMap parameters) throws AppException {
    }

    @Override
    public void doCancel(HashMap parameters) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            quote.setEstatus("canceled");
            quote = em.merge(quote);
        });
    }

    @Override
    public void remove() throws AppException {
        AppConfig.transactionRunner.run(em -> {
            quote.setEstatus("removed");
            quote = em.merge(quote);
        });
    }

    @Override
    protected Line createItem(BigDecimal amount, ProductLine productLine, EntityManager em) throws AppException {
        CotizacionDet cotizacionDet = new CotizacionDet();
        cotizacionDet.setCantidad(amount);
        cotizacionDet.setObservacion(productLine.getDescription());
        cotizacionDet.setPorcIva(productLine.getProduct().ivaFor(session.branch.getPorcIva()));
        cotizacionDet.setPorcIeps(productLine.getProduct().getPorcIeps());
        cotizacionDet.setProductoId(productLine.getProduct());

        if (productLine.getUnitPrice() != null) {
            cotizacionDet.setPrecioUnit(productLine.getUnitPrice());
            cotizacionDet.setDescuentoUnit(null);
        } else {
            PriceQuote precio = pricer.price(productLine.getQuantity(), productLine.getProduct(), em);
            cotizacionDet.setPrecioUnit(precio.getAmount());
            cotizacionDet.setDescuentoUnit(precio.getAdjustment());
        }
        cotizacionDet.setCotizacionId(quote);
        em.persist(cotizacionDet);
        return cotizacionDet;
    }

    @Override
    protected Integer generateCode(EntityManager em) throws AppException {
        // Codes come from Cotizacion.nextIdBySucursal for the session's branch.
        return Cotizacion.nextIdBySucursal(session.branch, em);
    }

    @Override
    public Integer getId() {
        return quote.getId();
    }

    @Override
    public Object getState() {
        return getQuote();
    }

    public Cotizacion getQuote() {
        return quote;
    }

    @Override
    public List getList() {
        // Null rather than an empty list when no quote is loaded.
        if (quote == null) {
            return null;
        }
        return quote.getCotizacionDetList();
    }

    @Override
    public void clear() {
        quote = null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    protected BigDecimal requireStock(ProductLine item, EntityManager em) throws AppException {
        // The stock required is simply the requested quantity, with no lookup.
        return item.getQuantity();
    }

    public void addFinancing(BigDecimal down, String priceCode, CatPlanFinanciamiento catPlanFinanciamiento) throws AppException {
        AppConfig.transactionRunner.run(em -> {
            PaymentPlanBuilder builder = new PaymentPlanBuilder();
            // The plan is built from the current totals with the given down payment.
            builder.createPlanFromQuote(priceCode, buildTotals().getTotal(),
                    down, catPlanFinanciamiento, quote, em);
            // The built plan is appended to the quote's plan list and merged with it. Unlike the
            // layaway version, the header is not reloaded with find first, so it is merged from
            // the field as held.
            quote.getPlanPagoList().add(builder.getPlan());
            quote = em.merge(quote);
        });
    }
}
