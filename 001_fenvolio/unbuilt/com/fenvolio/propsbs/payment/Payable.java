/*
 * Contract for an owed item with a date, description, code, balance and a settable settled flag.
 */
package com.fenvolio.propsbs.payment;

import java.math.BigDecimal;
import java.util.Date;

public interface Payable {
	
	public Date getDate();
	public Integer getId();
	public String getDescription();
	public BigDecimal getBalance();
	
	public String getCode();
	
	public boolean isSettled();
	public void setSettled(boolean value);

}
