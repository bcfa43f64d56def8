/*
 * Application exception for payment failures that can carry the payment method involved; the
 * no-argument and message-only constructors leave that method null.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.core.AppException;

public class PaymentException extends AppException {
	
	private static final long serialVersionUID = 2295282459488527533L;
	
	private PaymentMethod paymentMethod;
	
	public PaymentException() { }
	
	public PaymentException(String msg) {
		super(msg);
	}
	
	public PaymentException(String msg, PaymentMethod paymentMethod) {
		super(msg);
		this.paymentMethod = paymentMethod;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}
}
