package Services;

/*
 * Part of the stand-in for the SW stamping SDK (mx.com.sw.services:SW-JAVA, not served on Maven
 * Central): what the stand-in service remembers while the program runs, in place of the remote
 * service's records: the tokens it issued, the UUIDs it stamped (with the issuer RFC) and the
 * UUIDs it cancelled. Nothing is sent anywhere.
 */
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StampLedger {

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> STAMPED = new ConcurrentHashMap<>();
    private static final Set<String> CANCELED = ConcurrentHashMap.newKeySet();

    private StampLedger() {
    }

    public static void issueToken(String token) {
        TOKENS.add(token);
    }

    public static boolean isToken(String token) {
        return token != null && TOKENS.contains(token);
    }

    public static void stamped(String uuid, String issuerRfc) {
        STAMPED.put(uuid.toUpperCase(), issuerRfc);
    }

    /** The issuer RFC of a UUID this service stamped, or null. */
    public static String issuerOf(String uuid) {
        return uuid == null ? null : STAMPED.get(uuid.toUpperCase());
    }

    /** Records the cancellation; false when the UUID was cancelled before. */
    public static boolean cancel(String uuid) {
        return CANCELED.add(uuid.toUpperCase());
    }
}
