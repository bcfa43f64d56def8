package com.fenvolio.propsbs.database;

import com.fenvolio.core.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.core.persistence.PersistenceManager;
import com.fenvolio.propsbs.config.TransactionRunner;

import jakarta.persistence.Persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * JPA persistence manager backed by a PostgreSQL database.
 */
public class TimedRunner extends PersistenceManager {

    public TimedRunner(boolean autoflush) {
        super(autoflush);
    }

    @Override
    public boolean testConnection() {
        try {
            // Runs a trivial query to check that the database is reachable
            TransactionRunner.transactionRunner.execute((ManagerAction) manager -> manager.createNamedQuery("Empresa.ntSelectOne").getResultList().isEmpty());
            return true;
        } catch (DataAccessException ex) {
            return false;
        }
    }

    @Override
    protected void initFactory() {
        // Settings are read from TransactionRunner's static fields when the factory is built.
        // Later changes to those fields take effect only with a new factory.
        Map config = new HashMap();
        config.put("jakarta.persistence.jdbc.url", "jdbc:postgresql://" + TransactionRunner.currentBranchName + ":" + TransactionRunner.serverAddress + "/" + TransactionRunner.currentUserName);
        config.put("jakarta.persistence.jdbc.user", TransactionRunner.licenseNumber);
        config.put("jakarta.persistence.jdbc.password", TransactionRunner.password);
        config.put("eclipselink.weaving", weaving);
        config.put("eclipselink.logging.level", "INFO");
        config.put("eclipselink.profiler", "NoProfiler");  // Desactiva el profiler
        // The unit name must match a persistence unit declared in the persistence configuration.
        entityManagerFactory = Persistence.createEntityManagerFactory("BsPOSPU", config);
    }
}
