package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Product-specific failure, carrying only a message.
 */
public class ProductException extends DataAccessException
{
	public ProductException(String message)
	{
		super(message);
	}
}
