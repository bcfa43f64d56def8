package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CTipoDeComprobante of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_TipoDeComprobante, the document
 * type. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cTipoDeComprobante")
@XmlEnum
public enum CTipoDeComprobante {

    @XmlEnumValue("I") I("I"),
    @XmlEnumValue("E") E("E"),
    @XmlEnumValue("T") T("T"),
    @XmlEnumValue("N") N("N"),
    @XmlEnumValue("P") P("P");

    private final String value;

    CTipoDeComprobante(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "I". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CTipoDeComprobante fromValue(String v) {
        for (CTipoDeComprobante c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
