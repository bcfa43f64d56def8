/*
 * Reports a bad spreadsheet value; CellReader prefixes its message with the column name.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.core.AppException;

public class ImportException extends AppException{
    public ImportException(String message) {
        super(message);
    }
}
