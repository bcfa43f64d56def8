/*
 * Maps the stamp's attributes by field access, but without the schema's optional Leyenda; Version,
 * fixed at 1.1 by the schema, is written only once set, and SelloSAT has a setter only.
 */
package mx.grupocorasa.sat.common.TimbreFiscalDigital11;

/*
 * Stand-in for mx.grupocorasa.sat.common.TimbreFiscalDigital11.TimbreFiscalDigital of the
 * grupocorasa CFDI library (not served on Maven Central): the stamp (tfd:TimbreFiscalDigital 1.1)
 * that the stamping service adds to a CFDI's Complemento.
 */
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.LocalDateTime;

import mx.grupocorasa.sat.common.LocalDateTimeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TimbreFiscalDigital")
public class TimbreFiscalDigital {

    @XmlAttribute(name = "Version", required = true)
    protected String version;
    @XmlAttribute(name = "UUID", required = true)
    protected String uuid;
    @XmlAttribute(name = "FechaTimbrado", required = true)
    @XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
    protected LocalDateTime fechaTimbrado;
    @XmlAttribute(name = "RfcProvCertif", required = true)
    protected String rfcProvCertif;
    @XmlAttribute(name = "SelloCFD", required = true)
    protected String selloCFD;
    @XmlAttribute(name = "NoCertificadoSAT", required = true)
    protected String noCertificadoSAT;
    @XmlAttribute(name = "SelloSAT", required = true)
    protected String selloSAT;

    public String getVersion() { return version; }
    public void setVersion(String value) { this.version = value; }
    public String getUUID() { return uuid; }
    public void setUUID(String value) { this.uuid = value; }
    public LocalDateTime getFechaTimbrado() { return fechaTimbrado; }
    public void setFechaTimbrado(LocalDateTime value) { this.fechaTimbrado = value; }
    public String getRfcProvCertif() { return rfcProvCertif; }
    public void setRfcProvCertif(String value) { this.rfcProvCertif = value; }
    public String getSelloCFD() { return selloCFD; }
    public void setSelloCFD(String value) { this.selloCFD = value; }
    public String getNoCertificadoSAT() { return noCertificadoSAT; }
    public void setNoCertificadoSAT(String value) { this.noCertificadoSAT = value; }
    public void setSelloSAT(String value) { this.selloSAT = value; }
}
