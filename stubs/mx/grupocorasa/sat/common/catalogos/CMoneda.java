package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CMoneda of the grupocorasa CFDI library (mx.grupocorasa.sat),
 * which is not served on Maven Central: c_Moneda, the ISO 4217 currency code (XXX: no currency);
 * any three-letter code is taken. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.regex.Pattern;

public final class CMoneda {

    private static final Pattern CODE = Pattern.compile("[A-Z]{3}");

    public static final CMoneda MXN = new CMoneda("MXN");
    public static final CMoneda XXX = new CMoneda("XXX");

    private final String value;

    private CMoneda(String value) {
        this.value = value;
    }

    /** The SAT code. */
    public String value() {
        return value;
    }

    /** The entry of a SAT code; a code of another form is refused with IllegalArgumentException. */
    public static CMoneda fromValue(String v) {
        if (v == null || !CODE.matcher(v).matches())
            throw new IllegalArgumentException(v);
        return new CMoneda(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CMoneda && ((CMoneda) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    /** Maps the code to and from its XML attribute. */
    public static class Adapter extends XmlAdapter<String, CMoneda> {
        @Override
        public CMoneda unmarshal(String v) {
            return v == null ? null : fromValue(v);
        }

        @Override
        public String marshal(CMoneda v) {
            return v == null ? null : v.value();
        }
    }
}
