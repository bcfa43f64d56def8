/*
 * Immutable view of one bill line: the constructor stores its eight values and the getters return
 * them unchanged. Quantity, unit price, unit discount and total arrive as separate BigDecimal
 * inputs; nothing here computes the total from the others, so any rounding or consistency between
 * them is the builder's concern.
 */
package com.fenvolio.propsbs.restaurant.service.dto;

import java.math.BigDecimal;

/**
 * Line of a restaurant bill as the restaurant screens see it.
 */
public class BillLineDto {

    private final Long id;
    private final Long orderLineId;
    private final Long saleLineId;
    private final String productName;
    /**
     * Compare these amounts with compareTo rather than equals, because BigDecimal.equals also
     * compares scale and treats 2.0 and 2.00 as different.
     */
    private final BigDecimal quantity;
    private final BigDecimal unitPrice;
    private final BigDecimal unitDiscount;
    private final BigDecimal total;

    public BillLineDto(Long id, Long orderLineId, Long saleLineId, String productName, BigDecimal quantity, BigDecimal unitPrice, BigDecimal unitDiscount, BigDecimal total) {
        this.id = id;
        this.orderLineId = orderLineId;
        this.saleLineId = saleLineId;
        this.productName = productName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.unitDiscount = unitDiscount;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderLineId() {
        return orderLineId;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getUnitDiscount() {
        return unitDiscount;
    }

    public BigDecimal getTotal() {
        return total;
    }
}
