/*
 * Carries the three ids an add-service call needs: the order, the line within that order, and the
 * process service to attach to the line as a new service row.
 */
package com.fenvolio.propsbs.processorder.dto;

public class AddServiceRequest {

    private Integer orderId;
    private Integer lineId;
    private Integer serviceId;

    public Integer getOrderId() { return orderId; }
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
    public Integer getLineId() { return lineId; }
    public void setLineId(Integer lineId) { this.lineId = lineId; }
    public Integer getServiceId() { return serviceId; }
    public void setServiceId(Integer serviceId) { this.serviceId = serviceId; }
}
