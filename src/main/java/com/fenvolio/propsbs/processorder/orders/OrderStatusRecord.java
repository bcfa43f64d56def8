package com.fenvolio.propsbs.processorder.orders;

import com.fenvolio.propsbs.processorder.api.OrderStatus;

/**
 * An order number with the status it has after a command.
 */
public class OrderStatusRecord {

    private final Integer id;
    private final OrderStatus status;

    /**
     * Both values are stored as given; nothing here checks for null.
     */
    public OrderStatusRecord(Integer id, OrderStatus status) {
        this.id = id;
        this.status = status;
    }

    public Integer getId() { return id; }
    public OrderStatus getStatus() { return status; }
}
