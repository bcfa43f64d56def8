package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * Operation-specific product failure, carrying only a message.
 */
public class ProductOperationException extends AppException
{
	public ProductOperationException(String message)
	{
		super(message);
	}
}
