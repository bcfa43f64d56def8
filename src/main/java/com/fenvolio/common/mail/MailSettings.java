package com.fenvolio.common.mail;

/**
 * SMTP account a mail is sent through: sender address (also the login), its password, server,
 * port, and whether the connection is SSL from the start (otherwise STARTTLS).
 */
public class MailSettings {

    private final String correo;
    private final String password;
    private final String host;
    /**
     * Held as an int and turned into a string, since the mail properties are set as strings.
     */
    private final int port;
    /**
     * True enables mail.smtp.ssl.enable; false enables STARTTLS instead, and MailSender never sets
     * both.
     */
    private final boolean ssl;

    public MailSettings(String correo, String password, String host, int port, boolean ssl) {
        this.correo = correo;
        this.password = password;
        this.host = host;
        this.port = port;
        this.ssl = ssl;
    }

    public String getCorreo() {
        return correo;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isSsl() {
        return ssl;
    }
}
