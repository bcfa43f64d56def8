package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CImpuesto of the grupocorasa CFDI library (mx.grupocorasa.sat),
 * which is not served on Maven Central: c_Impuesto, the tax (001 ISR, 002 IVA, 003 IEPS). Only
 * the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cImpuesto")
@XmlEnum
public enum CImpuesto {

    @XmlEnumValue("001") VALUE_001("001"),
    @XmlEnumValue("002") VALUE_002("002"),
    @XmlEnumValue("003") VALUE_003("003");

    private final String value;

    CImpuesto(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "001". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CImpuesto fromValue(String v) {
        for (CImpuesto c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
