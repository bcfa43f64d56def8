/*
 * Stand-in for LipeRMI's net.sf.lipermi.handler.CallHandler (LipeRMI is not on Maven Central).
 * Only what com.fenvolio.propsbs.remote.RemoteConnection uses: the no-argument constructor.
 * The real class also holds the objects a side exports; this client exports none.
 */
package net.sf.lipermi.handler;

/**
 * Handler of the calls of one connection; given to a {@link net.sf.lipermi.net.Client}.
 */
public class CallHandler {

    public CallHandler() {
    }
}
