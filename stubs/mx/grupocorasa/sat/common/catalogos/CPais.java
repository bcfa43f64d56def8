package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CPais of the grupocorasa CFDI library (mx.grupocorasa.sat),
 * which is not served on Maven Central: c_Pais, the ISO 3166 alpha-3 country code; any three-
 * letter code is taken. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.regex.Pattern;

public final class CPais {

    private static final Pattern CODE = Pattern.compile("[A-Z]{3}");

    public static final CPais MEX = new CPais("MEX");

    private final String value;

    private CPais(String value) {
        this.value = value;
    }

    /** The SAT code. */
    public String value() {
        return value;
    }

    /** The entry of a SAT code; a code of another form is refused with IllegalArgumentException. */
    public static CPais fromValue(String v) {
        if (v == null || !CODE.matcher(v).matches())
            throw new IllegalArgumentException(v);
        return new CPais(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CPais && ((CPais) o).value.equals(value);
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
    public static class Adapter extends XmlAdapter<String, CPais> {
        @Override
        public CPais unmarshal(String v) {
            return v == null ? null : fromValue(v);
        }

        @Override
        public String marshal(CPais v) {
            return v == null ? null : v.value();
        }
    }
}
