package com.fenvolio.propsbs.payroll2;

import com.fenvolio.propsbs.core.AppException;

/**
 * Errores al solicitar algún servicio
 */
public class ServiceException extends AppException{
    /**
     * The no-argument constructor sets no message of its own.
     */
    public ServiceException() {
    }
    
    /**
     *
     * @param errorMessage
     */
    public ServiceException(String errorMessage){
        super(errorMessage);
    }
}
