/*
 * Application exception for order operations, carrying only a message.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.core.AppException;

public class OrderException extends AppException {

    public OrderException(String message) {
        super(message);
    }

}
