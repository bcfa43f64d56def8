package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CPeriodicidad of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_Periodicidad, the period of a
 * global invoice. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cPeriodicidad")
@XmlEnum
public enum CPeriodicidad {

    @XmlEnumValue("01") VALUE_01("01"),
    @XmlEnumValue("02") VALUE_02("02"),
    @XmlEnumValue("03") VALUE_03("03"),
    @XmlEnumValue("04") VALUE_04("04"),
    @XmlEnumValue("05") VALUE_05("05");

    private final String value;

    CPeriodicidad(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "01". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CPeriodicidad fromValue(String v) {
        for (CPeriodicidad c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
