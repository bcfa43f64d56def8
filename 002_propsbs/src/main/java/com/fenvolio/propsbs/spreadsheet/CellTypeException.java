package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.core.persistence.DataAccessException;

public class CellTypeException extends DataAccessException {

    public CellTypeException(String message) {
        super(message);
    }
}
