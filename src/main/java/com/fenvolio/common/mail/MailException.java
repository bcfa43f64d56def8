package com.fenvolio.common.mail;

/**
 * A mail could not be sent for a reason other than the SMTP exchange itself (no sender settings,
 * settings that could not be read).
 */
public class MailException extends Exception {

    /**
     * Fixed serial version so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 1L;

    public MailException(String message) {
        super(message);
    }
}
