package mx.grupocorasa.sat.common.catalogos;

/*
 * Stand-in for the SAT catalogue CClaveUnidad of the grupocorasa CFDI library
 * (mx.grupocorasa.sat), which is not served on Maven Central: c_ClaveUnidad, the SAT unit key (a
 * catalogue of some 2,000 codes such as H87, ACT, KGM, E48); any code of one to three letters or
 * digits is taken. Only the members the project calls.
 */
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.regex.Pattern;

public final class CClaveUnidad {

    private static final Pattern CODE = Pattern.compile("[A-Z0-9]{1,3}");


    private final String value;

    private CClaveUnidad(String value) {
        this.value = value;
    }

    /** The SAT code. */
    public String value() {
        return value;
    }

    /** The entry of a SAT code; a code of another form is refused with IllegalArgumentException. */
    public static CClaveUnidad fromValue(String v) {
        if (v == null || !CODE.matcher(v).matches())
            throw new IllegalArgumentException(v);
        return new CClaveUnidad(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CClaveUnidad && ((CClaveUnidad) o).value.equals(value);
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
    public static class Adapter extends XmlAdapter<String, CClaveUnidad> {
        @Override
        public CClaveUnidad unmarshal(String v) {
            return v == null ? null : fromValue(v);
        }

        @Override
        public String marshal(CClaveUnidad v) {
            return v == null ? null : v.value();
        }
    }
}
