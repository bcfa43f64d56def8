/*
 * Per-cell import error; as a DataAccessException subtype it must be caught before that type.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;

public class ImportException extends DataAccessException {

    public ImportException(String string) {
        super(string);
    }

}
