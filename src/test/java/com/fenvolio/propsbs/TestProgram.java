package com.fenvolio.propsbs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the program once for the tests, the way README starts it: url.config in the test home
 * (surefire sets user.home to target/test-home), then Start with the administrator of the data
 * file against the database that .ci/run creates.
 */
public final class TestProgram {

    public static final String DATABASE = System.getProperty("test.db", "propsbs_test");

    /**
     * Read and written only inside the synchronized start and forget.
     */
    private static boolean started;

    private TestProgram() {
    }

    public static synchronized void start() {
        if (!started) {
            writeUrlConfig(5432, DATABASE);
            // started is set only after the assertion passes. A failed start leaves it false, so
            // the next call tries again.
            assertEquals(Start.OK, Start.start(new String[] {"postgres", "postgres", "ADMIN", "1234"}));
            started = true;
        }
    }

    /** Makes the next start() run the start again (after a test changed the globals). */
    public static synchronized void forget() {
        started = false;
    }

    public static void writeUrlConfig(int port, String database) {
        // Overwrites any url.config a previous test wrote.
        try (FileWriter writer = new FileWriter(AppPaths.CACHE + "url.config")) {
            writer.write("U 127.0.0.1:" + port + "/" + database + "\nno\n" + System.getProperty("user.dir") + "\n");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
