package com.fenvolio.propsbs.processorder.orderlines;

import java.math.BigDecimal;

/**
 * Request to add a line to an order: the order, the process service the line starts at
 * (lineId), the product and the quantity.
 */
public class LineAllocation {

    private Integer orderId;
    private Integer lineId;
    private Integer productId;
    private BigDecimal quantity;

    public Integer getOrderId() { return orderId; }
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
    public Integer getLineId() { return lineId; }
    public void setLineId(Integer lineId) { this.lineId = lineId; }
    public Integer getProductId() { return productId; }
    public void setProductId(Integer productId) { this.productId = productId; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
}
