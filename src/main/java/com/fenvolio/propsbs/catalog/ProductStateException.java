/*
 * Marks a product state failure as a DataAccessException subtype with a message.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class ProductStateException extends DataAccessException
{
	public ProductStateException(String message)
	{
		super(message);
	}
}
