/*
 * Thrown when there are neither sales lines nor charges to bill.
 */
package com.fenvolio.propsbs.billing2;

import com.fenvolio.common.persistence.DataAccessException;

class NothingToBillException extends DataAccessException{
    
    public NothingToBillException(String message) {
        super(message);
    }
}
