/*
 * Contract for an item exposing its product, price, quantity and whether it is active.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * Elemento con producto y precio
 */
public interface PricedItem {
    Producto getProduct();
    BigDecimal getPrice();
    BigDecimal getQuantity();
    boolean isActive();
}
