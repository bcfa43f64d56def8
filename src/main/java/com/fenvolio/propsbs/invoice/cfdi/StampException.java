/*
 * DataAccessException subtype that can be created with or without a message and adds nothing else.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.common.persistence.DataAccessException;

public class StampException extends DataAccessException
{
    public StampException()
    {
        super();
    }

    public StampException(String msg)
    {
        super(msg);
    }
}
