/*
 * Stand-in for the CFDI 4.0 model of the grupocorasa CFDI library (mx.grupocorasa.sat.cfd._40),
 * which is not served on Maven Central. Elements are in the SAT namespace http://www.sat.gob.mx/cfd/4;
 * the root also declares the prefixes of the complements (pago20, tfd).
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/cfd/4",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = {@XmlNs(prefix = "cfdi", namespaceURI = "http://www.sat.gob.mx/cfd/4"),
                    @XmlNs(prefix = "pago20", namespaceURI = "http://www.sat.gob.mx/Pagos20"),
                    @XmlNs(prefix = "tfd", namespaceURI = "http://www.sat.gob.mx/TimbreFiscalDigital")})
package mx.grupocorasa.sat.cfd._40;

import jakarta.xml.bind.annotation.XmlNs;
import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
