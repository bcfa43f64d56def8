/*
 * Holds the editable fields of one existing line-service row, found by its id: an observation, a
 * cost and a quantity. The service ignores a request whose id is null.
 */
package com.fenvolio.propsbs.processorder.dto;

import java.math.BigDecimal;

public class UpdateComponentRequest {

    private Integer id;
    private String observation;
    /**
     * Cost and quantity start at zero, so a request that never sets them carries zero rather than
     * null; the setters can still store null.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal quantity = BigDecimal.ZERO;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getObservation() { return observation; }
    public void setObservation(String observation) { this.observation = observation; }
    public BigDecimal getCost() { return cost; }
    public void setCost(BigDecimal cost) { this.cost = cost; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
}
