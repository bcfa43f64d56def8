/*
 * Signals a weighing error as a DataAccessException carrying only a message.
 */
package com.fenvolio.propsbs.weight;

import com.fenvolio.common.persistence.DataAccessException;

public class WeightException extends DataAccessException
{
    public WeightException(String message)
    {
        super(message);
    }
}
