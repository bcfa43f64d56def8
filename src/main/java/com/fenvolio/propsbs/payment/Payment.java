/*
 * Represents one payment made with a payment form (FormaDePago), holding a gross amount and an
 * already-applied portion whose difference is the net amount. It can stand alone or be tied to a
 * Payable, in which case setAmount caps the amount at that payable's balance. An optional cheque
 * and reference string travel with it.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Cheque;
import com.fenvolio.propsbs.persist.FormaDePago;

import java.io.Serializable;
import java.math.BigDecimal;

public class Payment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private BigDecimal amount;
	private BigDecimal appliedAmount;
	protected Cheque cheque;
	protected String reference;
	protected FormaDePago paymentForm;
	protected Payable payable;
	
	public Payment(BigDecimal amount, String reference, 
			FormaDePago paymentForm)
	{
		this.amount = amount;
		this.reference = reference;
		this.paymentForm = paymentForm;
		this.appliedAmount = BigDecimal.ZERO;
	}
	
	public Payment(FormaDePago paymentForm) {
		this.paymentForm = paymentForm;
		this.amount = BigDecimal.ZERO;
		this.appliedAmount = BigDecimal.ZERO;
	}
	
	public Payment(BigDecimal amount, FormaDePago paymentForm) {
		this.amount = amount;
		this.paymentForm = paymentForm;
		this.appliedAmount = BigDecimal.ZERO;
	}
	
	public Payment(BigDecimal amount, BigDecimal appliedAmount, FormaDePago paymentForm) {
		this.amount = amount;
		this.appliedAmount = appliedAmount;
		this.paymentForm = paymentForm;
	}
	
	/**
	 * Takes the amount from the cheque's importe, so the cheque must be non-null.
	 */
	public Payment(Cheque cheque, FormaDePago paymentForm) {
		this.cheque = cheque;
		this.paymentForm = paymentForm;
		this.amount = cheque.getImporte();
		this.appliedAmount = BigDecimal.ZERO;
	}
	
	/**
	 * payable is assigned before setAmount, so the amount is capped at the payable's balance.
	 */
	public Payment(BigDecimal amount, 
			Payable payable, 
			FormaDePago paymentForm)
	{
		this.payable = payable;
		setAmount(amount);
		this.paymentForm = paymentForm;
		this.appliedAmount = BigDecimal.ZERO;
	}
	
	public BigDecimal getAmount() {
		return amount;
	}
	
	/**
	 * Caps only when a payable is set and its balance is below the requested amount: with balance
	 * 80 and amount 100 the stored amount is 80, while amount 50 stays 50. A later setPayable does
	 * not recheck the stored amount.
	 */
	public void setAmount(BigDecimal amount) {
		
		if( payable != null && payable.getBalance().compareTo(amount) < 0 )
			this.amount = payable.getBalance();
		else
			this.amount = amount;
		
	}
	
	public BigDecimal getAppliedAmount() {
		return appliedAmount;
	}
	
	public void setAppliedAmount(BigDecimal appliedAmount) {
		this.appliedAmount = appliedAmount;
	}
	
	public FormaDePago getPaymentForm() {
		return paymentForm;
	}

	/**
	 * Gross amount minus the part already applied, e.g. 100 with 30 applied gives 70; constructors
	 * start the applied part at zero unless one is given.
	 */
	public BigDecimal getNetAmount() {
		return amount.subtract(appliedAmount);
	}
	
	public boolean isStandalone() {
		return payable == null;
	}
	
	public String getReference() {
		return reference;
	}
	
	@Override
	public String toString() {
		return getPaymentForm().toString();
	}

	/**
	 * Delegates to the payable, so call it only when isStandalone is false.
	 */
	public boolean isSettled() {
		return payable.isSettled();
	}

	public Payable getPayable() {
		return payable;
	}

	public void setPayable(Payable payable) {
		this.payable = payable;
	}

	public Cheque getCheque() {
		return cheque;
	}

	public void setCheque(Cheque cheque) {
		this.cheque = cheque;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getKey() {
		return paymentForm.getClave();
	}
	
}
