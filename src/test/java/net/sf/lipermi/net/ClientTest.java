package net.sf.lipermi.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import net.sf.lipermi.handler.CallHandler;

import org.junit.jupiter.api.Test;

/**
 * The LipeRMI stand-in calls a remote interface over a socket.
 */
class ClientTest {

    public interface Greeter {
        String greet(String name);
    }

    @Test
    void callsTheServerThroughAProxy() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    out.flush();
                    ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                    Object[] call = (Object[]) in.readObject();
                    Object[] args = (Object[]) call[3];
                    out.writeObject(new Object[] {Boolean.TRUE, call[0] + "." + call[1] + ":hola " + args[0]});
                    out.flush();
                    in.readObject();
                } catch (Exception e) {
                    // the client closed the connection
                }
            });
            serving.start();

            Client client = new Client("127.0.0.1", server.getLocalPort(), new CallHandler());
            Greeter greeter = (Greeter) client.getGlobal(Greeter.class);
            assertEquals(Greeter.class.getName() + ".greet:hola Ana", greeter.greet("Ana"));
            client.close();
            serving.join(5000);
        }
    }

    @Test
    void noServerIsAnIOException() throws Exception {
        int port;
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
        }
        assertThrows(IOException.class, () -> new Client("127.0.0.1", port, new CallHandler()));
    }
}
