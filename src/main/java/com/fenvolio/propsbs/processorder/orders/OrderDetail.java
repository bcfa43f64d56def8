/*
 * Holds one row of the process-order list and is the base class of Order, which adds the partial
 * payment, user name and lines, so each field here is part of a full order too. It is a plain
 * holder with getters and setters only.
 */
package com.fenvolio.propsbs.processorder.orders;

import com.fenvolio.propsbs.processorder.api.OrderStatus;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the order list: number, status, dates, customer (id and name) and total.
 */
public class OrderDetail {

    private Integer id;
    private OrderStatus status;
    /**
     * create and deliveryDate are mutable java.util.Date objects returned as stored, so changing
     * one from outside changes this row.
     */
    private Date create;
    private Date deliveryDate;
    private Integer customerId;
    private String customerName;
    private BigDecimal total;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public OrderStatus getStatus() { return status; }
    public void setStatus(OrderStatus status) { this.status = status; }
    public Date getCreate() { return create; }
    public void setCreate(Date create) { this.create = create; }
    public Date getDeliveryDate() { return deliveryDate; }
    public void setDeliveryDate(Date deliveryDate) { this.deliveryDate = deliveryDate; }
    public Integer getCustomerId() { return customerId; }
    public void setCustomerId(Integer customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public BigDecimal getTotal() { return total; }
    public void setTotal(BigDecimal total) { this.total = total; }
}
