/*
 * Makes and rotates PostgreSQL backups. dumpDatabase runs pg_dump as a child process and writes a
 * custom-format archive named from the database name and the current day. pruneBackups deletes the
 * older archives in a folder, ranked by modification time. The two connect only through that file
 * name: pruning picks files that start with the database name and end in "backup", which matches
 * what dumpDatabase writes.
 */
package com.fenvolio.propsbs.backup;

import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DatabaseBackup
{

    public DatabaseBackup()
    {
    }

    /**
     * Builds the full pg_dump argument list and starts it against localhost on the given port. The
     * method returns once pg_dump closes its error stream.
     */
    public void dumpDatabase(String paramBackUpStoragePath, String paramPostgresPort, String paramPostgresUser, String paramPostgresPass, String paramPostgresDbName) throws Exception
    {
        String varPgBinFile, varSep;

        // The pg_dump folder comes from the POSTGRES environment variable only when osName is
        // exactly "Windows"; every other value reads the path stored on the first Empresa record.
        if (TransactionRunner.osName.equals("Windows")) {
            varPgBinFile = System.getenv("POSTGRES");
            varSep = "\\";
        } else {
            varPgBinFile = Empresa.findFirst().getPgDumpPath();
            varSep = "/";
        }

        List<String> varCommand = new ArrayList<>();
        varCommand.add(varPgBinFile+varSep+"pg_dump");
         varCommand.add("-h");
        varCommand.add("localhost");
        varCommand.add("-p");
        varCommand.add(paramPostgresPort);
        varCommand.add("-U");
        varCommand.add(paramPostgresUser);
        // -b adds large objects, -v turns on progress output, and -F c selects pg_dump's custom
        // archive format.
        varCommand.add("-b");
        varCommand.add("-v");
        varCommand.add("-F");
        varCommand.add("c");
        varCommand.add("-f");
        // The date pattern only goes down to the day, so two dumps of the same database on one day
        // target the same file name.
        varCommand.add(paramBackUpStoragePath+varSep+paramPostgresDbName+(new SimpleDateFormat("dd-MM-yyyy")).format(new Date())+".backup");
        varCommand.add(paramPostgresDbName);
                ProcessBuilder varProcessBuilder = new ProcessBuilder(varCommand);
        // pg_dump reads the password from PGPASSWORD, so it never appears among the command
        // arguments.
        varProcessBuilder.environment().put("PGPASSWORD", paramPostgresPass);

        Process varProcess = varProcessBuilder.start();

        // Drain the error stream until pg_dump closes it
        try (BufferedReader varBuffReader = new BufferedReader(new InputStreamReader(varProcess.getErrorStream()))) {
            String varReadOutput;
            // With -v, pg_dump writes its progress to stderr. Reading every line keeps that pipe
            // from filling and stalling the child, and the loop ends when the stream closes.
            varReadOutput = varBuffReader.readLine();
            while (varReadOutput != null) {
                varReadOutput = varBuffReader.readLine();
            }
        }
    }

    public void pruneBackups(Integer paramNumBackupsKeep, String paramBackupPath, String paramPostgresDbName) throws Exception {

        if (paramNumBackupsKeep <= 1) paramNumBackupsKeep = 2;

        File[] files = new File(paramBackupPath).listFiles(new FilenameFilter() {
            @Override public boolean accept(File dir, String name) {
                return name.toLowerCase().startsWith(paramPostgresDbName) && name.toLowerCase().endsWith("backup");
            }
        });

        // Newest first: the first paramNumBackupsKeep files are kept
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());

        for (File fileName : files) {
            // The counter is tested before it drops. Keeping 3 of 5 files, the values 3, 2 and 1
            // keep the three newest, and 0 and -1 delete the other two. A request of 1 or less was
            // already raised to 2.
            if (paramNumBackupsKeep-- <= 0) {
                fileName.delete();
            }
        }
    }
}
