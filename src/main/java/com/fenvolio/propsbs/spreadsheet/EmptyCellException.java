/*
 * Raised by CellReader.readCell when a required cell is missing, blank or empty after trimming.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;

public class EmptyCellException extends DataAccessException{
    
    public EmptyCellException(String message) {
        super(message);
    }

}
