package Services.Cancelation;

/*
 * Stand-in for Services.Cancelation.SWCancelationService of the SW stamping SDK
 * (mx.com.sw.services:SW-JAVA, not served on Maven Central). It never calls the given address.
 * The constructor refuses a missing user or password (AuthException). Cancelation acknowledges a
 * UUID that this stand-in stamped for the same issuer RFC, when the reason is 01-04 (01 with the
 * substitute UUID) and the Base64 certificate and key (opened with the password) belong together;
 * the acknowledgement (acuse) is XML. The Base64 may be wrapped in lines (as not-yet-commons-ssl
 * writes it). An unknown or already cancelled UUID, or any other failed
 * check, gets Status "error".
 */
import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.StampLedger;

import Utils.Responses.Cancelation.CancelationResponse;
import Utils.Responses.IResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

import mx.grupocorasa.sat.security.PrivateKeyLoader;
import mx.grupocorasa.sat.security.PublicKeyLoader;

public class SWCancelationService {

    private final String user;
    private final String url;

    public SWCancelationService(String user, String password, String url) throws AuthException {
        if (user == null || user.isBlank() || password == null || password.isBlank())
            throw new AuthException(401, "AU2000 - user or password missing or not valid");
        this.user = user;
        this.url = url;
    }

    public IResponse Cancelation(String uuid, String password, String rfc, String b64Cer, String b64Key,
                                 String motivo, String folioSustitucion)
            throws AuthException, GeneralException, IOException {
        if (motivo == null || !motivo.matches("0[1-4]"))
            return error(400, "CA1000 - the reason must be 01, 02, 03 or 04", motivo);
        if (motivo.equals("01") && (folioSustitucion == null || folioSustitucion.isBlank()))
            return error(400, "CA1001 - reason 01 needs the substitute UUID", null);

        try {
            PrivateKey key = new PrivateKeyLoader(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64Key)), password).getKey();
            X509Certificate certificate = new PublicKeyLoader(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64Cer))).getKey();
            byte[] probe = uuid.getBytes(StandardCharsets.UTF_8);
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(key);
            signer.update(probe);
            byte[] signed = signer.sign();
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(certificate.getPublicKey());
            check.update(probe);
            if (!check.verify(signed))
                return error(400, "CA1002 - the key does not belong to the certificate", null);
        }
        catch (Exception e) {
            return error(400, "CA1003 - the certificate, the key or its password are not valid",
                         String.valueOf(e.getMessage()));
        }

        String issuer = StampLedger.issuerOf(uuid);
        if (issuer == null)
            return error(404, "CA1004 - the UUID was not stamped by this service", uuid);
        if (!issuer.equalsIgnoreCase(rfc))
            return error(400, "CA1005 - the UUID belongs to another issuer", rfc);
        if (!StampLedger.cancel(uuid))
            return error(400, "CA1006 - the UUID was cancelled before", uuid);

        String date = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                .format(LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        String acuse = "<Acuse xmlns=\"http://cancelacfd.sat.gob.mx\" Fecha=\"" + date
                + "\" RfcEmisor=\"" + rfc + "\"><Folios><UUID>" + uuid.toUpperCase()
                + "</UUID><EstatusUUID>201</EstatusUUID><Motivo>" + motivo + "</Motivo>"
                + (folioSustitucion == null ? "" : "<FolioSustitucion>" + folioSustitucion + "</FolioSustitucion>")
                + "</Folios></Acuse>";
        return new CancelationResponse(200, "success", acuse, null, null);
    }

    private CancelationResponse error(int code, String message, String detail) {
        return new CancelationResponse(code, "error", null, message,
                                       detail == null ? user + " at " + url : detail);
    }
}
