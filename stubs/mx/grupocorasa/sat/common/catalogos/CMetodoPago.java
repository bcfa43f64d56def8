package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CMetodoPago of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_MetodoPago, the payment method.
 * Only the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cMetodoPago")
@XmlEnum
public enum CMetodoPago {

    @XmlEnumValue("PUE") PUE("PUE"),
    @XmlEnumValue("PPD") PPD("PPD");

    private final String value;

    CMetodoPago(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "PUE". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CMetodoPago fromValue(String v) {
        for (CMetodoPago c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
