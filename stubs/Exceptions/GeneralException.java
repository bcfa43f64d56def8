package Exceptions;

/*
 * Stand-in for Exceptions.GeneralException of the SW stamping SDK (mx.com.sw.services:SW-JAVA, not
 * served on Maven Central): the stamping service could not handle the request.
 */
public class GeneralException extends Exception {

    public GeneralException(int httpStatusCode, String message) {
        super(httpStatusCode + " " + message);
    }
}
