package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;

/**
 * Signals a duplicate code or name on save.
 */
public class DuplicateException  extends AppException {

    public DuplicateException() {
    }

    public DuplicateException(String string) {
        super(string);
    }
}
