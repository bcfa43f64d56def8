package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Rfcs;

import java.io.Serializable;
import java.util.List;

/**
 * Groups payment lines under a payment form and method; the list is kept as passed, not copied.
 */
public class PaymentBatch implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private boolean invoiceRequested;
	private Rfcs rfc;
	private String paymentForm;
	private String receiptPaymentForm;
	private String paymentMethod;
	private List<PaymentDetail> payments;
	
	/**
	 * rfc stays null and invoiceRequested false; receiptPaymentForm is left null by both shorter constructors.
	 */
	public PaymentBatch(String t,String c,List<PaymentDetail> p) {
		invoiceRequested=false;
		rfc=null;
		paymentForm=t;
		paymentMethod=c;
		payments=p;
	}
	public PaymentBatch(boolean f,Rfcs r,String t,String c,List<PaymentDetail> p) {
		invoiceRequested=f;
		rfc=r;
		paymentForm=t;
		paymentMethod=c;
		payments=p;
	}

	public PaymentBatch(boolean f,Rfcs r,String t,String receiptPaymentForm, String c,List<PaymentDetail> p) {
		invoiceRequested=f;
		rfc=r;
		paymentForm=t;
		this.receiptPaymentForm=receiptPaymentForm;
		paymentMethod=c;
		payments=p;
	}

	public boolean isInvoiceRequested() {
		return invoiceRequested;
	}
	public Rfcs getRfc() {
		return rfc;
	}
	public String getPaymentForm() {
		return paymentForm;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public List<PaymentDetail> getPayments() {
		return payments;
	}

	public String getReceiptPaymentForm() {
		return receiptPaymentForm;
	}
}
