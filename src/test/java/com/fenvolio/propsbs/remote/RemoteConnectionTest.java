/*
 * Checks RemoteConnection against a small socket server running in the test, speaking Java object
 * serialization. The server reads one call array and answers with a success flag and a number
 * derived from the call's first argument. The target host and port come from static fields of
 * TransactionRunner, which each test saves and restores so later tests see the original values. A
 * second test checks that a missing port makes getService fail with ConnectException.
 */
package com.fenvolio.propsbs.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * The remote link reaches a service of the server at the start's host and the remote port, and
 * is refused without a port.
 */
class RemoteConnectionTest {

    /**
     * The service the connection proxies; its one call carries the code as its only argument.
     */
    public interface PriceService {
        int price(String code);
    }

    @Test
    void callsAServiceOfTheServer() throws Exception {
        CoreDb.start();
        // Saved so the finally block can restore the shared static values.
        String host = TransactionRunner.serverHost;
        Integer port = TransactionRunner.remotePort;
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    // The header is flushed before opening the input stream, because the
                    // ObjectInputStream constructor blocks until it reads the peer's header; both
                    // sides waiting for it first would deadlock.
                    out.flush();
                    ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                    Object[] call = (Object[]) in.readObject();
                    // Element 3 of the call holds the argument array; the reply is {true, length ×
                    // 10}, so "A001" gives 4 × 10 = 40.
                    out.writeObject(new Object[] {Boolean.TRUE, ((String) ((Object[]) call[3])[0]).length() * 10});
                    out.flush();
                    // Blocks until the client sends again or closes, which ends the thread.
                    in.readObject();
                } catch (Exception e) {
                    // closed by the client
                }
            });
            serving.start();
            // Points the client at this server through the shared static port.
            TransactionRunner.remotePort = server.getLocalPort();

            RemoteConnection connection = new RemoteConnection();
            assertEquals(40, connection.getService(PriceService.class).price("A001"));
            connection.close();
            // Bounded wait so a stuck server thread cannot hang the test.
            serving.join(5000);
        } finally {
            TransactionRunner.serverHost = host;
            TransactionRunner.remotePort = port;
        }
    }

    @Test
    void withoutAPortItIsRefused() {
        CoreDb.start();
        Integer port = TransactionRunner.remotePort;
        try {
            TransactionRunner.remotePort = null;
            // With the port null, getService must fail with ConnectException.
            assertThrows(ConnectException.class, () -> new RemoteConnection().getService(PriceService.class));
        } finally {
            TransactionRunner.remotePort = port;
        }
    }
}
