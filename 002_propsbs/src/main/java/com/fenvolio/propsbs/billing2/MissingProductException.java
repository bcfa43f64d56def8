package com.fenvolio.propsbs.billing2;

import com.fenvolio.core.data.DataException;

/**
 * Carries the missing product code so the rate pair can be created.
 */
class MissingProductException extends  DataException{

    public MissingProductException(String message) {
        super(message);
    }
}
