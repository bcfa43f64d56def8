/*
 * Carries an edit for one existing process-order line, chosen by id: the replacement quantity,
 * measure1, measure2 and observation, which are the same values OrderLine shows. It is a plain
 * holder with no checks. Every field is a nullable object and stays null until its setter runs.
 */
package com.fenvolio.propsbs.processorder.orderlines;

import java.math.BigDecimal;

/**
 * New quantity, measures and observation for the line with the given id.
 */
public class LineMeasure {

    private Integer id;
    private String observation;
    private BigDecimal quantity;
    private BigDecimal measure1;
    private BigDecimal measure2;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getObservation() { return observation; }
    public void setObservation(String observation) { this.observation = observation; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public BigDecimal getMeasure1() { return measure1; }
    public void setMeasure1(BigDecimal measure1) { this.measure1 = measure1; }
    public BigDecimal getMeasure2() { return measure2; }
    public void setMeasure2(BigDecimal measure2) { this.measure2 = measure2; }
}
