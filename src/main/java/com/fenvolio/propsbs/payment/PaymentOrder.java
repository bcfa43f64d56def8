/*
 * Holds an order to pay: a customer, a folio with optional series, a taxpayer Rfcs, an approval
 * flag and the list of Payment objects. Values are fixed at construction, with getters but no
 * setters, and the payment list is stored and returned as the same reference.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Rfcs;

import java.io.Serializable;
import java.util.List;

public class PaymentOrder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private boolean approved;
	private Rfcs taxpayer;
	private String customer;
	private String series;
	private String folio;
	private List<Payment> payments;
	
	/**
	 * Starts unapproved with no taxpayer; series stays null, as it also does with the
	 * five-argument constructor.
	 */
	public PaymentOrder(String customer, String folio, List<Payment> payments) {
		approved = false;
		taxpayer = null;
		this.customer = customer;
		this.folio = folio;
		this.payments = payments;
	}
	
	public PaymentOrder(boolean approved, Rfcs taxpayer, String customer, String folio, List<Payment> payments) {
		this.approved = approved;
		this.taxpayer = taxpayer;
		this.customer = customer;
		this.folio = folio;
		this.payments = payments;
	}
	
	public PaymentOrder(boolean approved, Rfcs taxpayer, String customer, String series, String folio, List<Payment> payments) {
		this.approved = approved;
		this.taxpayer = taxpayer;
		this.customer = customer;
		this.series = series;
		this.folio = folio;
		this.payments = payments;
	}

	public boolean isApproved() {
		return approved;
	}


	public Rfcs getTaxpayer() {
		return taxpayer;
	}

	public String getCustomer() {
		return customer;
	}

	public String getFolio() {
		return folio;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	public String getSeries() {
		return series;
	}
	
}
