package com.fenvolio.propsbs.processorder.orderlines;

import java.math.BigDecimal;

/**
 * Request to add a line to an order: the order, the process service the line starts at, the
 * product and the quantity.
 */
public class LineAllocation {

    /**
     * The ids are boxed and stay null until set, and nothing in this class checks them.
     */
    private Integer orderId;
    private Integer startServiceId;
    private Integer productId;
    /**
     * BigDecimal keeps the quantity exact. Compare amounts with compareTo, because equals also
     * weighs scale (2.0 is not equal to 2.00).
     */
    private BigDecimal quantity;

    public Integer getOrderId() { return orderId; }
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
    public Integer getStartServiceId() { return startServiceId; }
    public void setStartServiceId(Integer startServiceId) { this.startServiceId = startServiceId; }
    public Integer getProductId() { return productId; }
    public void setProductId(Integer productId) { this.productId = productId; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
}
