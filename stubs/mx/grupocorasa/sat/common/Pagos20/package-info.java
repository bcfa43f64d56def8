/*
 * Stand-in for the Pagos 2.0 complement model of the grupocorasa CFDI library
 * (mx.grupocorasa.sat.common.Pagos20), not served on Maven Central.
 */
@XmlSchema(namespace = "http://www.sat.gob.mx/Pagos20",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = @XmlNs(prefix = "pago20", namespaceURI = "http://www.sat.gob.mx/Pagos20"))
package mx.grupocorasa.sat.common.Pagos20;

import jakarta.xml.bind.annotation.XmlNs;
import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
