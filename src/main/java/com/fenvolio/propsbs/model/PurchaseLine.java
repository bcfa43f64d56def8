/*
 * Holds one row of per-product sales figures as a read-only value: the constructor sets every
 * field and only getters follow. Unlike PriceLine it overrides neither equals nor hashCode, so two
 * rows compare by identity.
 */
package com.fenvolio.propsbs.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product's sales in a period by sale condition (result mapping "ProductUtilityRS" of
 * Producto): the tax rates, the quantity sold net of returns, its cost and its sale total.
 */
public class PurchaseLine implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String code;
    private String name;
    private String condition;
    private BigDecimal ivaRate;
    private BigDecimal iepsRate;
    private BigDecimal quantity;
    private BigDecimal cost;
    private BigDecimal total;

    /**
     * Stores the arguments as given, in the order the fields are declared; nothing is checked,
     * rounded or defaulted, so any of them may be null.
     */
    public PurchaseLine(Integer id, String code, String name, String condition, BigDecimal ivaRate,
            BigDecimal iepsRate, BigDecimal quantity, BigDecimal cost, BigDecimal total) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.condition = condition;
        this.ivaRate = ivaRate;
        this.iepsRate = iepsRate;
        this.quantity = quantity;
        this.cost = cost;
        this.total = total;
    }

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCondition() {
        return condition;
    }

    public BigDecimal getIvaRate() {
        return ivaRate;
    }

    public BigDecimal getIepsRate() {
        return iepsRate;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public BigDecimal getTotal() {
        return total;
    }
}
