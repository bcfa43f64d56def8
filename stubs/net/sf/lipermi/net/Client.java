/*
 * Stand-in for LipeRMI's net.sf.lipermi.net.Client (LipeRMI is not on Maven Central).
 * Only what com.fenvolio.propsbs.remote.RemoteConnection uses: Client(host, port, CallHandler),
 * getGlobal(Class) and close(). It is a real socket client with its own simple wire format, not
 * LipeRMI's: each call on a proxy writes one Java-serialized Object[] {interface name, method
 * name, parameter type names (String[]), arguments (Object[])} and reads back one Object[]
 * {Boolean ok, result or Throwable}.
 */
package net.sf.lipermi.net;

import net.sf.lipermi.handler.CallHandler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;

/**
 * A connection to a remote server whose exported ("global") interfaces are called through
 * proxies. Calls on one client are sent one at a time.
 */
public class Client {

    private final Socket socket;
    private final ObjectOutputStream output;
    private final ObjectInputStream input;

    /**
     * Connects to the server at once.
     *
     * @throws IOException when the server cannot be reached
     */
    public Client(String address, int port, CallHandler callHandler) throws IOException {
        // This stub ignores callHandler; LipeRMI's Client hands it to its connection handler, so
        // that the server can call the objects exported through it.
        this.socket = new Socket(address, port);
        this.output = new ObjectOutputStream(socket.getOutputStream());
        this.output.flush();
        this.input = new ObjectInputStream(socket.getInputStream());
    }

    /**
     * A proxy of the interface exported by the server; each call goes over the connection.
     */
    public Object getGlobal(Class<?> clazz) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return invokeLocally(proxy, method, args);
            }
            return call(clazz.getName(), method, args);
        };
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] {clazz}, handler);
    }

    private Object invokeLocally(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "Proxy of " + proxy.getClass().getInterfaces()[0].getName() + " at " + socket.getRemoteSocketAddress();
        }
    }

    private synchronized Object call(String interfaceName, Method method, Object[] args) throws Throwable {
        Class<?>[] types = method.getParameterTypes();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNames[i] = types[i].getName();
        }
        output.writeObject(new Object[] {interfaceName, method.getName(), typeNames,
            args == null ? new Object[0] : args});
        output.flush();
        output.reset();
        Object[] reply = (Object[]) input.readObject();
        if (Boolean.TRUE.equals(reply[0])) {
            return reply[1];
        }
        throw (Throwable) reply[1];
    }

    public void close() throws IOException {
        socket.close();
    }
}
