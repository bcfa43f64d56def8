package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * Validation-specific product failure, carrying only a message.
 */
public class ProductValidationException extends AppException
{
	public ProductValidationException(String message)
	{
		super(message);
	}
}
