package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Error raised for order-specific failures, handled wherever an DataAccessException is.
 */
public class OrderException extends DataAccessException {

    public OrderException(String message) {
        super(message);
    }

}
