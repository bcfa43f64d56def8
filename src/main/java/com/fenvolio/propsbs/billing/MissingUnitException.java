/*
 * Persistence error that carries the UnidadM it concerns; getUnit returns null when the
 * no-argument constructor was used.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.UnidadM;

public class MissingUnitException extends DataAccessException
{
    private UnidadM unit;

    public MissingUnitException()
    {
        super();
    }

    public MissingUnitException(String msg, UnidadM unit)
    {
        super(msg);
        this.unit = unit;
    }

    public UnidadM getUnit()
    {
        return unit;
    }
}
