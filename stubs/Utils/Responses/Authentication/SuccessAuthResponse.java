package Utils.Responses.Authentication;

/*
 * Stand-in for Utils.Responses.Authentication.SuccessAuthResponse of the SW stamping SDK
 * (mx.com.sw.services:SW-JAVA, not served on Maven Central): the answer to a token request.
 */
import Utils.Responses.IResponse;

public class SuccessAuthResponse extends IResponse {

    public String token;

    public SuccessAuthResponse(int httpStatusCode, String status, String token,
                               String message, String messageDetail) {
        super(httpStatusCode, status, message, messageDetail);
        this.token = token;
    }
}
