package com.fenvolio.propsbs.pricing.charge;

import com.fenvolio.propsbs.lines.Line;

import java.math.BigDecimal;

/**
 * A row of a charge document.
 */
public interface ChargeLine extends Line {

    /**
     * The row amount that charge operations read and write.
     */
    public void setImporte(BigDecimal amount);

    public BigDecimal getImporte();

    public String getDescripcion();

    public BigDecimal getMonto();

    public BigDecimal getBase();

    /**
     * The calculations for this value depends on the hierarchy of the classes
     * implementing the interface.
     *
     * @return The subtotal.
     */
    public BigDecimal getSubTotal();

    public BigDecimal getTax();

    public BigDecimal getTaxRate();

    public BigDecimal getTaxAmount();

    public BigDecimal getOtherCharges();
}
