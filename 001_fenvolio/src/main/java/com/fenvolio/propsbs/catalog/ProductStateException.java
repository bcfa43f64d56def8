package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * State-specific product failure, carrying only a message.
 */
public class ProductStateException extends AppException
{
	public ProductStateException(String message)
	{
		super(message);
	}
}
