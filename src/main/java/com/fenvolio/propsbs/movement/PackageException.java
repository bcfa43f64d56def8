/*
 * Application exception that stock outflow code throws to refuse withdrawing or restoring a
 * package product.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.AppException;

public class PackageException extends AppException {

    public PackageException() {
        super();
    }

    public PackageException(String message) {
        super(message);
    }
}
