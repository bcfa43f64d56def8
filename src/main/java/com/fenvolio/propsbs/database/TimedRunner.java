/*
 * Provides PostgreSQL persistence through a PersistenceManager subclass, plus a helper that limits
 * how long an action may run. runWithLimit runs the action on its own thread and waits up to a
 * limit. It then turns a timeout into TimeoutException and a captured exception into
 * TransactionException or DataAccessException. initFactory reads its connection settings from
 * TransactionRunner's static fields, so those must be set before the factory is built.
 */
package com.fenvolio.propsbs.database;

import com.fenvolio.common.db.TransactionException;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.core.persistence.PersistenceManager;
import com.fenvolio.propsbs.db.ErrorCapturingThread;
import com.fenvolio.propsbs.db.ThrowingRunnable;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Persistence;
import jakarta.persistence.PersistenceException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.postgresql.util.PSQLException;

/**
 * JPA persistence manager backed by a PostgreSQL database.
 */
public class TimedRunner extends PersistenceManager {

    public TimedRunner(boolean weaving) {
        super(weaving);
    }

    /**
     * Runs the action on its own thread and gives up after the given milliseconds.
     */
    public static void runWithLimit(final ThrowingRunnable action,
            int millis) throws TimeoutException, DataAccessException {
        // The thread catches any Exception from the action and keeps it in its error field, which
        // the caller reads after join. Errors still escape.
        ErrorCapturingThread thread = new ErrorCapturingThread() {
            @Override
            public void run() {
                try {
                    action.execute();
                } catch (Exception ex) {
                    this.error = ex;
                }
            }
        };
        thread.start();
        try {
            // A limit of 0 makes join wait without bound, and a negative one makes join throw
            // IllegalArgumentException. An interrupted wait falls through to the isAlive check.
            thread.join(millis);
        } catch (InterruptedException ex) {
        }
        // A thread still running is interrupted and the caller gets TimeoutException. The action
        // keeps going if it ignores the interrupt.
        if (thread.isAlive()) {
            thread.interrupt();
            throw new TimeoutException();
        }
        if (thread.error != null) {
            // Database, JPA, driver and unknown-host errors become TransactionException, and
            // anything else becomes DataAccessException. Each carries only the original message.
            if (thread.error instanceof TransactionException
                    || thread.error instanceof DatabaseException
                    || thread.error instanceof PersistenceException
                    || thread.error instanceof PSQLException
                    || thread.error instanceof UnknownHostException) {
                throw new TransactionException(thread.error.getMessage());
            } else {
                throw new DataAccessException(thread.error.getMessage());
            }
        }
    }

    @Override
    public boolean testConnection() {
        try {
            // Runs a trivial query to check that the database is reachable
            execute((ManagerAction) manager -> manager.createNamedQuery("Empresa.ntSelectOne").getResultList().isEmpty());
            // The query result is discarded: reaching here just means execute raised no
            // DataAccessException.
            return true;
        } catch (DataAccessException ex) {
            return false;
        }
    }

    @Override
    protected void initFactory() {
        Map config = new HashMap();
        config.put("jakarta.persistence.jdbc.url", "jdbc:postgresql://" + TransactionRunner.serverHost + ":" + TransactionRunner.databasePort + "/" + TransactionRunner.databaseName);
        config.put("jakarta.persistence.jdbc.user", TransactionRunner.databaseUser);
        config.put("jakarta.persistence.jdbc.password", TransactionRunner.password);
        config.put("eclipselink.weaving", weaving);
        config.put("eclipselink.logging.level", "INFO");
        config.put("eclipselink.profiler", "NoProfiler");  // Desactiva el profiler
        entityManagerFactory = Persistence.createEntityManagerFactory("BsPOSPU", config);
    }
}
