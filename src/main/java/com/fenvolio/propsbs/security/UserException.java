/*
 * Exception raised for user lookups, such as UserAccess rejecting an unknown user name.
 */
package com.fenvolio.propsbs.security;

import com.fenvolio.propsbs.core.AppException;

public class UserException extends AppException {

    public UserException() {
    }

    public UserException(String message) {
        super(message);
    }
    
}
