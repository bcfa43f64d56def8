/*
 * AppException subclass with an optional message and no behavior of its own.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

public class ValidationException extends AppException {

    public ValidationException() {
    }

    public ValidationException(String string) {
        super(string);
    }
}
