package com.fenvolio.propsbs.cfdi;

import com.fenvolio.propsbs.core.AppException;

/**
 * Exception raised for CFDI building errors, carrying a message only.
 */
public class CfdiException2 extends AppException{

    public CfdiException2(String message) {
        super(message);
    }
    
}
