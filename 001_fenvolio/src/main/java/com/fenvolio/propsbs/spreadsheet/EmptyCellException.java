package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.core.AppException;

/**
 * Thrown when a required cell is missing, blank or blank after trimming.
 */
public class EmptyCellException extends AppException{
    
    public EmptyCellException(String message) {
        super(message);
    }

}
