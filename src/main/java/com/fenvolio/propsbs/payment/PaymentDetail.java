/*
 * Holds one payment line: an amount, an applied part, and an optional cheque, reference, payment
 * form and payable source. The net amount, amount minus applied, is what PaymentDistributor sums
 * to decide whether anything is to be paid. The full amount is what it spreads over bills, with
 * the applied part added to the last bill. When a source is set, setAmount caps the amount at that
 * source's balance.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Cheque;
import com.fenvolio.propsbs.persist.FormaDePago;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BigDecimal amount;
	private BigDecimal applied;
	protected Cheque cheque;
	protected String reference;
	protected FormaDePago paymentForm;
	protected Payable source;

	public PaymentDetail(BigDecimal am,String ref,FormaDePago pf) {
		amount=am;
		reference=ref;
		paymentForm=pf;
		applied=BigDecimal.ZERO;
	}
	public PaymentDetail(FormaDePago pf) {
		paymentForm=pf;
		amount=BigDecimal.ZERO;
		applied=BigDecimal.ZERO;
	}
	public PaymentDetail(BigDecimal am,FormaDePago pf) {
		amount=am;
		paymentForm=pf;
		applied=BigDecimal.ZERO;
	}
	public PaymentDetail(BigDecimal am,BigDecimal ap,FormaDePago pf) {
		amount=am;
		applied=ap;
		paymentForm=pf;
	}
	public PaymentDetail(Cheque cheque,FormaDePago pf) {
		this.cheque=cheque;
		paymentForm=pf;
		// The cheque must not be null, since its importe becomes the amount.
		amount=cheque.getImporte();
		applied=BigDecimal.ZERO;
	}
	/**
	 * source is assigned before setAmount, so the amount is capped at the source's balance.
	 */
	public PaymentDetail(BigDecimal am,Payable p,FormaDePago pf) {
		source=p;
		setAmount(am);
		paymentForm=pf;
		applied=BigDecimal.ZERO;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	// The amount is capped at the source's balance when a source is set
	public void setAmount(BigDecimal a) {
		// Example: with a balance of 80, a of 100 gives amount 80 and a of 50 keeps 50; a later
		// setSource does not re-cap the current amount.
		if(source!=null && source.getBalance().compareTo(a)<0) {
			amount=source.getBalance();
		}
		else {
			amount=a;
		}
	}
	public BigDecimal getApplied() {
		return applied;
	}
	public void setApplied(BigDecimal a) {
		applied=a;
	}
	public FormaDePago getPaymentForm() {
		return paymentForm;
	}
	/**
	 * Example: amount 100 with applied 20 gives 80.
	 */
	public BigDecimal getNetAmount() {
		return amount.subtract(applied);
	}
	public boolean isWithoutSource() {
		return source==null;
	}
	public String getReference() {
		return reference;
	}
	@Override
	public String toString() {
		return getPaymentForm().toString();
	}
	public Payable getSource() {
		return source;
	}
	public void setSource(Payable source) {
		this.source=source;
	}
	public void setReference(String reference) {this.reference = reference;}
	public Cheque getCheque() {return cheque;}
	public void setCheque(Cheque cheque) {this.cheque = cheque;}

	public String getFormName() {
		return paymentForm.getClave();
	}
}
