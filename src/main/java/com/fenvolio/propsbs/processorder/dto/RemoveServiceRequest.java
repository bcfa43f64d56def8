/*
 * Carries the ids for dropping a service row from an order line: the order, the line, and in id
 * the line-service row itself rather than a process service id.
 */
package com.fenvolio.propsbs.processorder.dto;

public class RemoveServiceRequest {

    private Integer orderId;
    private Integer lineId;
    private Integer id; // id del componente a remover

    public Integer getOrderId() { return orderId; }
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
    public Integer getLineId() { return lineId; }
    public void setLineId(Integer lineId) { this.lineId = lineId; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
}
