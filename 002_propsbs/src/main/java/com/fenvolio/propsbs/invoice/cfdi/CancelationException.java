package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.common.exceptions.DataAccessException;

/**
 * Raised when a cancellation request fails or returns no acknowledgement.
 */
public class CancelationException extends DataAccessException
{
    public CancelationException(String msg)
    {
        super(msg);
    }
}
