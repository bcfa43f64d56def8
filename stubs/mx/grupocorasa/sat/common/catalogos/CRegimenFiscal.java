package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CRegimenFiscal of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_RegimenFiscal, the tax regime.
 * Only the members the project calls.
 */
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "cRegimenFiscal")
@XmlEnum
public enum CRegimenFiscal {

    @XmlEnumValue("601") VALUE_601("601"),
    @XmlEnumValue("603") VALUE_603("603"),
    @XmlEnumValue("605") VALUE_605("605"),
    @XmlEnumValue("606") VALUE_606("606"),
    @XmlEnumValue("607") VALUE_607("607"),
    @XmlEnumValue("608") VALUE_608("608"),
    @XmlEnumValue("609") VALUE_609("609"),
    @XmlEnumValue("610") VALUE_610("610"),
    @XmlEnumValue("611") VALUE_611("611"),
    @XmlEnumValue("612") VALUE_612("612"),
    @XmlEnumValue("614") VALUE_614("614"),
    @XmlEnumValue("615") VALUE_615("615"),
    @XmlEnumValue("616") VALUE_616("616"),
    @XmlEnumValue("620") VALUE_620("620"),
    @XmlEnumValue("621") VALUE_621("621"),
    @XmlEnumValue("622") VALUE_622("622"),
    @XmlEnumValue("623") VALUE_623("623"),
    @XmlEnumValue("624") VALUE_624("624"),
    @XmlEnumValue("625") VALUE_625("625"),
    @XmlEnumValue("626") VALUE_626("626"),
    @XmlEnumValue("628") VALUE_628("628"),
    @XmlEnumValue("629") VALUE_629("629"),
    @XmlEnumValue("630") VALUE_630("630");

    private final String value;

    CRegimenFiscal(String value) {
        this.value = value;
    }

    /** The SAT code, e.g. "601". */
    public String value() {
        return value;
    }

    /** The constant of a SAT code; an unknown code is refused with IllegalArgumentException. */
    public static CRegimenFiscal fromValue(String v) {
        for (CRegimenFiscal c : values())
            if (c.value.equals(v)) return c;
        throw new IllegalArgumentException(v);
    }
}
