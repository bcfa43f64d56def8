package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Rfcs;

import java.io.Serializable;
import java.util.List;

/**
 * Groups payment lines under a title and code; the list is kept as passed, not copied.
 */
public class PaymentBatch implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private boolean invoiceRequested;
	private Rfcs rfc;
	private String title;
	private String subtitle;
	private String code;
	private List<PaymentDetail> payments;
	
	/**
	 * rfc stays null and invoiceRequested false; subtitle is left null by both shorter constructors.
	 */
	public PaymentBatch(String t,String c,List<PaymentDetail> p) {
		invoiceRequested=false;
		rfc=null;
		title=t;
		code=c;
		payments=p;
	}
	public PaymentBatch(boolean f,Rfcs r,String t,String c,List<PaymentDetail> p) {
		invoiceRequested=f;
		rfc=r;
		title=t;
		code=c;
		payments=p;
	}

	public PaymentBatch(boolean f,Rfcs r,String t,String subtitle, String c,List<PaymentDetail> p) {
		invoiceRequested=f;
		rfc=r;
		title=t;
		this.subtitle=subtitle;
		code=c;
		payments=p;
	}

	public boolean isInvoiceRequested() {
		return invoiceRequested;
	}
	public Rfcs getRfc() {
		return rfc;
	}
	public String getTitle() {
		return title;
	}
	public String getCode() {
		return code;
	}
	public List<PaymentDetail> getPayments() {
		return payments;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
