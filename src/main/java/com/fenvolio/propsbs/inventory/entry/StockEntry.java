/*
 * Holds one stock entry record: when it happened, the user name, the product's code and name, the
 * quantity and a free-text observation. Every field is readable and replaceable through its getter
 * and setter, and the class is Serializable.
 */
package com.fenvolio.propsbs.inventory.entry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockEntry implements Serializable {

    private Date date;
    private String userName;
    private String code;
    private String name;
    private BigDecimal quantity;
    private String observation;

    /**
     * Takes every field at once and checks none of them, so any value may be null, including the
     * quantity.
     */
    public StockEntry(Date date, String userName, String code, String name, BigDecimal quantity, String observation) {
        this.date = date;
        this.userName = userName;
        this.code = code;
        this.name = name;
        this.quantity = quantity;
        this.observation = observation;
    }

    /**
     * Returns the stored Date object as it is, not a copy.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

}
