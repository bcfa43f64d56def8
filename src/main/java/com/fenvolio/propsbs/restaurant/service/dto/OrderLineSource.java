/*
 * Immutable pair of a warehouse id and the quantity of an order line drawn from that warehouse;
 * both are boxed and stored as passed, so either may be null.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

import java.math.BigDecimal;

/**
 * Quantity of an order line taken from a warehouse.
 */
public class OrderLineSource {

    private final Integer warehouseId;
    private final BigDecimal quantity;

    public OrderLineSource(Integer warehouseId, BigDecimal quantity) {
        this.warehouseId = warehouseId;
        this.quantity = quantity;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }
}
