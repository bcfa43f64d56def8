/*
 * Marks a product validation failure as a message-carrying DataAccessException subtype.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class ProductValidationException extends DataAccessException
{
	public ProductValidationException(String message)
	{
		super(message);
	}
}
