/*
 * Unit of work given an EntityManager; returns nothing and may throw.
 */
package com.fenvolio.core.persistence;

import jakarta.persistence.EntityManager;

@FunctionalInterface
public interface ManagerAction {
    void execute(EntityManager em) throws Exception;
}
