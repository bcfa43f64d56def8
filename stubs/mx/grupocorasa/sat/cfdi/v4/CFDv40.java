package mx.grupocorasa.sat.cfdi.v4;

/*
 * Stand-in for mx.grupocorasa.sat.cfdi.v4.CFDv40 of the grupocorasa CFDI library (not served on
 * Maven Central): writes (guardar) and reads (newComprobante) a CFDI 4.0 document with JAXB, seals
 * it with the issuer's key and certificate (sellarComprobante) and checks the seal (verificar).
 *
 * The seal is an RSA-SHA256 signature, in Base64, over the document's "cadena original". The SAT
 * builds that string with its XSLT; this stand-in builds it from the document's fields: every
 * attribute value of every node in document order (the attributes of one node by name), joined
 * with "|" between "||" and "||", leaving out the seal itself (Sello, Certificado) and the stamp
 * (tfd:TimbreFiscalDigital) that is added after sealing.
 */
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.JAXBIntrospector;
import jakarta.xml.bind.Marshaller;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.common.Pagos20.Pagos;
import mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CFDv40 {

    private static final String TFD_NAMESPACE = "http://www.sat.gob.mx/TimbreFiscalDigital";
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
    private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    private static JAXBContext context;

    private final Comprobante document;

    public CFDv40(Comprobante comprobante) {
        this.document = comprobante;
    }

    private static synchronized JAXBContext context() throws JAXBException {
        if (context == null)
            context = JAXBContext.newInstance(Comprobante.class, TimbreFiscalDigital.class, Pagos.class);
        return context;
    }

    /** Reads a CFDI 4.0 document; its complements (Pagos, TimbreFiscalDigital) come back typed. */
    public static Comprobante newComprobante(InputStream in) throws Exception {
        Object read = JAXBIntrospector.getValue(context().createUnmarshaller().unmarshal(in));
        if (!(read instanceof Comprobante))
            throw new IllegalArgumentException("the document is not a CFDI 4.0 Comprobante");
        return (Comprobante) read;
    }

    /**
     * Seals the document with the issuer's key: sets NoCertificado and Certificado from the
     * certificate and Sello to the signature of the cadena original. An expired certificate is
     * refused with CertificateExpiredException, a key that does not belong to the certificate
     * with SignatureException. Returns the sealed document.
     */
    public Comprobante sellarComprobante(PrivateKey key, X509Certificate certificate) throws Exception {
        certificate.checkValidity();

        document.setSello(null);
        document.setNoCertificado(certificateNumber(certificate));
        document.setCertificado(Base64.getEncoder().encodeToString(certificate.getEncoded()));

        String cadena = cadenaOriginal();

        Signature signer = Signature.getInstance(SIGNATURE_ALGORITHM);
        signer.initSign(key);
        signer.update(cadena.getBytes(StandardCharsets.UTF_8));
        byte[] seal = signer.sign();

        Signature check = Signature.getInstance(SIGNATURE_ALGORITHM);
        check.initVerify(certificate.getPublicKey());
        check.update(cadena.getBytes(StandardCharsets.UTF_8));
        if (!check.verify(seal))
            throw new SignatureException("the private key does not belong to the certificate");

        document.setSello(Base64.getEncoder().encodeToString(seal));
        return document;
    }

    /** Writes the document as UTF-8 XML, indented when format is true. */
    public void guardar(OutputStream out, boolean format) throws Exception {
        Marshaller marshaller = context().createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, format);
        marshaller.marshal(document, out);
    }

    /**
     * Checks the seal against the certificate carried in the document and the document's present
     * fields; a missing, broken or non-matching seal is refused with SignatureException.
     */
    public void verificar() throws Exception {
        if (document.getSello() == null || document.getCertificado() == null)
            throw new SignatureException("the document is not sealed");

        X509Certificate certificate;
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(document.getCertificado())));
        }
        catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SignatureException("the certificate of the document cannot be read", e);
        }

        if (!certificateNumber(certificate).equals(document.getNoCertificado()))
            throw new SignatureException("NoCertificado does not match the certificate");

        byte[] seal;
        try { seal = Base64.getDecoder().decode(document.getSello()); }
        catch (IllegalArgumentException e) { throw new SignatureException("the seal is not Base64", e); }

        Signature check = Signature.getInstance(SIGNATURE_ALGORITHM);
        check.initVerify(certificate.getPublicKey());
        check.update(cadenaOriginal().getBytes(StandardCharsets.UTF_8));
        if (!check.verify(seal))
            throw new SignatureException("the seal does not match the document");
    }

    /**
     * The SAT certificate number is the certificate's serial number read as ASCII digits; a
     * serial of another form is written in decimal.
     */
    static String certificateNumber(X509Certificate certificate) {
        BigInteger serial = certificate.getSerialNumber();
        byte[] bytes = serial.toByteArray();
        StringBuilder digits = new StringBuilder();
        for (byte b : bytes) {
            if (b < '0' || b > '9') return serial.toString();
            digits.append((char) b);
        }
        return digits.toString();
    }

    /** The string that the seal signs, built from the marshalled document. */
    private String cadenaOriginal() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document dom = factory.newDocumentBuilder().newDocument();
        String sello = document.getSello();
        try {
            document.setSello(null);
            context().createMarshaller().marshal(document, dom);
        }
        finally {
            document.setSello(sello);
        }

        List<String> values = new ArrayList<>();
        collect(dom.getDocumentElement(), true, values);
        return "||" + String.join("|", values) + "||";
    }

    private static void collect(Element element, boolean root, List<String> values) {
        if (TFD_NAMESPACE.equals(element.getNamespaceURI())) return;

        // Sorting by name orders each node's attributes differently from the SAT's XSLT, which
        // uses a fixed order of its own (Version first, then Serie, Folio and Fecha on the
        // Comprobante). So these strings and seals do not match ones computed by the SAT.
        TreeMap<String, String> attributes = new TreeMap<>();
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);
            if (XMLNS_NAMESPACE.equals(attr.getNamespaceURI())) continue;
            if (XSI_NAMESPACE.equals(attr.getNamespaceURI())) continue;
            String name = attr.getLocalName() == null ? attr.getName() : attr.getLocalName();
            if (name.startsWith("xmlns")) continue;
            if (root && (name.equals("Sello") || name.equals("Certificado"))) continue;
            attributes.put(name, attr.getValue().trim().replaceAll("\\s+", " "));
        }
        values.addAll(attributes.values());

        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element) collect((Element) child, false, values);
    }
}
