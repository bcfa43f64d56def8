/*
 * Signals that no product exists for a tax-rate code.
 */
package com.fenvolio.propsbs.billing2;

import com.fenvolio.common.persistence.DataAccessException;

class MissingProductException extends DataAccessException{

    public MissingProductException(String message) {
        super(message);
    }
}
