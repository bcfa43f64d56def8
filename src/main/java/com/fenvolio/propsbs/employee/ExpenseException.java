package com.fenvolio.propsbs.employee;

/**
 * Subclass of DataAccessException, so handlers catching that type also catch expense failures.
 */
public class ExpenseException extends com.fenvolio.common.persistence.DataAccessException {

    /**
     * Creates a new instance of <code>ExpenseException</code> without detail
     * message.
     */
    public ExpenseException() {
    }

    /**
     * Constructs an instance of <code>ExpenseException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public ExpenseException(String msg) {
        super(msg);
    }
}
