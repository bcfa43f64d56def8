package Utils.Responses.Stamp;

/*
 * Stand-in for Utils.Responses.Stamp.SuccessV1Response of the SW stamping SDK
 * (mx.com.sw.services:SW-JAVA, not served on Maven Central): the answer to a stamp request in
 * version 1, which carries only the stamp (tfd, the tfd:TimbreFiscalDigital element as XML).
 */
import Utils.Responses.IResponse;

public class SuccessV1Response extends IResponse {

    public String tfd;

    public SuccessV1Response(int httpStatusCode, String status, String tfd,
                             String message, String messageDetail) {
        super(httpStatusCode, status, message, messageDetail);
        this.tfd = tfd;
    }
}
