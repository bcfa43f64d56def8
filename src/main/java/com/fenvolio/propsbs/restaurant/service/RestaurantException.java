package com.fenvolio.propsbs.restaurant.service;

import com.fenvolio.common.persistence.DataAccessException;

import java.util.Arrays;

/**
 * Exception carrying an error code and optional message arguments.
 */
public class RestaurantException extends DataAccessException {
    private final RestaurantErrorCode errorCode;
    private final Object[] arguments;

    /**
     * Creates an exception for the provided error code.
     */
    public RestaurantException(RestaurantErrorCode errorCode, Object... arguments) {
        // The message is the key, not translated text; callers translate it with getArguments.
        super(errorCode.getMessageKey());
        this.errorCode = errorCode;
        // A null varargs array becomes an empty array, so getArguments never returns null; the
        // array is copied, but the objects in it are shared.
        this.arguments = arguments != null ? Arrays.copyOf(arguments, arguments.length) : new Object[0];
    }

    /**
     * Returns the error code associated with this failure.
     */
    public RestaurantErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns a defensive copy of the message arguments bound to the error.
     */
    public Object[] getArguments() {
        // Returns a new array each call, so callers cannot change the stored arguments.
        return Arrays.copyOf(arguments, arguments.length);
    }
}
