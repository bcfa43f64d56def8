package com.fenvolio.propsbs.db;

import javax.persistence.EntityManager;

@FunctionalInterface
public interface EntityManagerFunction<T> {
    T execute(EntityManager em) throws Exception;
}
