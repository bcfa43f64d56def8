package Exceptions;

/*
 * Stand-in for Exceptions.AuthException of the SW stamping SDK (mx.com.sw.services:SW-JAVA, not
 * served on Maven Central): the stamping service refused the credentials or the token.
 */
public class AuthException extends Exception {

    public AuthException(int httpStatusCode, String message) {
        super(httpStatusCode + " " + message);
    }
}
