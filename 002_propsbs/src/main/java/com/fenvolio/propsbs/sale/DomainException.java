package com.fenvolio.propsbs.sale;

import com.fenvolio.core.data.DataAccessException;

public class DomainException extends DataAccessException {
    public DomainException() {
    }

    public DomainException(String message) {
        super(message);
    }
}
