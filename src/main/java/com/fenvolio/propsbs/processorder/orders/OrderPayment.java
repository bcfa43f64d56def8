/*
 * Holds the payment view of one process order: number, status, amount and the paid flag. paid is a
 * primitive boolean, so it starts false and can never be null, unlike the object fields beside it.
 */
package com.fenvolio.propsbs.processorder.orders;

import com.fenvolio.propsbs.processorder.api.OrderStatus;

import java.math.BigDecimal;

/**
 * Payment view of a process order: number, status, amount and whether it is paid (closed).
 */
public class OrderPayment {

    private Integer id;
    private OrderStatus status;
    private BigDecimal amount;
    private boolean paid;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public OrderStatus getStatus() { return status; }
    public void setStatus(OrderStatus status) { this.status = status; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public boolean isPaid() { return paid; }
    public void setPaid(boolean paid) { this.paid = paid; }
}
