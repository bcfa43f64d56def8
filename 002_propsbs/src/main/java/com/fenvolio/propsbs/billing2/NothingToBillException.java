package com.fenvolio.propsbs.billing2;

import com.fenvolio.core.data.DataException;

/**
 * Thrown when there are no lines and no charge notes, rolling back the sale.
 */
class NothingToBillException extends DataException{
    
    public NothingToBillException(String message) {
        super(message);
    }
}
