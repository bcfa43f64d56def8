package mx.grupocorasa.sat.security;

/*
 * Stand-in for mx.grupocorasa.sat.security.PublicKeyLoader of the grupocorasa CFDI library (not
 * served on Maven Central): reads the issuer's X.509 certificate (the SAT ".cer" file, DER or PEM).
 */
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PublicKeyLoader {

    private final X509Certificate certificate;

    /** Reads the certificate at once; an unreadable one is refused with IllegalArgumentException. */
    public PublicKeyLoader(InputStream certificateInputStream) {
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(certificateInputStream);
        }
        catch (CertificateException e) {
            throw new IllegalArgumentException("the certificate cannot be read", e);
        }
    }

    public X509Certificate getKey() {
        return certificate;
    }
}
