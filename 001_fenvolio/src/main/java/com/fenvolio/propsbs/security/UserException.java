package com.fenvolio.propsbs.security;

import com.fenvolio.common.persistence.DataAccessException;

public class UserException extends DataAccessException {

    public UserException() {
    }

    public UserException(String message) {
        super(message);
    }
    
}
