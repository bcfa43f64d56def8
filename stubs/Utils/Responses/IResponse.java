package Utils.Responses;

/*
 * Stand-in for Utils.Responses.IResponse of the SW stamping SDK (mx.com.sw.services:SW-JAVA, not
 * served on Maven Central): the common fields of every answer of the stamping service. Status is
 * "success" or "error".
 */
public class IResponse {

    public int HttpStatusCode;
    public String Status;
    public String message;
    public String messageDetail;

    protected IResponse(int httpStatusCode, String status, String message, String messageDetail) {
        this.HttpStatusCode = httpStatusCode;
        this.Status = status;
        this.message = message;
        this.messageDetail = messageDetail;
    }
}
