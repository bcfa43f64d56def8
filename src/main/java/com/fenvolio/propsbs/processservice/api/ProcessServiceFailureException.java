/*
 * Unchecked failure that carries only a message and can be caught as
 * ProcessServiceRuntimeException.
 */
package com.fenvolio.propsbs.processservice.api;

public class ProcessServiceFailureException extends ProcessServiceRuntimeException
{
	private static final long serialVersionUID = 1L;

	public ProcessServiceFailureException(String message)
	{
		super(message);
	}
	
}
