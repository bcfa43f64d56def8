/*
 * Possible states of a serial-tracked item.
 */
package com.fenvolio.propsbs.order;

public enum SerialStatus {
	AVAILABLE,
	SOLD,
	REMOVE,
	PROVIDER_RETURN
}
