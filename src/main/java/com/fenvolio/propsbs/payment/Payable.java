/*
 * Describes a payable source with date, folio, label, balance, payment form and closed flag;
 * PaymentDetail caps amounts at its balance.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.FormaDePago;

import java.math.BigDecimal;
import java.util.Date;

public interface Payable {

	public Date getDate();
	
	public Integer getFolio();
	
	public String getLabel();
	
	public BigDecimal getBalance();

	public FormaDePago getPaymentForm();

	public boolean isClosed();

	public void setClosed(boolean closed);

}
