/*
 * Computes a selling price quote for a product under the current price list. The public entry
 * points open a query transaction and lead into calculatePriceFromBase. That method takes the
 * product's base price (its own, or for a package the sum of its components). It then applies the
 * product's list detail (unit price, level markup, then a quantity discount tier), or the
 * list-wide increase and discount when no usable detail exists. When built with loadOffer true, an
 * active offer for the product is applied last. setPriceList must be called before any pricing
 * call, since both the detail lookup and the list-wide increase read priceList.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.SessionContext;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Ofertas;
import com.fenvolio.propsbs.persist.OfertasDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EntityManager;

/**
 * Servicio de Cálculo de Precio
 */
public class PriceCalculator implements Serializable  {

    /**
     * Fixed at construction; the one-argument constructor always leaves offers off.
     */
    private final boolean loadOffer;
    /**
     * Supplies the company's decimal places used in every rounding step and the branch consulted
     * when a product has no stored base price.
     */
    private final SessionContext context;
    /**
     * Read by every calculation and the only field that changes after construction, through
     * setPriceList.
     */
    private ListaDePrecio priceList;
    
    public PriceCalculator(SessionContext context) {
        loadOffer = false;
        this.context = context;
    }
    
    public PriceCalculator(boolean loadOffer, SessionContext context) {
        this.loadOffer = loadOffer;
        this.context = context;
    }

    /**
     * The null quantity is passed on, and a null quantity satisfies every threshold, so the
     * highest configured level and discount tier are the ones that apply.
     */
    public PriceQuote priceOf(Producto producto) throws AppException {
        return AppConfig.transactionRunner.query((EntityManager em) -> {
            return calculatePrice((BigDecimal)null, producto, em);
        });

    }

    /**
     * Prices with quantity 1, so only levels and tiers whose threshold is at most 1 can match.
     */
    public PriceQuote priceOfUnit(Producto producto) throws AppException {
        return AppConfig.transactionRunner.query((EntityManager em) -> {
            return calculatePrice(BigDecimal.ONE, producto, em);
        });
    }
    
    /**
     * The quantity only chooses the level and discount tier; the highest tier whose threshold it
     * reaches wins.
     */
    public PriceQuote priceOfQuantity(BigDecimal quantity, Producto producto) throws AppException {
        return AppConfig.transactionRunner.query((EntityManager em) -> {
            return calculatePrice(quantity, producto, em);
        });
    }
    
    /**
     * Reads the stored base price and runs in the caller's EntityManager, so it can be used inside
     * a transaction that is already open.
     */
    public PriceQuote calculatePrice(BigDecimal quantity,
            Producto producto, EntityManager em) throws PricingException 
    {
        return calculatePriceFromBase(null, quantity, producto, em);
    }

    /**
     * A given unitPrice replaces the stored base price. quantity is only compared against
     * thresholds and is never multiplied into the amounts.
     */
    public PriceQuote calculatePriceFromBase(BigDecimal unitPrice, BigDecimal quantity,
            Producto producto, EntityManager em) throws PricingException 
    {
        PriceQuote priceQuote;

        // precio sin descuentos
        if( unitPrice == null )
            unitPrice = basePrice(producto, em);

        // buscar algún detalle de la lista
        PriceValues listPrice = findListDetail(producto, priceList, em);

        // ¿existe el detalle de la lista?
        if( listPrice != null && hasListPrice(listPrice, em) ) 
        {
            // A detail counts only when hasListPrice finds some price setting in it after a
            // refresh; otherwise the list-wide increase applies, and that path rejects a zero or
            // null base price.
            priceQuote = applyLevelDiscount(quantity, unitPrice, listPrice);
        }
        else 
        {
            priceQuote = applyListIncrease( unitPrice );
        }
        
        if( priceQuote == null )
            throw new PricingException("the product don't have price", producto);

        // The offer is computed on the list-priced quote, after every list adjustment.
        if( loadOffer )
            priceQuote = applyOffer(priceQuote, producto, em);
        
        return priceQuote;
    }
    
    
    /**
     * A package uses its own base price unless that is null or zero; in that case it sums its
     * components' base prices, and any component without one aborts. For example, an unpriced
     * package whose two components cost 30 and 20 gets 50, and one with no components gets 0.
     */
    protected BigDecimal basePrice(Producto producto, EntityManager em) throws PricingException 
    {
        BigDecimal price = null; // base price
        ProductoPrecio productPrice = ProductoPrecio.findByProducto(producto, em);

        // A zero returned here still goes through list pricing, where applyListIncrease throws
        // when the product has no usable list detail.
        if( productPrice == null && (producto.isService() || context.branch.isPointOfSale()) )
            // precio nulo para servicios o productos en punto de venta
            return BigDecimal.ZERO;
        else if( productPrice == null && !producto.isPackage() )
            throw new PricingException("base price was not fund");

        if( ! producto.isPackage() )
        {
            price = productPrice.getPrecioBase();
        }
        else
        {
            price = BigDecimal.ZERO;
            if( productPrice != null )
                price = productPrice.getPrecioBase();

            // Inside this branch isPackage is always true; the null test comes first so compareTo
            // is never called on null.
            if( (producto.isPackage() && price == null) || price.compareTo(BigDecimal.ZERO) == 0 )
            {
                // sin precio propio: sumar el precio de los componentes
                if( price == null )
                    price = BigDecimal.ZERO;

                for(ProductoPaquete comp: ProductoPaquete.findByProducto(producto, em) )
                {
                    // The link's quantity is not read, so each component adds its base price once.
                    ProductoPrecio partPrice = ProductoPrecio.findByProducto(comp.getProductoComponenteId(), em);

                    if( partPrice != null && partPrice.getPrecioBase() != null)
                        price = price.add( partPrice.getPrecioBase() );
                    else
                        throw new PricingException("base price was not fund");
                }
            }
        }

        return price;
    }

    /**
     * Requires priceList and its increase to be set. Applies the increase, then the optional list
     * discount, each rounded to the company decimals.
     */
    private PriceQuote applyListIncrease(BigDecimal unitPrice) throws PricingException 
    {
        PriceQuote priceQuote;
        BigDecimal discount = null;

        if( unitPrice == null || unitPrice.compareTo(BigDecimal.ZERO) == 0)
            throw new PricingException("base price was not fund");

        if( priceList.getIncremento() == null)
            throw new PricingException("there are not increase by list");

        // The increase keeps its full fraction, so 12.345% becomes 0.12345. For
        // example, 100 at 15% gives 115.00 at two company decimals.
        BigDecimal price = unitPrice.multiply( BigDecimal.ONE.add(priceList.getIncremento().divide(new BigDecimal(100))) )
                .setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);

        if( priceList.getDescuento() != null)
        {
            // Continuing the example above with a list discount of 10: the discount is 11.50,
            // rounded half down, and the final price is 103.50. Dividing by 100 always terminates,
            // so the unscaled divide cannot throw.
            discount = price.multiply( priceList.getDescuento().divide(new BigDecimal(100)) )
                .setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_DOWN);
            
            price = price.subtract(discount);
        }

        // The discount stays null when the list defines none; the untouched base price is passed
        // alongside the final price.
        priceQuote = new PriceQuote(discount, price, unitPrice);
        return priceQuote;
    }

    /**
     * A fixed unit price in the detail replaces the base outright. Otherwise the first level,
     * checked from 3 down to 1, whose threshold is set and reached adds its amount and then
     * applies its percentage, so the percentage also covers the added amount: base 100, amount 10
     * and 5% give 115.50 at two decimals. A reached level with neither amount nor percentage
     * leaves the price unchanged and ends the search.
     */
    private PriceQuote applyLevelDiscount(BigDecimal quantity, 
        BigDecimal price, PriceValues listPrice) 
    {
        // Kept so the final quote still carries the price before any list change.
        BigDecimal originalPrice = price;

        // precio por nivel
        if (listPrice.getPrecioUnit() != null) 
        {
            price = listPrice.getPrecioUnit();
        }
        else if (listPrice.getCantidadL3() != null && (quantity == null || quantity.compareTo(listPrice.getCantidadL3()) >= 0)) 
        {
            // --- importe por nivel
            if (listPrice.getImporteL3() != null) 
            {
                price = price.add(listPrice.getImporteL3());
            }
            // --- porcentaje por nivel
            if (listPrice.getPorcentajeL3() != null) 
            {
                // The fraction keeps all its digits, so 12.341% becomes 0.12341.
                price = price.multiply(BigDecimal.ONE.add(listPrice.getPorcentajeL3().divide(new BigDecimal(100)))).setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);
            }
        } 
        else if (listPrice.getCantidadL2() != null && (quantity == null || quantity.compareTo(listPrice.getCantidadL2()) >= 0)) 
        {
            // --- importe por nivel
            if (listPrice.getImporteL2() != null) 
            {
                price = price.add(listPrice.getImporteL2());
            }
            // --- porcentaje por nivel
            if (listPrice.getPorcentajeL2() != null) 
            {
                price = price.multiply(BigDecimal.ONE.add(listPrice.getPorcentajeL2().divide(new BigDecimal(100)))).setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);
            }
        } 
        else if (listPrice.getCantidadL1() != null && (quantity == null || quantity.compareTo(listPrice.getCantidadL1()) >= 0)) 
        { // nivel 1
            // --- importe por nivel
            if (listPrice.getImporteL1() != null) 
            {
                price = price.add(listPrice.getImporteL1());
            }
            // --- porcentaje por nivel
            if (listPrice.getPorcentajeL1() != null) 
            {
                price = price.multiply(BigDecimal.ONE.add(listPrice.getPorcentajeL1().divide(new BigDecimal(100)))).setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);
            }
        } 
        else 
        {
            // --- importe sin nivel
            if (listPrice.getImporte() != null) 
            {
                price = price.add(listPrice.getImporte());
            }
            // --- porcentaje sin nivel
            if (listPrice.getPorcentaje() != null) 
            {
                price = price.multiply(BigDecimal.ONE.add(listPrice.getPorcentaje().divide(new BigDecimal(100)))).setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP);
            }
        }

        // The discount tier works on the level-adjusted price, not on the base.
        return applyDiscountTier(quantity, price, originalPrice, listPrice);
    }

    /**
     * Takes the first tier, from 3 down to 1, with a threshold, an amount or percentage, and a
     * quantity reaching the threshold; unlike levels, a tier lacking both amounts is skipped. The
     * percentage is cut to two decimals, so 12.5% becomes 0.13. Price 200.00 with amount 5 and 10%
     * gives an adjustment of 25.00 and a price of 175.00. With no match the adjustment is zero.
     */
    private PriceQuote applyDiscountTier(BigDecimal quantity, BigDecimal price, BigDecimal unitPrice, PriceValues listPrice) 
    {
        BigDecimal adjustment = BigDecimal.ZERO; // descuento em importe
        BigDecimal discountLevel = null;
        PriceQuote priceQuote;

        // precio con descuento por nivel
        if (listPrice.getCantidadD3() != null // nivel de descuento 3
                && (listPrice.getImporteD3() != null || listPrice.getPorcentajeD3() != null)
                && (quantity == null || quantity.compareTo(listPrice.getCantidadD3()) >= 0) ) 
        {
            if (listPrice.getImporteD3() != null) 
            {
                adjustment = listPrice.getImporteD3();
            }
            if (listPrice.getPorcentajeD3() != null) 
            {
                adjustment = adjustment.add( price.multiply(listPrice.getPorcentajeD3().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)) );
            }
            // The adjustment is rounded to the company decimal places.
            adjustment = adjustment.setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_DOWN);
        
            price = price.subtract(adjustment);

            discountLevel = listPrice.getCantidadD3();
        } 
        else if (listPrice.getCantidadD2() != null // nivel de descuento 2
                && (listPrice.getImporteD2() != null || listPrice.getPorcentajeD2() != null)
                && (quantity == null || quantity.compareTo(listPrice.getCantidadD2()) >= 0)) 
        {
            if (listPrice.getImporteD2() != null) 
            {
                adjustment = listPrice.getImporteD2();
            }
            if (listPrice.getPorcentajeD2() != null) 
            {
                adjustment = adjustment.add( price.multiply(listPrice.getPorcentajeD2().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)) );
            }
            
            adjustment = adjustment.setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_DOWN);
            price = price.subtract(adjustment);

            discountLevel = listPrice.getCantidadD2();
        } 
        else if (listPrice.getCantidadD1() != null // nivel de descuento 1
                && (listPrice.getImporteD1() != null || listPrice.getPorcentajeD1() != null)
                && (quantity == null || quantity.compareTo(listPrice.getCantidadD1()) >= 0) ) 
        {
            if (listPrice.getImporteD1() != null) 
            {
                adjustment = listPrice.getImporteD1();
            }
            if (listPrice.getPorcentajeD1() != null) 
            {
                adjustment = adjustment.add( price.multiply(listPrice.getPorcentajeD1().divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)) );
            }
            
            adjustment = adjustment.setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_DOWN);
            price = price.subtract(adjustment);

            discountLevel = listPrice.getCantidadD1();
        }

        priceQuote = new PriceQuote(adjustment, price, unitPrice);
        // Records the threshold of the tier used, or null when no tier matched.
        priceQuote.setMargin(discountLevel);
        return priceQuote;
    }

    /**
     * Leaves the quote untouched when the product has no active offer or the offer is bound to
     * another list; an offer with no list applies under any list. Percentages come from the offer
     * line when it has its own, otherwise from the offer header.
     */
    protected PriceQuote applyOffer(PriceQuote priceQuote, Producto producto, EntityManager em) 
    {
        OfertasDet offerItem = OfertasDet.findActiveByProducto(producto, em);
        
        if( offerItem == null )
            return priceQuote;
        
        // si definió lista y la definida no es igual a la lista que se esta usando
        if( offerItem.getOfertasId().getListaDePrecioId() != null
            && !offerItem.getOfertasId().getListaDePrecioId().equals(priceList) )
            return priceQuote;
        
        if( offerItem.hasPorcentaje() ) 
        {
            priceQuote = applyOfferPercent( offerItem.getPorcentajeD1(),
                offerItem.getPorcentajeD2(), priceQuote);
        }
        else
        {
            Ofertas offerHead = offerItem.getOfertasId();
            priceQuote = applyOfferPercent( offerHead.getPorcentajeD1(),
                offerHead.getPorcentajeD2(), priceQuote);
        }
        return priceQuote;
    }

    /**
     * offerPercent must not be null. The first percentage applies to the quote total and the
     * second, when positive, to what remains, both cut to two decimal fractions. Total 200 with 10
     * and 5 gives 20 plus 9, an adjustment of 29.00 subtracted from the amount. The adjustment is
     * set to the offer discount alone.
     */
    private PriceQuote applyOfferPercent(final BigDecimal offerPercent, final BigDecimal offerPercent2, PriceQuote priceQuote) 
    {
        BigDecimal discount1 = priceQuote.getTotal().multiply(offerPercent.divide(new BigDecimal(100), 2,  BigDecimal.ROUND_HALF_UP));
        BigDecimal discount2 = BigDecimal.ZERO;

        if( offerPercent2 != null && offerPercent2.compareTo( BigDecimal.ZERO ) >  0 )
            discount2 = priceQuote.getTotal().subtract(discount1)
                    .multiply(offerPercent2.divide(new BigDecimal(100), 2,  BigDecimal.ROUND_HALF_UP));

        priceQuote.setAdjustment( discount1
                .add(discount2)
                .setScale(context.company.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP) );
        priceQuote.setAmount(priceQuote.getAmount().subtract(priceQuote.getAdjustment()));
        return priceQuote;
    }
    
    /**
     * Reloads the detail first so the check sees current database values. A detail qualifies with
     * a unit price, a plain amount or percentage, or any level that has both a threshold and an
     * amount or percentage.
     */
    private boolean hasListPrice(PriceValues listPrice, EntityManager em)
    {
        refreshDetail(listPrice, em);

        return (listPrice.getPrecioUnit() != null ||
            (listPrice.getImporte() != null || listPrice.getPorcentaje() != null) ||
            // --- precio por nivel
            (listPrice.getCantidadL3() != null && (listPrice.getImporteL3() != null || listPrice.getPorcentajeL3() != null)) ||
            (listPrice.getCantidadL2() != null && (listPrice.getImporteL2() != null || listPrice.getPorcentajeL2() != null)) ||
            (listPrice.getCantidadL1() != null && (listPrice.getImporteL1() != null || listPrice.getPorcentajeL1() != null)) );
    }

    // lista actual
    public void setPriceList(ListaDePrecio priceList) {
        this.priceList = priceList;
    }

    public ListaDePrecio getPriceList() {
        return priceList;
    }
    
    /**
     * Protected so a subclass can supply details without the database; a null result sends pricing
     * to the list-wide increase.
     */
    protected PriceValues findListDetail(Producto producto, ListaDePrecio priceList, EntityManager em) {
        return ListaDePrecioDet.findByProductoAndLista(producto, priceList, em);
    } 
    
    /**
     * em.refresh requires a managed entity and overwrites unsaved changes to it; a subclass can
     * override this when its details are not managed.
     */
    protected void refreshDetail(PriceValues listPrice,  EntityManager em) {
        em.refresh(listPrice);
    } 
        
}
