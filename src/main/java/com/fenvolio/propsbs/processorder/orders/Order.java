package com.fenvolio.propsbs.processorder.orders;

import com.fenvolio.propsbs.processorder.orderlines.OrderLine;

import java.math.BigDecimal;
import java.util.List;

/**
 * A whole process order as the loader reads it: the list row plus the partial payment, the
 * creating user's name and the lines with their services.
 */
public class Order extends OrderDetail {

    private BigDecimal partialPayment;
    private String userName;
    /**
     * The lines stay null until setLines is called, so callers should not assume an empty list.
     */
    private List<OrderLine> lines;

    public void setPartialPayment(BigDecimal partialPayment) { this.partialPayment = partialPayment; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public List<OrderLine> getLines() { return lines; }
    public void setLines(List<OrderLine> lines) { this.lines = lines; }
}
