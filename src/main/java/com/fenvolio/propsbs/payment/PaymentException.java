/*
 * Signals a data-access failure tied to a payment, optionally carrying the PaymentForm involved;
 * getPaymentForm returns null when a constructor without one was used.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.common.persistence.DataAccessException;

public class PaymentException extends DataAccessException {

	private static final long serialVersionUID = 2295282459488527533L;
	
	private PaymentForm paymentForm;
	
	public PaymentException() {}

	public PaymentException(String message) {
		super(message);
	}

	public PaymentException(String message,PaymentForm pf) {
		super(message);
		this.paymentForm=pf;
	}

	public PaymentForm getPaymentForm() {
		return paymentForm;
	}
}
