package com.fenvolio.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Sends a mail with an attachment through a minimal local SMTP server and checks what it received.
 */
class MailSenderTest {

    @Test
    void sendsTextAndAttachment() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            CompletableFuture<String> session = SmtpStub.receiveOne(server);
            MailSettings settings = new MailSettings("sucursal@example.com", "secret", "127.0.0.1",
                    server.getLocalPort(), false);
            MailAttachment attachment = new MailAttachment("ticket.txt",
                    "total 10.00".getBytes(StandardCharsets.UTF_8), "text/plain");

            new MailSender().send(settings, Arrays.asList(attachment), "Sucursal Centro", "Su ticket",
                    "Gracias por su compra", "cliente@example.com");

            String text = session.get(10, TimeUnit.SECONDS);
            assertTrue(text.contains("MAIL FROM:<sucursal@example.com>"), text);
            assertTrue(text.contains("RCPT TO:<cliente@example.com>"), text);
            assertTrue(text.contains("Subject: Su ticket"), text);
            assertTrue(text.contains("Gracias por su compra"), text);
            assertTrue(text.contains("filename=ticket.txt"), text);
        }
    }

    @Test
    void withoutSettingsItIsRefused() {
        MailException ex = assertThrows(MailException.class, () -> new MailSender().send(null, null,
                "Sucursal", "asunto", "texto", "cliente@example.com"));
        assertEquals("La sucursal no tiene correo remitente configurado.", ex.getMessage());
    }
}
