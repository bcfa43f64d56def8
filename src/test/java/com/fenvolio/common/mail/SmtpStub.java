/*
 * SMTP responder for tests: receiveOne runs one session on another thread and completes its future
 * with the transcript. Each client line outside DATA is recorded and answered: 220 greeting, 250
 * with two extensions for EHLO, 354 for DATA, 221 for QUIT and 250 otherwise. Message lines are
 * recorded until the lone dot, which is itself not recorded.
 */
package com.fenvolio.common.mail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/**
 * A minimal SMTP server for the tests: one session, no AUTH and no STARTTLS offered.
 */
public final class SmtpStub {

    private SmtpStub() {
    }

    /**
     * Accepts one SMTP session and returns the envelope and data.
     */
    public static CompletableFuture<String> receiveOne(ServerSocket server) {
        // accept blocks until a client connects, which is why the whole session runs inside
        // supplyAsync rather than on the caller's thread.
        return CompletableFuture.supplyAsync(() -> {
            StringBuilder received = new StringBuilder();
            try (Socket socket = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII), true)) {
                out.print("220 localhost test\r\n");
                out.flush();
                String line;
                boolean data = false;
                while ((line = in.readLine()) != null) {
                    if (data) {
                        // Only a line that is exactly "." ends the data; any other line, including
                        // one that starts with dots, is recorded unchanged.
                        if (line.equals(".")) {
                            data = false;
                            out.print("250 queued\r\n");
                            out.flush();
                        } else {
                            received.append(line).append('\n');
                        }
                        continue;
                    }
                    received.append(line).append('\n');
                    // Commands are matched case-insensitively by upper-casing the line, while the
                    // transcript keeps the case the client sent.
                    String command = line.toUpperCase();
                    if (command.startsWith("EHLO")) {
                        // Multi-line reply: the hyphen after the first 250 marks a continuation,
                        // and the space after the second marks the last line.
                        out.print("250-localhost\r\n250 8BITMIME\r\n");
                    } else if (command.startsWith("DATA")) {
                        data = true;
                        out.print("354 go on\r\n");
                    } else if (command.startsWith("QUIT")) {
                        out.print("221 bye\r\n");
                        out.flush();
                        // Breaking after QUIT leaves the try and closes the socket and both
                        // streams; a client that disconnects without QUIT ends the loop through a
                        // null readLine instead.
                        break;
                    } else {
                        out.print("250 ok\r\n");
                    }
                    out.flush();
                }
            } catch (Exception e) {
                // Any I/O failure completes the future exceptionally, so join or get on it throws
                // instead of returning a transcript.
                throw new IllegalStateException(e);
            }
            return received.toString();
        });
    }

}
