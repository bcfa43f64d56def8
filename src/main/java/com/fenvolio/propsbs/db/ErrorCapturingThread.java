/*
 * Thread with a public slot where runWithTimeout's worker stores its failure.
 */
package com.fenvolio.propsbs.db;

public class ErrorCapturingThread extends Thread {

    public Throwable error;

}
