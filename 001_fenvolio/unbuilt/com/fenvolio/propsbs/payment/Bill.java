/*
 * Contract for a chargeable record exposing its total, amount paid, linked invoice entity,
 * identifier and a settable closed flag.
 */
package com.fenvolio.propsbs.payment;

import com.fenvolio.propsbs.persist.Factura;

import java.math.BigDecimal;

public interface Bill {
	
	public BigDecimal getTotal2();
	public BigDecimal getPaid();
	public Identifiable getIdentifiable();
	public Integer getId();
	public Factura getInvoice();
	public void setClosed(boolean value);
	public boolean isClosed();

}
