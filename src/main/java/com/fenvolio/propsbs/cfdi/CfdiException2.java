/*
 * Exception for the cfdi package that is a DataAccessException.
 */
package com.fenvolio.propsbs.cfdi;

import com.fenvolio.common.persistence.DataAccessException;

public class CfdiException2 extends DataAccessException{

    /**
     * Only constructor; hands the message straight to DataAccessException.
     */
    public CfdiException2(String message) {
        super(message);
    }
    
}
