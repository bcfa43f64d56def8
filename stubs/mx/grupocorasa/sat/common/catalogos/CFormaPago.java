package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CFormaPago of the grupocorasa CFDI library (mx.grupocorasa.sat),
 * which is not served on Maven Central: c_FormaPago, the form of payment. Only the members the
 * project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cFormaPago")
@XmlEnum
public enum CFormaPago {

    @XmlEnumValue("01") VALUE_01("01"),
    @XmlEnumValue("02") VALUE_02("02"),
    @XmlEnumValue("03") VALUE_03("03"),
    @XmlEnumValue("04") VALUE_04("04"),
    @XmlEnumValue("05") VALUE_05("05"),
    @XmlEnumValue("06") VALUE_06("06"),
    @XmlEnumValue("08") VALUE_08("08"),
    @XmlEnumValue("12") VALUE_12("12"),
    @XmlEnumValue("13") VALUE_13("13"),
    @XmlEnumValue("14") VALUE_14("14"),
    @XmlEnumValue("15") VALUE_15("15"),
    @XmlEnumValue("17") VALUE_17("17"),
    @XmlEnumValue("23") VALUE_23("23"),
    @XmlEnumValue("24") VALUE_24("24"),
    @XmlEnumValue("25") VALUE_25("25"),
    @XmlEnumValue("26") VALUE_26("26"),
    @XmlEnumValue("27") VALUE_27("27"),
    @XmlEnumValue("28") VALUE_28("28"),
    @XmlEnumValue("29") VALUE_29("29"),
    @XmlEnumValue("30") VALUE_30("30"),
    @XmlEnumValue("31") VALUE_31("31"),
    @XmlEnumValue("99") VALUE_99("99");

    private final String value;

    CFormaPago(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "01". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CFormaPago fromValue(String v) {
        for (CFormaPago c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
