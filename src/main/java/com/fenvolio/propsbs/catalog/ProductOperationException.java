/*
 * Reports a product failure as a message-only DataAccessException subtype.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class ProductOperationException extends DataAccessException
{
	public ProductOperationException(String message)
	{
		super(message);
	}
}
