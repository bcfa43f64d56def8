/*
 * Runnable whose body may throw checked exceptions; runWithTimeout captures them.
 */
package com.fenvolio.propsbs.db;

@FunctionalInterface
public interface ThrowingRunnable {

    void execute() throws Exception;
}
