package com.fenvolio.common.persistence;

import com.fenvolio.core.persistence.ManagerAction;

import jakarta.persistence.EntityManager;

/**
 * Work that gives back a value. It is also a ManagerAction, so that a lambda that fits both is
 * run as this one and its value is not lost.
 */
@FunctionalInterface
public interface EntityManagerCallback<T> extends ManagerAction {
    T doInEntityManager(EntityManager em) throws Exception;

    /**
     * Runs the work and discards its value, so a callback can stand wherever a ManagerAction is
     * accepted.
     */
    @Override
    default void execute(EntityManager em) throws Exception {
        doInEntityManager(em);
    }
}
