package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CTipoFactor of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_TipoFactor, the factor type of a
 * tax. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cTipoFactor")
@XmlEnum
public enum CTipoFactor {

    @XmlEnumValue("Tasa") TASA("Tasa"),
    @XmlEnumValue("Cuota") CUOTA("Cuota"),
    @XmlEnumValue("Exento") EXENTO("Exento");

    private final String value;

    CTipoFactor(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "Tasa". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CTipoFactor fromValue(String v) {
        for (CTipoFactor c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
