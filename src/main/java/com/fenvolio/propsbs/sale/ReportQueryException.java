/*
 * Data access exception whose only constructor requires a message.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;

public class ReportQueryException extends DataAccessException {
    public ReportQueryException(String message) {
        super(message);
    }
}
