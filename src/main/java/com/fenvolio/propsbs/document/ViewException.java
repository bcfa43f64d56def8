package com.fenvolio.propsbs.document;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * A document operation refused because of the document's state (e.g. "invalid status").
 */
public class ViewException extends DataAccessException {

    /**
     * Serial form version. Change it only when the serialized fields change.
     */
    private static final long serialVersionUID = 1L;

    public ViewException(String message) {
        super(message);
    }
}
