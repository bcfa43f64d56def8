/*
 * Wraps a JPA EntityManagerFactory for a PostgreSQL database and runs caller code against
 * short-lived EntityManagers. Each instance builds its factory once, in the constructor, from
 * AppConfig values. The four call and execute methods open a manager and may wrap the work in a
 * transaction. They log failures, turn them into AppException or ConnectionException, and close
 * the manager in a finally block. The static helpers stand apart: testConnection probes through
 * AppConfig.transactionRunner, runWithTimeout bounds an action by running it on its own thread,
 * and createConnection opens a plain DbConnection from the same AppConfig values.
 */
package com.fenvolio.propsbs.db;

import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.postgresql.util.PSQLException;

import com.fenvolio.common.db.DbConnection;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

public class DatabaseManager {

    /**
     * Checks that the database answers a trivial query.
     */
    public static boolean testConnection() {
        // The empty-result branch does nothing, so a query that runs and returns no rows still
        // counts as connected; only an AppException makes the result false.
        boolean connected = true;
        try {
            AppConfig.transactionRunner.executeWithoutTransaction((EntityManager em) -> {
                Query query = em.createNamedQuery("Empresa.ntSelectOne");
                if (query.getResultList().isEmpty()) {
                    //nothing but connected
                }
            });
        } catch (AppException ex) {
            connected = false;
        }
        return connected;
    }


    /**
     * Runs the action on its own thread and gives up after the given milliseconds.
     */
    public static void runWithTimeout(final ThrowingRunnable action,
            int millis) throws TimeoutException, AppException {
        // The worker stores any Exception from the action in the shared error field rather than
        // letting it end the thread, so the calling thread can rethrow it after join; other
        // Throwables are not stored and leave error null.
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
            // join(millis) waits at most millis milliseconds, and with 0 it waits without limit,
            // as Thread.join defines; an interrupt of the calling thread ends the wait early and
            // the checks below run at once.
            thread.join(millis);
        } catch (InterruptedException ex) {
        }
        // A live thread means the deadline passed; interrupt only asks the worker to stop, so it
        // may keep running after TimeoutException is thrown.
        if (thread.isAlive()) {
            thread.interrupt();
            throw new TimeoutException();
        }
        // The worker's write to error is visible here because join returned after the thread
        // ended. Connection-type failures become ConnectionException and everything else becomes
        // AppException; both carry only the message, not the original as cause.
        if (thread.error != null) {
            if (thread.error instanceof ConnectionException
                    || thread.error instanceof DatabaseException
                    || thread.error instanceof PersistenceException
                    || thread.error instanceof PSQLException
                    || thread.error instanceof UnknownHostException) {
                throw new ConnectionException(thread.error.getMessage());
            } else {
                throw new AppException(thread.error.getMessage());
            }
        }
    }

    public static DbConnection createConnection() throws SQLException {
        return DbConnection.open(
                AppConfig.url + ":" + AppConfig.licenseKey + "/" + AppConfig.token,
                AppConfig.user,
                AppConfig.password
        );
    }

    /**
     * Shared by every manager this instance creates; set through connect from the constructor and
     * shut by close.
     */
    private EntityManagerFactory emf;
    private String weavingValue;

    /**
     * weavingValue must be set before connect, since createFactory reads it into the
     * eclipselink.weaving property.
     */
    public DatabaseManager(boolean weaving) {
        weavingValue = weaving ? "true" : "false";
        connect();
    }

    public <T> T callInTransaction(EntityManagerFunction<T> action) throws AppException {
        // createManager runs before the try, so a ConnectionException from it reaches the caller
        // directly, and the finally block, which needs em, never runs.
        EntityManager em = createManager();
        em.getTransaction().begin();
        try {
            T result = action.execute(em);
            em.getTransaction().commit();
            return result;
        } catch (AppException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unexpected error", ex);
        } finally {
            // After a successful commit the transaction is no longer active, so rollback runs only
            // when the action or the commit threw.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public void executeInTransaction(EntityManagerAction action) throws AppException {
        EntityManager em = createManager();
        em.getTransaction().begin();
        try {
            action.execute(em);
            em.getTransaction().commit();
        } catch (AppException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unexpected error", ex);
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public <T> T callWithoutTransaction(EntityManagerFunction<T> action) throws AppException {
        EntityManager em = createManager();
        try {
            T result = action.execute(em);
            return result;
        } catch (AppException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unexpected error", ex);
        } finally {
            em.close();
        }
    }

    public void executeWithoutTransaction(EntityManagerAction action) throws AppException {
        EntityManager em = createManager();
        try {
            action.execute(em);
        } catch (AppException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new AppException("unexpected error", ex);
        } finally {
            em.close();
        }
    }

    private EntityManager createManager() throws ConnectionException {
        try {
            // On a factory that close has shut, createEntityManager throws IllegalStateException;
            // like any failure here, it is logged and reported as ConnectionException without the
            // cause.
            EntityManager em = emf.createEntityManager();
            return em;
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new ConnectionException("cant connect");
        }
    }

    private void connect() {
        // Closing first stops a repeat call from leaving an old factory open; on the first call
        // emf is null and close does nothing.
        close();
        createFactory();
    }

    /**
     * create a new factory without closing the current one
     */
    private void createFactory() {
        Map propertiesMap = new HashMap();
        // These entries override the matching settings of the BsPOSPU persistence unit, so
        // connection data is read from AppConfig only when the factory is built; later AppConfig
        // changes need a new DatabaseManager.
        String jdbcUrl = "jdbc:postgresql://" + AppConfig.url + ":" + AppConfig.licenseKey + "/" + AppConfig.token;
        propertiesMap.put("javax.persistence.jdbc.url", jdbcUrl);
        propertiesMap.put("javax.persistence.jdbc.user", AppConfig.user);
        propertiesMap.put("javax.persistence.jdbc.password", AppConfig.password);
        propertiesMap.put("eclipselink.weaving", weavingValue);
        propertiesMap.put("eclipselink.logging.level", "INFO");
        propertiesMap.put("eclipselink.profiler", "NoProfiler");
        emf = Persistence.createEntityManagerFactory("BsPOSPU", propertiesMap);
    }

    /**
     * emf is not cleared, so managers requested after close fail in createManager.
     */
    public void close() {
        if (emf != null) {
            emf.close();
        }
    }

}
