package com.fenvolio.propsbs.model;

/**
 * How a product's units are followed in stock: as plain quantities, or one by one by serial.
 * Stored by name (Producto.seguimiento).
 */
public enum TrackingMode {
    /**
     * Values are stored by name, so renaming a constant would stop existing rows from mapping to
     * it.
     */
    SIMPLE,
    SERIE
}
