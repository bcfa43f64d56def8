/*
 * Persistence error thrown when a cancellation response is not a success or has no acknowledgment.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.common.persistence.DataAccessException;

public class CancelationException extends DataAccessException
{
    public CancelationException(String msg)
    {
        super(msg);
    }
}
