package com.fenvolio.propsbs.restaurant.service;

/**
 * Transaction boundary that can be closed in try-with-resources blocks.
 */
@FunctionalInterface
public interface Transaction extends AutoCloseable {
    /**
     * Narrows AutoCloseable.close so it throws no checked exception, letting try-with-resources
     * blocks work without a catch.
     */
    @Override
    void close();
}
