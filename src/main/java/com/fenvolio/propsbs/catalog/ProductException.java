/*
 * Gives product catalog failures their own AppException type carrying only a message.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

public class ProductException extends AppException
{
	public ProductException(String message)
	{
		super(message);
	}
}
