package com.fenvolio.propsbs.processorder.api;

/**
 * Unchecked error of the process-order service: a bad request or a row that is not there.
 */
public class OrderServiceClient extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The message is the only detail carried; no cause is attached.
     */
    public OrderServiceClient(String message) {
        super(message);
    }
}
