/*
 * Holds one calculated price: a unit price with base and cost prices, an adjustment that
 * finalPrice adds to the unit price, and an optional surcharge and discount-tier quantity.
 * applyAdjustment folds the adjustment into the unit price.
 */
package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceCalculation implements Serializable {

    private static final long serialVersionUID = 5550137409216061327L;

    private BigDecimal unitPrice;

    private BigDecimal basePrice;

    private BigDecimal costPrice;

    private BigDecimal adjustment;

    private BigDecimal surcharge;

    private BigDecimal descuentoCantidad;

    /**
     * Rounds the three prices half up to two decimals, for example 10.005 becomes 10.01; a null
     * argument throws NullPointerException. Surcharge and descuentoCantidad start null.
     */
    public PriceCalculation(BigDecimal unitPrice, BigDecimal basePrice, BigDecimal costPrice) {
        this.unitPrice = unitPrice.setScale(2, RoundingMode.HALF_UP);
        this.basePrice = basePrice.setScale(2, RoundingMode.HALF_UP);
        this.costPrice = costPrice.setScale(2, RoundingMode.HALF_UP);
        this.adjustment = BigDecimal.ZERO;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * The setters store values unrounded, unlike the constructor.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public BigDecimal getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(BigDecimal adjustment) {
        this.adjustment = adjustment;
    }

    /**
     * A null adjustment, possible only through setAdjustment, counts as none; for example 100.00 +
     * (−5.00) = 95.00.
     */
    public BigDecimal finalPrice() {
        if (adjustment == null) {
            return unitPrice;
        }
        return unitPrice.add(adjustment);
    }

    @Override
    public String toString() {
        // Shows the unit price without any pending adjustment.
        return unitPrice.toString();
    }

    public BigDecimal getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(BigDecimal surcharge) {
        this.surcharge = surcharge;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * Resets the adjustment to zero after folding it in, so a second call does not apply it twice.
     */
    void applyAdjustment() {
        unitPrice = finalPrice();
        adjustment = BigDecimal.ZERO;
    }

    /**
     * The quantity of the quantity-discount tier that was applied, or null.
     */
    public BigDecimal getDescuentoCantidad() {
        return descuentoCantidad;
    }

    public void setDescuentoCantidad(BigDecimal descuentoCantidad) {
        this.descuentoCantidad = descuentoCantidad;
    }

}
