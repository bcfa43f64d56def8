/*
 * Contract for a settlement record, exposing only its Integer identifier.
 */
package com.fenvolio.propsbs.payment;

public interface Settlement {

	Integer getId();
}
