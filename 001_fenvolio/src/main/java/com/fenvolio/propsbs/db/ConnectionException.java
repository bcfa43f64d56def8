package com.fenvolio.propsbs.db;

import com.fenvolio.propsbs.core.AppException;

public class ConnectionException extends AppException{
    public ConnectionException() {
    }

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }    
}
