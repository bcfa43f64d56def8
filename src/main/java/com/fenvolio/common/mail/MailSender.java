/*
 * Builds a new javax.mail Session from the given settings on every call, so no state is shared
 * between sends. It then assembles a multipart message and hands it to one blocking
 * Transport.send. The text is always the first part and the attachments follow in list order.
 * Nothing is sent if any step before Transport.send throws.
 */
package com.fenvolio.common.mail;

import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Sends one mail through the SMTP account of the given settings (javax.mail).
 */
public class MailSender {

    /**
     * Sends the message as plain text, with the attachments, from the settings' address shown
     * under senderName, to one recipient.
     *
     * @throws MailException when there are no settings
     * @throws MessagingException when the SMTP exchange fails
     */
    public void send(MailSettings settings, List<MailAttachment> attachments, String senderName,
            String subject, String message, String recipient) throws MessagingException, MailException {
        // Checked before any property is read, so missing settings give a MailException and never
        // a NullPointerException from the getters below.
        if (settings == null) {
            throw new MailException("La sucursal no tiene correo remitente configurado.");
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", settings.getHost());
        // Stored as a String, the type that Properties lookups expect. An int put here would not
        // be seen by a string-based lookup.
        props.put("mail.smtp.port", String.valueOf(settings.getPort()));
        props.put("mail.smtp.auth", "true");
        // SSL opens the connection encrypted from the start. Otherwise the connection starts in
        // plain text and STARTTLS is enabled to upgrade it.
        if (settings.isSsl()) {
            props.put("mail.smtp.ssl.enable", "true");
        } else {
            props.put("mail.smtp.starttls.enable", "true");
        }
        // With mail.smtp.auth set to true, the session asks this Authenticator for the login,
        // which is the sender address and its password.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(settings.getCorreo(), settings.getPassword());
            }
        });

        MimeMessage mail = new MimeMessage(session);
        // Encodes the display name in UTF-8. If that encoding is rejected, the mail goes out from
        // the bare address with no display name.
        try {
            mail.setFrom(new InternetAddress(settings.getCorreo(), senderName, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            mail.setFrom(new InternetAddress(settings.getCorreo()));
        }
        // InternetAddress.parse accepts a comma-separated list, so several addresses in recipient
        // all receive the mail. A malformed address throws an AddressException, which is a
        // MessagingException.
        mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
        mail.setSubject(subject, "UTF-8");

        MimeMultipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        // A null message becomes empty text, so the body part is always present and always comes
        // first.
        text.setText(message == null ? "" : message, "UTF-8");
        content.addBodyPart(text);
        // A null list is treated the same as an empty one: the mail carries only the text part.
        if (attachments != null) {
            for (MailAttachment attachment : attachments) {
                MimeBodyPart part = new MimeBodyPart();
                part.setDataHandler(new DataHandler(
                        new ByteArrayDataSource(attachment.getContent(), attachment.getMimeType())));
                // This is the name the receiver sees. The MIME type given to the data source sets
                // the part's content type.
                part.setFileName(attachment.getFileName());
                content.addBodyPart(part);
            }
        }
        mail.setContent(content);
        Transport.send(mail);
    }
}
