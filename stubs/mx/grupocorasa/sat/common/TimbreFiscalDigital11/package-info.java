/*
 * Stand-in for the TimbreFiscalDigital 1.1 model of the grupocorasa CFDI library
 * (mx.grupocorasa.sat.common.TimbreFiscalDigital11), not served on Maven Central.
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/TimbreFiscalDigital",
           xmlns = @XmlNs(prefix = "tfd", namespaceURI = "http://www.sat.gob.mx/TimbreFiscalDigital"))
package mx.grupocorasa.sat.common.TimbreFiscalDigital11;

import jakarta.xml.bind.annotation.XmlNs;
import jakarta.xml.bind.annotation.XmlSchema;
