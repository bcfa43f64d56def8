package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CExportacion of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_Exportacion, the export key. Only
 * the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cExportacion")
@XmlEnum
public enum CExportacion {

    @XmlEnumValue("01") VALUE_01("01"),
    @XmlEnumValue("02") VALUE_02("02"),
    @XmlEnumValue("03") VALUE_03("03"),
    @XmlEnumValue("04") VALUE_04("04");

    private final String value;

    CExportacion(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "01". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CExportacion fromValue(String v) {
        for (CExportacion c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
