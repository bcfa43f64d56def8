/*
 * AppException subclass with an optional message and no added behavior.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

public class LookupException extends AppException {

    public LookupException() {
    }

    public LookupException(String string) {
        super(string);
    }
}
