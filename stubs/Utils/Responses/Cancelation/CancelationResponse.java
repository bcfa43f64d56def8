package Utils.Responses.Cancelation;

/*
 * Stand-in for Utils.Responses.Cancelation.CancelationResponse of the SW stamping SDK
 * (mx.com.sw.services:SW-JAVA, not served on Maven Central): the answer to a cancellation, with
 * the acknowledgement (acuse, XML) when it was accepted.
 */
import Utils.Responses.IResponse;

public class CancelationResponse extends IResponse {

    public String acuse;

    public CancelationResponse(int httpStatusCode, String status, String acuse,
                               String message, String messageDetail) {
        super(httpStatusCode, status, message, messageDetail);
        this.acuse = acuse;
    }
}
