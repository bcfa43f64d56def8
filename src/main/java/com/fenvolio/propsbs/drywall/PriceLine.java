/*
 * Holds one priced material line: a unit price, a quantity in the product's units and the product
 * itself. WallCostCalculator emits eight of these per wall. All three fields can be replaced
 * through setters, and none is checked for null.
 */
package com.fenvolio.propsbs.drywall;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class PriceLine {
    private BigDecimal price;
    private BigDecimal quantity;
    private Producto product;

    public PriceLine(BigDecimal price, BigDecimal quantity, Producto product) {
        this.price = price;
        this.quantity = quantity;
        this.product = product;
    }
    
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Producto getProduct() {
        return product;
    }

    public void setProduct(Producto product) {
        this.product = product;
    }
}
