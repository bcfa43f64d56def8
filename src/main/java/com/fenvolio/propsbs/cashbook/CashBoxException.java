/*
 * A DataAccessException that can also carry the Usuario involved; the one-argument constructor
 * leaves the user null, so getUser may return null.
 */
package com.fenvolio.propsbs.cashbook;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Usuario;

/**
 * Cash box exception that can carry the user involved.
 */
public class CashBoxException extends DataAccessException {
    private Usuario user;
    public CashBoxException(String msg) {
        super(msg);
    }

    public CashBoxException(String msg, Usuario user) {
        super(msg);
        this.user = user;
    }

    public Usuario getUser() {
        return user;
    }
}
