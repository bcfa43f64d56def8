/*
 * Runs JPA reads for process services, each method making one call through
 * TransactionRunner.defaultTemplate and returning entities.
 */
package com.fenvolio.propsbs.processservice.repository;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processservice.domain.ProcessService;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;

/**
 * Read access to {@code ProcessService} entities through
 * {@link TransactionRunner}.
 */
public final class ProcessServiceRepository {

    public List<ProcessService> findActive() throws DataAccessException {
        // Keeps rows whose status is true only, so rows with a false or null status are left out;
        // results are in ascending priority.
        return TransactionRunner.defaultTemplate.execute((EntityManager entityManager) -> {
            TypedQuery<ProcessService> query =
                    entityManager.createQuery(
                            "SELECT p FROM ProcessService p WHERE p.status"
                                    + " = true ORDER BY p.priority",
                            ProcessService.class);
            return query.getResultList();
        });
    }

    public ProcessService findById(Integer id) throws DataAccessException {
        // A null id returns null without calling the template, since EntityManager.find rejects a
        // null key; an id with no row also yields null.
        if (id == null) {
            return null;
        }
        return TransactionRunner.defaultTemplate.execute((EntityManager entityManager) ->
                entityManager.find(ProcessService.class, id));
    }
}
