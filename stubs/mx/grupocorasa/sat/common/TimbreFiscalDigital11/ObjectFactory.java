package mx.grupocorasa.sat.common.TimbreFiscalDigital11;

/*
 * Stand-in for mx.grupocorasa.sat.common.TimbreFiscalDigital11.ObjectFactory of the grupocorasa
 * CFDI library (not served on Maven Central).
 */
import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public TimbreFiscalDigital createTimbreFiscalDigital() {
        return new TimbreFiscalDigital();
    }
}
