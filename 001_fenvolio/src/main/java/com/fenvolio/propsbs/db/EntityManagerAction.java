package com.fenvolio.propsbs.db;

import javax.persistence.EntityManager;

@FunctionalInterface
public interface EntityManagerAction {
    void execute(EntityManager em) throws Exception;
}
