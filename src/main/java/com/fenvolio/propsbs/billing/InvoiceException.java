/*
 * A data-access exception with only a message; InvoiceImporter throws it when applying a payment
 * yields more than one record.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;

public class InvoiceException extends DataAccessException {
	
	public InvoiceException(String msg){
		super(msg);
	}

}
