package com.fenvolio.propsbs.restaurant.service.dto;

import java.math.BigDecimal;

/**
 * Quantity of an order line asked for on a bill, with an optional unit price that replaces the
 * order line's price.
 */
public class BillLineRequest {

    private final Long orderLineId;
    private final BigDecimal quantity;
    /**
     * A null price means the order line's own price is kept.
     */
    private final BigDecimal price;

    public BillLineRequest(Long orderLineId, BigDecimal quantity, BigDecimal price) {
        this.orderLineId = orderLineId;
        this.quantity = quantity;
        this.price = price;
    }

    public Long getOrderLineId() {
        return orderLineId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * A replacement unit price is valid when it is not negative and still covers the line's unit
     * discount, so the billed line never goes below zero.
     */
    public static boolean matchesPrice(BigDecimal price, BigDecimal unitDiscount) {
        // Null and negative prices fail. For example, price 10 with discount 3 passes, price 2
        // with discount 3 fails, and price 0 with no discount passes.
        if (price == null || price.signum() < 0) {
            return false;
        }
        // compareTo ignores scale, so a price of 3.0 against a discount of 3.00 counts as equal
        // and passes.
        return unitDiscount == null || price.compareTo(unitDiscount) >= 0;
    }
}
