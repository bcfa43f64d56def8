package com.fenvolio.propsbs.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One product of the purchase projection (result mapping "ProductProjectionRS" of Producto): its
 * stock limits and stock, the quantity on order and the quantity sold in the period.
 * quantityToOrder is the quantity chosen to order; PurchaseOrder orders it when positive.
 * Two lines are equal when their product ids are, so the partial results can be merged.
 */
public class PriceLine implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String code;
    private String name;
    private String description;
    private BigDecimal minimum;
    private BigDecimal maximum;
    private BigDecimal minimumOrder;
    private BigDecimal stock;
    private BigDecimal quantityOnOrder;
    private BigDecimal quantitySold;
    private BigDecimal quantityToOrder;

    /**
     * Takes every field but quantityToOrder, which starts null and is set only through its setter.
     */
    public PriceLine(Integer id, String code, String name, String description, BigDecimal minimum,
            BigDecimal maximum, BigDecimal minimumOrder, BigDecimal stock, BigDecimal quantityOnOrder,
            BigDecimal quantitySold) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.description = description;
        this.minimum = minimum;
        this.maximum = maximum;
        this.minimumOrder = minimumOrder;
        this.stock = stock;
        this.quantityOnOrder = quantityOnOrder;
        this.quantitySold = quantitySold;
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

    /** The category name. */
    public String getDescription() {
        return description;
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public BigDecimal getMaximum() {
        return maximum;
    }

    public BigDecimal getMinimumOrder() {
        return minimumOrder;
    }

    public BigDecimal getStock() {
        return stock;
    }

    /** The quantity on order. */
    public BigDecimal getQuantityOnOrder() {
        return quantityOnOrder;
    }

    /**
     * Setters let the line kept after a merge take the quantity from another partial result with
     * the same id.
     */
    public void setQuantityOnOrder(BigDecimal quantityOnOrder) {
        this.quantityOnOrder = quantityOnOrder;
    }

    /** The quantity sold. */
    public BigDecimal getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(BigDecimal quantitySold) {
        this.quantitySold = quantitySold;
    }

    /** The quantity to order; null until chosen. */
    public BigDecimal getQuantityToOrder() {
        return quantityToOrder;
    }

    public void setQuantityToOrder(BigDecimal quantityToOrder) {
        this.quantityToOrder = quantityToOrder;
    }

    /**
     * Equality rests on id alone, so lines differing only in quantities are equal and a set keeps
     * whichever was added first; two lines with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PriceLine)) {
            return false;
        }
        return Objects.equals(id, ((PriceLine) o).id);
    }

    @Override
    public int hashCode() {
        // Must hash the same field equals compares, or merging through hashed collections loses
        // lines.
        return Objects.hashCode(id);
    }
}
