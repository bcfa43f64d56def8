/*
 * Holds one line of a process order for display, and Order keeps a list of these in its lines
 * field. It is a plain holder: setters store values as given, and nothing derives one field from
 * another. So area and perimeter keep whatever value the filler set, even when measure1 or
 * measure2 change.
 */
package com.fenvolio.propsbs.processorder.orderlines;

import com.fenvolio.propsbs.processorder.dto.UpdateOrderRequest;

import java.math.BigDecimal;
import java.util.List;

/**
 * One line of a process order as shown: product, current process (serviceId, serviceName),
 * quantity, measures, unit price, area, perimeter and the line's services.
 */
public class OrderLine {

    /**
     * Id of the line; LineMeasure.id carries this value to pick the line to edit.
     */
    private Integer id;
    private Integer productId;
    private String sku;
    private String productName;
    private Integer serviceId;
    private String serviceName;
    /**
     * quantity, measure1, measure2, unitPrice, area and perimeter are BigDecimal, so compare them
     * with compareTo, because equals also compares scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal quantity;
    private BigDecimal measure1;
    private BigDecimal measure2;
    private BigDecimal unitPrice;
    private String observation;
    private BigDecimal area;
    private BigDecimal perimeter;
    /**
     * Stays null until setServices is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getServices.
     */
    private List<UpdateOrderRequest> services;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getProductId() { return productId; }
    public void setProductId(Integer productId) { this.productId = productId; }
    public void setSku(String sku) { this.sku = sku; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setServiceId(Integer serviceId) { this.serviceId = serviceId; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public BigDecimal getMeasure1() { return measure1; }
    public void setMeasure1(BigDecimal measure1) { this.measure1 = measure1; }
    public BigDecimal getMeasure2() { return measure2; }
    public void setMeasure2(BigDecimal measure2) { this.measure2 = measure2; }
    public BigDecimal getUnitPrice() { return unitPrice; }
    public void setUnitPrice(BigDecimal unitPrice) { this.unitPrice = unitPrice; }
    public String getObservation() { return observation; }
    public void setObservation(String observation) { this.observation = observation; }
    public BigDecimal getArea() { return area; }
    public void setArea(BigDecimal area) { this.area = area; }
    public BigDecimal getPerimeter() { return perimeter; }
    public void setPerimeter(BigDecimal perimeter) { this.perimeter = perimeter; }
    public List<UpdateOrderRequest> getServices() { return services; }
    public void setServices(List<UpdateOrderRequest> services) { this.services = services; }
}
