package com.fenvolio.propsbs;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.backup.DatabaseBackup;
import com.fenvolio.propsbs.balance.ClientLoader;
import com.fenvolio.propsbs.cache.CacheWarmer;
import com.fenvolio.propsbs.charges.ChargeCalculator;
import com.fenvolio.propsbs.database.TimedRunner;
import com.fenvolio.propsbs.model.ProductKeyLoader;
import com.fenvolio.propsbs.model.ProductLoader;
import com.fenvolio.propsbs.model.UnitKeyLoader;
import com.fenvolio.propsbs.notification.NotificationPoller;
import com.fenvolio.propsbs.offline.DataSync;
import com.fenvolio.propsbs.offline.PendingSaleSender;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.remote.RemoteConnection;
import com.fenvolio.propsbs.services.ServiceProvider;
import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.user.UserService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;

/**
 * The program's start: reads the settings and url.config, connects, logs the user in at his
 * branch (else the first active one), builds the terminal session, syncs its pending work and starts the background
 * workers. Arguments: database user, database password, login, password.
 */
public class Start {

    /**
     * Exit codes: start returns one of these, and main exits with it unless it is OK.
     */
    public static final int OK = 0;
    public static final int USAGE = 1;
    public static final int NO_URL_CONFIG = 2;
    public static final int NO_CONNECTION = 3;
    public static final int REFUSED = 4;

    /**
     * Threads started by startWorker. main joins each one after input ends, so a worker that never
     * finishes keeps the program from closing.
     */
    private static final List<Thread> workers = new ArrayList<>();

    /** The button the notification poller blinks; the screens that would show it are not part of this program. */
    public static final JButton notices = new JButton();
    public static NotificationPoller poller;
    public static ServiceProvider services;

    public static void main(String[] args) throws IOException, InterruptedException {
        int code = start(args);
        if (code != OK) {
            System.exit(code);
        }
        System.out.println("running; end of input stops the program");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // readLine returns null only at end of input; lines typed meanwhile are ignored.
        while (in.readLine() != null) {
            // the program runs until its input ends
        }
        for (Thread worker : workers) {
            worker.join();
        }
        // Runs only after every worker has ended. The poller thread is a daemon kept outside
        // workers, so it is stopped here instead of joined.
        poller.stop();
        TransactionRunner.remoteConnection.close();
        TerminalConfig.shutdown();
    }

    public static int start(String[] args) {
        if (args.length != 4) {
            System.err.println("usage: Start <database user> <database password> <login> <password>");
            return USAGE;
        }
        // Any name not starting with Windows or Mac, including unknown systems, counts as Linux.
        String os = System.getProperty("os.name");
        TransactionRunner.osName = os.startsWith("Windows") ? TransactionRunner.windowsOsName
                : os.startsWith("Mac") ? TransactionRunner.macOsName : TransactionRunner.linuxOsName;
        TransactionRunner.settings = new LocalConfig();
        Locale locale = TransactionRunner.settings.getLocale();
        // Without a saved locale the JVM default is kept.
        if (locale != null) {
            Locale.setDefault(locale);
        }
        // Read before connecting, because the host, port and database name come from this file.
        if (!readUrlConfig()) {
            System.err.println("no server address: write " + AppPaths.CACHE + "url.config (see README)");
            return NO_URL_CONFIG;
        }
        // Also kept for later: backup passes the same user and password to the dump.
        TransactionRunner.databaseUser = args[0];
        TransactionRunner.password = args[1];
        try {
            TransactionRunner.defaultTemplate = new TimedRunner(false);
        } catch (RuntimeException ex) {
            System.err.println("cannot connect to the database: " + ex.getMessage());
            return NO_CONNECTION;
        }
        if (!TransactionRunner.defaultTemplate.testConnection()) {
            System.err.println("cannot connect to the database at " + TransactionRunner.serverHost
                    + ":" + TransactionRunner.databasePort + "/" + TransactionRunner.databaseName);
            TransactionRunner.defaultTemplate.close();
            return NO_CONNECTION;
        }
        try {
            UserService login = new UserService(args[2]);
            if (!login.verifyPassword(args[3])) {
                System.err.println("wrong user or password");
                return REFUSED;
            }
            // the user's own branch, else the first active one
            Sucursal branch = login.getCurrentUser().getSucursalId();
            if (branch == null) {
                List<Sucursal> branches = Sucursal.findAllActive();
                if (branches.isEmpty()) {
                    System.err.println("no active branch");
                    return REFUSED;
                }
                branch = branches.get(0);
            }
            if (login.hasActiveSession()) {
                login.closeUserSessions();
            }
            login.startSession(branch);
            login.renewToken();
            TransactionRunner.terminal = new TerminalConfig(login.getCurrentUser(), branch);
            if (login.isDefaultPassword()) {
                System.out.println("the password is the default one: change it");
            }
        } catch (DataAccessException ex) {
            System.err.println("wrong user or password: " + ex.getMessage());
            return REFUSED;
        }
        // Reached only after a successful login, since sendQueued and the workers read the
        // TransactionRunner.terminal set above.
        TerminalConfig.syncPending();
        sendQueued();
        startWorkers();
        System.out.println("logged in as " + args[2] + " at " + TransactionRunner.terminal.branch.getNombre());
        return OK;
    }

    /**
     * Reads the first two lines that LocalConfig.writeUrlConfig writes: "R|M|U host:port/db" and
     * the remind flag.
     */
    static boolean readUrlConfig() {
        try (BufferedReader reader = new BufferedReader(new FileReader(AppPaths.CACHE + "url.config"))) {
            String address = reader.readLine();
            String remind = reader.readLine();
            // Everything after the first space is split on ':' and '/', so "R srv:5432/ventas"
            // gives host srv, port 5432 and database ventas. A line with no space, or an empty
            // file, throws, and the catch below turns that into false.
            String[] parts = address.trim().split(" ", 2)[1].split("[:/]");
            TransactionRunner.serverHost = parts[0];
            TransactionRunner.databasePort = parts[1];
            TransactionRunner.databaseName = parts[2];
            // Any other value, a missing second line included, means false.
            TransactionRunner.remind = "yes".equals(remind);
            return true;
        } catch (IOException | RuntimeException ex) {
            return false;
        }
    }

    /**
     * Replays the offline queue: each sale, then each payment; a sent file is deleted, one that
     * fails or is of another branch stays.
     */
    private static void sendQueued() {
        PendingSaleSender sender = new PendingSaleSender(TransactionRunner.terminal);
        for (String dir : new String[] {AppPaths.SALE_DIR, AppPaths.PAYMENT_DIR}) {
            File[] files = new File(dir).listFiles();
            // listFiles gives null when the folder is missing or unreadable, and that is treated
            // as an empty folder.
            for (File file : files == null ? new File[0] : files) {
                // Each file has its own try, so one that fails does not stop the rest from being
                // sent.
                try {
                    if (dir.equals(AppPaths.SALE_DIR) ? sender.sendPendingSale(file) : sender.sendPendingPayment(file)) {
                        file.delete();
                    }
                } catch (Exception ex) {
                    System.err.println("queued " + file + " not sent: " + ex);
                }
            }
        }
    }

    private static void startWorkers() {
        TransactionRunner.clientLoader = new ClientLoader();
        TransactionRunner.productLoader = new ProductLoader();
        TransactionRunner.productKeyLoader = new ProductKeyLoader();
        TransactionRunner.unitKeyLoader = new UnitKeyLoader();
        startWorker(TransactionRunner.clientLoader);
        startWorker(TransactionRunner.productLoader);
        startWorker(TransactionRunner.productKeyLoader);
        startWorker(TransactionRunner.unitKeyLoader);
        try {
            // If building the calculator throws, the catch below reports it and startup goes on
            // without it.
            startWorker(new ChargeCalculator(TransactionRunner.terminal));
        } catch (Exception ex) {
            System.err.println("late charges not started: " + ex.getMessage());
        }
        TerminalConfig terminal = TransactionRunner.terminal;
        startWorker(new CacheWarmer(terminal.branch.getImagenVenta(), terminal.branch.getImagenTicket()));
        startWorker(new DataSync());
        // Boolean.TRUE.equals treats a null setting as false, so no backup runs.
        if (Boolean.TRUE.equals(terminal.company.getRespaldoAutomatico())) {
            startWorker(Start::backup);
        }
        // the remote link connects at its first use, on the database host
        if (TransactionRunner.remotePort == null) {
            TransactionRunner.remotePort = TransactionRunner.defaultServerPort;
        }
        TransactionRunner.remoteConnection = new RemoteConnection();
        services = new ServiceProvider(terminal);
        poller = new NotificationPoller(notices);
        poller.setUser(terminal.user);
        Thread polling = new Thread(poller);
        // As a daemon it never keeps the JVM alive on its own, and it is not added to workers.
        polling.setDaemon(true);
        polling.start();
    }

    /** The automatic backup the company asks for: dump the database, then keep the newest copies. */
    private static void backup() {
        Empresa company = TransactionRunner.terminal.company;
        // Every system but Windows, Mac included, uses the Linux folder.
        String folder = TransactionRunner.windowsOsName.equals(TransactionRunner.osName)
                ? company.getDireccionRespaldo() : company.getDireccionRespaldoLinux();
        // Any failure in the dump or the pruning is only printed. The worker then ends, and
        // startup is unaffected.
        try {
            DatabaseBackup backup = new DatabaseBackup();
            backup.dumpDatabase(folder, TransactionRunner.databasePort, TransactionRunner.databaseUser,
                    TransactionRunner.password, TransactionRunner.databaseName);
            backup.pruneBackups(company.getRespaldosNumero(), folder, TransactionRunner.databaseName);
        } catch (Exception ex) {
            System.err.println("backup failed: " + ex.getMessage());
        }
    }

    private static void startWorker(Runnable work) {
        Thread worker = new Thread(work);
        workers.add(worker);
        worker.start();
    }
}
