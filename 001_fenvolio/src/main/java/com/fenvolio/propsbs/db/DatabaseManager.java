package com.fenvolio.propsbs.db;

import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;
import jakarta.persistence.PersistenceException;
import jakarta.persistence.Query;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.postgresql.util.PSQLException;

import com.fenvolio.common.db.DbConnection;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

public class DatabaseManager {

    /**
     * Checks that the database answers a trivial query.
     */
    public static boolean testConnection() {
        boolean connected = true;
        try {
            TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
                Query query = em.createNamedQuery("Empresa.ntSelectOne");
                if (query.getResultList().isEmpty()) {
                    //nothing but connected
                }
            });
        } catch (DataAccessException ex) {
            connected = false;
        }
        return connected;
    }


    public static DbConnection createConnection() throws SQLException {
        return DbConnection.open(
                TransactionRunner.currentBranchName + ":" + TransactionRunner.serverAddress + "/" + TransactionRunner.currentUserName,
                TransactionRunner.licenseNumber,
                TransactionRunner.password
        );
    }

    private EntityManagerFactory emf;
    private String weavingValue;

    public DatabaseManager(boolean weaving) {
        weavingValue = weaving ? "true" : "false";
        connect();
    }

    public <T> T callInTransaction(EntityManagerCallback<T> action) throws DataAccessException {
        EntityManager em = createManager();
        em.getTransaction().begin();
        try {
            T result = action.execute(em);
            em.getTransaction().commit();
            return result;
        } catch (DataAccessException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unexpected error", ex);
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public void executeInTransaction(ManagerAction action) throws DataAccessException {
        EntityManager em = createManager();
        em.getTransaction().begin();
        try {
            action.execute(em);
            em.getTransaction().commit();
        } catch (DataAccessException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unexpected error", ex);
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public <T> T callWithoutTransaction(EntityManagerCallback<T> action) throws DataAccessException {
        EntityManager em = createManager();
        try {
            T result = action.execute(em);
            return result;
        } catch (DataAccessException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unexpected error", ex);
        } finally {
            em.close();
        }
    }

    public void executeWithoutTransaction(ManagerAction action) throws DataAccessException {
        EntityManager em = createManager();
        try {
            action.execute(em);
        } catch (DataAccessException ex) {
            throw ex;
        } catch (DatabaseException | PersistenceException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unsuccessfully operation", ex);
        } catch (PSQLException | UnknownHostException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect", ex);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new DataAccessException("unexpected error", ex);
        } finally {
            em.close();
        }
    }

    private EntityManager createManager() throws TransactionException {
        try {
            EntityManager em = emf.createEntityManager();
            return em;
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect");
        }
    }

    private void connect() {
        close();
        createFactory();
    }

    /**
     * create a new factory without closing the current one
     */
    private void createFactory() {
        Map propertiesMap = new HashMap();
        String jdbcUrl = "jdbc:postgresql://" + TransactionRunner.currentBranchName + ":" + TransactionRunner.serverAddress + "/" + TransactionRunner.currentUserName;
        propertiesMap.put("javax.persistence.jdbc.url", jdbcUrl);
        propertiesMap.put("javax.persistence.jdbc.user", TransactionRunner.licenseNumber);
        propertiesMap.put("javax.persistence.jdbc.password", TransactionRunner.password);
        propertiesMap.put("eclipselink.weaving", weavingValue);
        propertiesMap.put("eclipselink.logging.level", "INFO");
        propertiesMap.put("eclipselink.profiler", "NoProfiler");
        emf = Persistence.createEntityManagerFactory("BsPOSPU", propertiesMap);
    }

    public void close() {
        if (emf != null) {
            emf.close();
        }
    }

}
