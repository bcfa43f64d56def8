package com.fenvolio.propsbs.processorder.orders;

import java.util.Date;

/**
 * Header of a process order: its number, the customer (id and name) and the delivery date.
 */
public class OrderDelivery {

    private Integer id;
    /**
     * The customer id and name are separate fields, and nothing keeps them consistent.
     */
    private Integer customerId;
    private String customerName;
    /**
     * Date is mutable and is stored and returned by reference, so changes to it outside this
     * object show through here.
     */
    private Date deliveryDate;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getCustomerId() { return customerId; }
    public void setCustomerId(Integer customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public Date getDeliveryDate() { return deliveryDate; }
    public void setDeliveryDate(Date deliveryDate) { this.deliveryDate = deliveryDate; }
}
