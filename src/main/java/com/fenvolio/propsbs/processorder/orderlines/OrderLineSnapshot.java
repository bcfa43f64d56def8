package com.fenvolio.propsbs.processorder.orderlines;

import com.fenvolio.propsbs.processorder.api.OrderStatus;

import java.math.BigDecimal;

/**
 * State after a line command: the order's status, total and version, and the line's id, current
 * process service (id and name) and version.
 */
public class OrderLineSnapshot {

    private final OrderStatus orderStatus;
    private final BigDecimal orderTotal;
    /**
     * The versions are primitive long, so they are never null, unlike the boxed id fields.
     */
    private final long orderVersion;
    private final Integer lineId;
    private final Integer serviceId;
    private final String serviceName;
    private final long lineVersion;

    /**
     * Every field is final and set only here, so a snapshot never changes. lineId and serviceId
     * are both Integer, and the two versions are both long, so swapping either pair still
     * compiles.
     */
    public OrderLineSnapshot(OrderStatus orderStatus, BigDecimal orderTotal, long orderVersion,
                             Integer lineId, Integer serviceId, String serviceName, long lineVersion) {
        this.orderStatus = orderStatus;
        this.orderTotal = orderTotal;
        this.orderVersion = orderVersion;
        this.lineId = lineId;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.lineVersion = lineVersion;
    }

    public OrderStatus getOrderStatus() { return orderStatus; }
    public Integer getLineId() { return lineId; }
    public Integer getServiceId() { return serviceId; }
}
