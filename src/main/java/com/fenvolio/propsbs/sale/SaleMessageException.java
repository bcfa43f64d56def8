/*
 * A DataAccessException subtype built only with a message, passed to its parent.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;

public class SaleMessageException extends DataAccessException {

    public SaleMessageException(String message) {
        super(message);
    }

}
