/*
 * Value-returning callback given a JDBC Statement and its DbConnection.
 */
package com.fenvolio.propsbs.db;

import java.sql.Statement;

import com.fenvolio.common.db.DbConnection;

@FunctionalInterface
public interface StatementFunction<T> {

    T execute(Statement st, DbConnection cnn) throws Exception;
}
