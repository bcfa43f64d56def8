package com.fenvolio.propsbs.billing;

import com.fenvolio.core.data.DataAccessException;

/**
 * Data-access failure raised for invoice-specific rules.
 */
public class InvoiceException extends DataAccessException {
	
	public InvoiceException(String msg){
		super(msg);
	}

}
