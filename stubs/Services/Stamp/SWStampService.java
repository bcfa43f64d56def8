package Services.Stamp;

/*
 * Stand-in for Services.Stamp.SWStampService of the SW stamping SDK (mx.com.sw.services:SW-JAVA,
 * not served on Maven Central). It never calls the given address. Stamp(xml, "v1") takes a token
 * from SWAuthenticationService, reads the sealed CFDI 4.0, checks its seal and answers with a
 * TimbreFiscalDigital 1.1 (tfd, as XML): a new UUID, the stamp date (now, local time), the
 * document's seal as SelloCFD and a SelloSAT computed from the stamp's fields (Base64 of their
 * SHA-256 digest). A bad token, an unreadable or already stamped document or a broken seal gets
 * Status "error".
 */
import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.StampLedger;

import Utils.Responses.IResponse;
import Utils.Responses.Stamp.SuccessV1Response;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.UUID;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital;

public class SWStampService {

    /** Certificate number and RFC the stand-in stamps with (SAT's generic test RFC). */
    public static final String CERTIFICATE_NUMBER = "00000000000000000000";
    public static final String PROVIDER_RFC = "AAA010101AAA";

    private final String token;
    private final String url;

    public SWStampService(String token, String url) {
        this.token = token;
        this.url = url;
    }

    public IResponse Stamp(String xml, String version) throws AuthException, GeneralException, IOException {
        if (!StampLedger.isToken(token))
            return error(401, "AU4101 - the token is not valid", url);
        if (!"v1".equals(version))
            return error(400, "only version v1 is served", version);

        Comprobante document;
        try {
            document = CFDv40.newComprobante(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e) {
            return error(400, "301 - the XML is not a well-formed CFDI 4.0", String.valueOf(e.getMessage()));
        }

        if (document.getComplemento() != null)
            for (Object complement : document.getComplemento().getAny())
                if (complement instanceof TimbreFiscalDigital)
                    return error(400, "307 - the CFDI already holds a stamp", null);

        try {
            new CFDv40(document).verificar();
        }
        catch (Exception e) {
            return error(400, "302 - the seal is malformed or not valid", String.valueOf(e.getMessage()));
        }

        TimbreFiscalDigital tfd = new TimbreFiscalDigital();
        tfd.setVersion("1.1");
        tfd.setUUID(UUID.randomUUID().toString().toUpperCase());
        tfd.setFechaTimbrado(LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        tfd.setRfcProvCertif(PROVIDER_RFC);
        tfd.setSelloCFD(document.getSello());
        tfd.setNoCertificadoSAT(CERTIFICATE_NUMBER);
        tfd.setSelloSAT(satSeal(tfd));

        String tfdXml;
        try {
            Marshaller marshaller = JAXBContext.newInstance(TimbreFiscalDigital.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            StringWriter out = new StringWriter();
            marshaller.marshal(tfd, out);
            tfdXml = out.toString();
        }
        catch (Exception e) {
            throw new GeneralException(500, "the stamp cannot be written: " + e.getMessage());
        }

        StampLedger.stamped(tfd.getUUID(), document.getEmisor() == null ? null : document.getEmisor().getRfc());
        return new SuccessV1Response(200, "success", tfdXml, null, null);
    }

    private static String satSeal(TimbreFiscalDigital tfd) throws GeneralException {
        String cadena = "||" + String.join("|", tfd.getVersion(), tfd.getUUID(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(tfd.getFechaTimbrado()),
                tfd.getRfcProvCertif(), tfd.getSelloCFD(), tfd.getNoCertificadoSAT()) + "||";
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(cadena.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e) {
            throw new GeneralException(500, e.getMessage());
        }
    }

    private static SuccessV1Response error(int code, String message, String detail) {
        return new SuccessV1Response(code, "error", null, message, detail);
    }
}
