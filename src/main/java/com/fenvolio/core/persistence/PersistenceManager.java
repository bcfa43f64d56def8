/*
 * Runs each unit of work in its own EntityManager and its own transaction. Every failure is logged
 * and rethrown as a DataAccessException or as its subtype TransactionException. The void execute
 * wraps a ManagerAction so that both paths share one begin, commit, rollback and close sequence.
 * The constructor calls initFactory, so a subclass must set entityManagerFactory there. Subclass
 * field initializers have not yet run at that point.
 */
package com.fenvolio.core.persistence;

import com.fenvolio.common.db.TransactionException;
import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.PersistenceException;

import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.postgresql.util.PSQLException;

/**
 * Runs work on an EntityManager inside one transaction: commit at the end, roll back on any error.
 * Subclasses build the factory.
 */
public abstract class PersistenceManager {

    protected final String weaving;
    protected EntityManagerFactory entityManagerFactory;

    public PersistenceManager(boolean weaving) {
        this.weaving = weaving ? "true" : "false";
        initFactory();
    }

    public abstract boolean testConnection();

    protected abstract void initFactory();

    public void execute(ManagerAction action) throws DataAccessException {
        // The cast fixes the overload, so the call goes to the transactional method below and the
        // null result is dropped.
        execute((EntityManagerCallback<Object>) em -> {
            action.execute(em);
            return null;
        });
    }

    public <T> T execute(EntityManagerCallback<T> action) throws DataAccessException {
        EntityManager em;
        try {
            // A failing factory, or a null one that initFactory never set, surfaces here as
            // TransactionException "cant connect".
            em = entityManagerFactory.createEntityManager();
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            throw new TransactionException("cant connect", ex);
        }
        try {
            em.getTransaction().begin();
            T result = action.doInEntityManager(em);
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
            // After a successful commit the transaction is no longer active, so only unfinished or
            // failed work is undone. The EntityManager is closed on every path.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public void close() {
        // Does nothing when initFactory left the factory null.
        if (entityManagerFactory != null) {
            entityManagerFactory.close();
        }
    }
}
