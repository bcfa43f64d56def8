/*
 * DataAccessException subclass carrying an optional message; it adds no behavior of its own.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.common.persistence.DataAccessException;

public class DuplicateException  extends DataAccessException {

    public DuplicateException() {
    }

    public DuplicateException(String string) {
        super(string);
    }
}
