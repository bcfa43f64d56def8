package com.fenvolio.propsbs.processorder.api;

/**
 * Status of a process order, stored by name in procesar.estatus (the loader reads it back with
 * valueOf).
 */
public enum OrderStatus {
    /**
     * Names are stored as text, so renaming a constant breaks valueOf on existing rows.
     */
    START,
    ACTIVE,
    FINISH,
    DELIVERED,
    CANCELED
}
