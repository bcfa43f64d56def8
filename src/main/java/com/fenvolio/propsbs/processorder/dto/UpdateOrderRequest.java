/*
 * Carries an edit to one line service: its own id, the line and process service it belongs to, the
 * service name, an observation, cost, quantity and a revised flag. Every field is reached through
 * a plain getter and setter, with no checks, so any combination of values, including nulls for the
 * object fields, can be held.
 */
package com.fenvolio.propsbs.processorder.dto;

import java.math.BigDecimal;

public class UpdateOrderRequest {

    /**
     * Id of the line service. Cost and quantity start at zero, so an omitted value reads as
     * zero rather than null.
     */
    private Integer id;
    private Integer lineId;
    private Integer serviceId;
    private String serviceName;
    private String observation;
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal quantity = BigDecimal.ZERO;
    /**
     * revised is a primitive, so an omitted value reads as false and the field can never be null.
     */
    private boolean revised;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getServiceId() { return serviceId; }
    public void setServiceId(Integer serviceId) { this.serviceId = serviceId; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getObservation() { return observation; }
    public void setObservation(String observation) { this.observation = observation; }
    public BigDecimal getCost() { return cost; }
    public void setCost(BigDecimal cost) { this.cost = cost; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public boolean isRevised() { return revised; }
    public void setRevised(boolean revised) { this.revised = revised; }
    public Integer getLineId() { return lineId; }
    public void setLineId(Integer lineId) { this.lineId = lineId; }
}
