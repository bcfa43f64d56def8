/*
 * Base unchecked exception for the process-service API, so methods need not declare it; failure
 * exceptions extend it.
 */
package com.fenvolio.propsbs.processservice.api;

public class ProcessServiceRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ProcessServiceRuntimeException()
	{
	}

	public ProcessServiceRuntimeException(String message)
	{
		super(message);
	}

}
