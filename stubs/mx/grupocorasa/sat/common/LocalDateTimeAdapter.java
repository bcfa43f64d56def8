package mx.grupocorasa.sat.common;

/*
 * Part of the stand-in for the grupocorasa CFDI library (mx.grupocorasa.sat), which is not served
 * on Maven Central: writes and reads the CFDI date-time form "yyyy-MM-dd'T'HH:mm:ss" (no zone, no
 * fraction of a second).
 */
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeAdapter extends XmlAdapter<String, LocalDateTime> {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    @Override
    public LocalDateTime unmarshal(String v) {
        return v == null ? null : LocalDateTime.parse(v.trim(), DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    @Override
    public String marshal(LocalDateTime v) {
        return v == null ? null : FORMAT.format(v);
    }
}
