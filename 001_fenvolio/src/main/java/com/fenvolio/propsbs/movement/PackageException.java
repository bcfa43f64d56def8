package com.fenvolio.propsbs.movement;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Signals that a package was withdrawn or restored directly instead of through its components.
 */
public class PackageException extends DataAccessException {

    public PackageException() {
        super();
    }

    public PackageException(String message) {
        super(message);
    }
}
