package com.fenvolio.propsbs.model;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * Supplies quantity, product, unit price and an optional flag for a price calculation.
 */
public interface ProductPriceSource {

    BigDecimal getQuantity();
    Producto getProduct();
    boolean isOpcional();
    BigDecimal getUnitPrice();

}
