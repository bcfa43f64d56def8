package com.fenvolio.propsbs.sale.query;

/**
 * Has no members; only the implicit no-argument constructor exists.
 */
public class UnusedQuery {
}
