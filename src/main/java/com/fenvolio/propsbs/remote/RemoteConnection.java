/*
 * Holds one lazily opened LipeRMI client to the configured server and hands out remote service
 * proxies from it. getService connects on first use, and close drops the client so the next call
 * reconnects.
 */
package com.fenvolio.propsbs.remote;

import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.IOException;
import java.net.ConnectException;

import net.sf.lipermi.handler.CallHandler;
import net.sf.lipermi.net.Client;

public class RemoteConnection {

    private Client client = null;

    public <T> T getService(Class<T> serviceClass) throws ConnectException {
        if(client == null){
            connect();
        }
        if(client == null){
            throw new ConnectException("Can't connect server");
        }
        try {
            return (T) client.getGlobal(serviceClass);
        } catch (Exception e) {
            throw new ConnectException("Can't connect service");
        }
    }

    /**
     * Builds the client on a separate thread and waits at most 10 seconds. A timeout interrupts
     * that thread and, like an IOException, leaves client null, so getService then throws.
     */
    public void connect() throws ConnectException {
        if(TransactionRunner.remotePort == null)
            throw new ConnectException("server port not specified");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client = new Client(TransactionRunner.serverHost, TransactionRunner.remotePort, new CallHandler());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new ConnectException("Can't connect service");
        }
        if(thread.isAlive()) {
            thread.interrupt();
        }
    }

    public void close() {
        try {
            if(client != null)
                client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The client is reset even when close fails, so a later getService opens a fresh
        // connection.
        client = null;
    }
}
