package com.fenvolio.propsbs.invoice.cfdi;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Raised when a CFDI cannot be built, sealed or written, with a readable message.
 */
public class GenerationException extends DataAccessException
{
    /**
     * Only a message is passed on; no underlying cause is attached.
     */
    public GenerationException(String msg)
    {
        super(msg);
    }
}
