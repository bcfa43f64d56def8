/*
 * Resolves prices from data held by DataSync rather than through the EntityManager. The base price
 * comes from the synced product prices and the list detail from the synced price list details, and
 * offers are not applied.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.offline.DataSync;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

public class BasePriceResolver extends PriceCalculator {

    public BasePriceResolver(boolean reset, Session session) {
	super(reset, session);
    }

    @Override
    protected BigDecimal basePrice(Producto product, EntityManager q) throws PricingException {
	// Scans every synced price and returns the first whose product id equals this product's,
	// compared by value with equals, or zero when none matches.
	List<ProductoPrecio> prices = DataSync.loadProductPrices();
	for (ProductoPrecio price : prices) {
	    if (product.getId().equals(price.getProductoId().getId())) {
		return price.getPrecioBase();
	    }
	}
	return BigDecimal.ZERO;
    }

    @Override
    protected PriceValues findListDetail(Producto product, ListaDePrecio list, EntityManager q) {
	// Both product and list ids must match; the first matching detail is returned, or null when
	// none does.
	List<ListaDePrecioDet> lists = DataSync.loadPriceListDetails();
	for (ListaDePrecioDet reg : lists) {
	    if (product.getId().equals(reg.getProductoId().getId())) {
		if (list.getId().equals(reg.getListaDePrecioId().getId())) {
		    return reg;
		}
	    }
	}
	return null;
    }

    @Override
    protected PriceQuote applyOffer(PriceQuote values, Producto product, EntityManager q) {
	return values;
    }

    @Override
    protected void applyListDetail(PriceValues result, EntityManager q) {

    }

}
