/*
 * Application error with a fixed message, raised when an attendance record lacks an exit
 * timestamp.
 */
package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;

public class NoExitDateException extends AppException{
    private static final String NO_EXIT_DATE_MESSAGE = "No hay fecha de salida.";
    public NoExitDateException() {
        super(NO_EXIT_DATE_MESSAGE);
    }
    
}
