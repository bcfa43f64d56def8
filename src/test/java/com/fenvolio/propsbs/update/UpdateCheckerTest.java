/*
 * Checks the update checker against a local HttpServer that serves a manifest and one resource
 * file. The settings' server key is pointed at that server. findUpdate must then report version 2,
 * and run must download the resource into the cache update directory and record its md5 value in
 * VersionConfig under the resource name. The finally block restores the server setting, clears the
 * recorded value, deletes the downloaded file and stops the server.
 */
package com.fenvolio.propsbs.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.settings.VersionConfig;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The update check reads the manifest of the server named in the settings and downloads the
 * resources of the newer version.
 */
class UpdateCheckerTest {

    /**
     * Two versions share step 1: version 3 is typed beta and has no resources, and version 2 is
     * typed stable and has one resource. That resource's file name is joined to /files/ on the
     * server and to docs/ in the cache update directory.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\"?>\n<updates><step-swversions>"
            + "<version step=\"1\" swversion=\"3\" type=\"beta\"/>"
            + "<version step=\"1\" swversion=\"2\" type=\"stable\">"
            + "<resource name=\"core-test-notes.txt\" sourceUrl=\"/files/\" localUrl=\"docs/\" md5=\"0cc175b9\"/>"
            + "</version></step-swversions></updates>";

    private static void serve(HttpServer server, String path, String body) {
        // Each context answers any request on its path with status 200, the body's UTF-8 byte
        // count as the length, and the body itself.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    void findsAndDownloadsTheNewerStableVersion() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() when the server setting is written.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/sfverlinux.xml", MANIFEST);
        serve(server, "/files/core-test-notes.txt", "nueva version");
        server.start();
        CoreDb.start();
        // The current server setting is read first so the finally block can put it back.
        String server0 = TransactionRunner.settings.getString(UpdateChecker.SERVER_KEY);
        try {
            TransactionRunner.settings.putText(UpdateChecker.SERVER_KEY,
                    "http://127.0.0.1:" + server.getAddress().getPort());

            UpdateChecker checker = new UpdateChecker(1, 1);
            assertTrue(checker.findUpdate(true));
            // The stable version 2 is reported rather than version 3, which is marked beta.
            assertEquals(2, checker.getFoundVersion());
            checker.run();

            assertEquals("nueva version", new String(Files.readAllBytes(
                    Paths.get(AppPaths.CACHE + UpdateChecker.UPDATE_DIR + "docs/core-test-notes.txt")), StandardCharsets.UTF_8));
            assertEquals("0cc175b9", new VersionConfig().getString("core-test-notes.txt"));
            // Built with 3 as its second argument, the checker reports no update.
            assertFalse(new UpdateChecker(1, 3).findUpdate(false));
        } finally {
            TransactionRunner.settings.putText(UpdateChecker.SERVER_KEY, server0);
            new VersionConfig().putText("core-test-notes.txt", null);
            Files.deleteIfExists(Paths.get(AppPaths.CACHE + UpdateChecker.UPDATE_DIR + "docs/core-test-notes.txt"));
            server.stop(0);
        }
    }
}
