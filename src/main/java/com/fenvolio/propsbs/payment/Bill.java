/*
 * Describes a bill with total and paid amounts, folio, holder, invoice and a closed flag that
 * PaymentDistributor sets.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Factura;

import java.math.BigDecimal;

public interface Bill {

	public BigDecimal getTotal();
	
	public BigDecimal getPaid();
	
	public FolioHolder getHolder();
	
	public Integer getFolio();

	public Factura getInvoice();

	public void setClosed(boolean c);
	
	public boolean isClosed();

}
