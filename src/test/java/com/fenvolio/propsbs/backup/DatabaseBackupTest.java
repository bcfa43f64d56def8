/*
 * Checks that the database backup writes a fresh pg_dump file into a folder and that pruning keeps
 * the newest files. The test looks for an executable pg_dump on PATH and skips if there is none.
 * It points the first company's pg_dump setting at that folder and seeds two older dated backup
 * files. It then dumps, prunes to a count of 1, and checks which files survive. The finally block
 * restores the company's setting and empties and deletes the temporary folder, so later tests see
 * the company as before.
 */
package com.fenvolio.propsbs.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The backup dumps the start's database through pg_dump (found through the company's pg_dump
 * folder) and keeps only the newest files.
 */
class DatabaseBackupTest {

    @Test
    void dumpsTheDatabaseAndKeepsTheNewest() throws Exception {
        CoreDb.start();
        String pgDump = null;
        // The folder holding pg_dump, not the executable itself, is kept in canonical form,
        // because that folder is what goes into the company's pg_dump setting.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, "pg_dump").canExecute()) {
                pgDump = new File(dir).getCanonicalPath();
                break;
            }
        }
        // Without pg_dump the test is skipped rather than failed.
        Assumptions.assumeTrue(pgDump != null, "pg_dump is not installed");
        String dumpDir = pgDump;
        Integer companyId = Empresa.findFirst().getId();
        // The previous setting is read before the change so the finally block can put it back.
        String before = Empresa.findFirst().getPgDumpPath();
        String db = TransactionRunner.databaseName;
        File dir = Files.createTempDirectory("backup").toFile();
        try {
            TransactionRunner.defaultTemplate.execute(em -> {
                em.find(Empresa.class, companyId).setPgDumpPath(dumpDir);
            });
            // Two seed files carry the database-name prefix, with modification times of 1000 and
            // 2000 ms, so the 02-01-2020 file is the newer of the two.
            new File(dir, db + "01-01-2020.backup").createNewFile();
            new File(dir, db + "01-01-2020.backup").setLastModified(1000);
            new File(dir, db + "02-01-2020.backup").createNewFile();
            new File(dir, db + "02-01-2020.backup").setLastModified(2000);

            DatabaseBackup backup = new DatabaseBackup();
            backup.dumpDatabase(dir.getPath(), TransactionRunner.databasePort, TransactionRunner.databaseUser,
                    TransactionRunner.password, db);
            // The fresh dump is told apart from the seeds only by having no 2020 in its name.
            File[] dumps = dir.listFiles((d, name) -> name.endsWith(".backup") && !name.contains("2020"));
            assertEquals(1, dumps.length);
            assertTrue(dumps[0].length() > 0);

            backup.pruneBackups(1, dir.getPath(), db);
            // With a count of 1, two files remain: the fresh dump and the newer seed; the seed
            // stamped 1000 ms is the one deleted.
            assertEquals(2, dir.listFiles().length, "at least two backups are kept");
            assertTrue(dumps[0].exists());
            assertTrue(new File(dir, db + "02-01-2020.backup").exists());
        } finally {
            TransactionRunner.defaultTemplate.execute(em -> {
                em.find(Empresa.class, companyId).setPgDumpPath(before);
            });
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }
}
