package com.fenvolio.propsbs.restaurant.service.dto;

import com.fenvolio.propsbs.payment.PaymentForm;

import java.math.BigDecimal;

/**
 * One payment form offered for a bill: the amount tendered and the change given back.
 */
public class PaymentDto {

    private final PaymentForm form;
    private final BigDecimal tendered;
    private final BigDecimal change;

    public PaymentDto(PaymentForm form, BigDecimal tendered, BigDecimal change) {
        this.form = form;
        this.tendered = tendered;
        this.change = change;
    }

    public PaymentForm getForm() {
        return form;
    }

    public BigDecimal getTendered() {
        return tendered;
    }

    public BigDecimal getChange() {
        return change;
    }

    /** The amount that pays the bill: tendered minus change. */
    public BigDecimal getAppliedAmount() {
        // Throws if tendered or change is null. For example, tendered 50 with change 12.50 applies
        // 37.50.
        return tendered.subtract(change);
    }
}
