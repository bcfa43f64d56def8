/*
 * Raised when a cell's type differs from the expected one; it carries only a message.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;

public class CellTypeException extends DataAccessException {

    public CellTypeException(String message) {
        super(message);
    }
}
