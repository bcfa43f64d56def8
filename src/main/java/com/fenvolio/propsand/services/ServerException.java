package com.fenvolio.propsand.services;

/**
 * Failure reported by a remote service operation ({@link SaleService},
 * {@code propsand.catalog.RouteVisitService}).
 */
public class ServerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps only the message, with no cause attached.
     */
    public ServerException(String message) {
        super(message);
    }
}
