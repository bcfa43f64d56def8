/*
 * Raised by CellReader.readCell when a cell's type differs from the one requested.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.core.AppException;

public class CellTypeException extends AppException{
    public CellTypeException(String message) {
        super(message);
    }
}
