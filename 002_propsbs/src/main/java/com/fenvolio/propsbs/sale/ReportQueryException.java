package com.fenvolio.propsbs.sale;

import com.fenvolio.core.data.DataAccessException;

public class ReportQueryException extends DataAccessException {
    public ReportQueryException(String message) {
        super(message);
    }
}
