package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CMeses of the grupocorasa CFDI library (mx.grupocorasa.sat),
 * which is not served on Maven Central: c_Meses, the month or bimester of a global invoice. Only
 * the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cMeses")
@XmlEnum
public enum CMeses {

    @XmlEnumValue("01") VALUE_01("01"),
    @XmlEnumValue("02") VALUE_02("02"),
    @XmlEnumValue("03") VALUE_03("03"),
    @XmlEnumValue("04") VALUE_04("04"),
    @XmlEnumValue("05") VALUE_05("05"),
    @XmlEnumValue("06") VALUE_06("06"),
    @XmlEnumValue("07") VALUE_07("07"),
    @XmlEnumValue("08") VALUE_08("08"),
    @XmlEnumValue("09") VALUE_09("09"),
    @XmlEnumValue("10") VALUE_10("10"),
    @XmlEnumValue("11") VALUE_11("11"),
    @XmlEnumValue("12") VALUE_12("12"),
    @XmlEnumValue("13") VALUE_13("13"),
    @XmlEnumValue("14") VALUE_14("14"),
    @XmlEnumValue("15") VALUE_15("15"),
    @XmlEnumValue("16") VALUE_16("16"),
    @XmlEnumValue("17") VALUE_17("17"),
    @XmlEnumValue("18") VALUE_18("18");

    private final String value;

    CMeses(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "01". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CMeses fromValue(String v) {
        for (CMeses c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
