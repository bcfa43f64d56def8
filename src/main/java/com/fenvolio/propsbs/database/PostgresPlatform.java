package com.fenvolio.propsbs.database;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.eclipse.persistence.internal.databaseaccess.FieldTypeDefinition;
import org.eclipse.persistence.platform.database.PostgreSQLPlatform;

/**
 * The PostgreSQL platform of the persistence unit. The entities' BigDecimal columns (amounts,
 * prices, quantities) declare no precision or scale; EclipseLink's default would create them as
 * NUMERIC(38) with scale 0, which rounds every amount to whole units. They are created as plain
 * NUMERIC, which keeps the decimals as given.
 */
public class PostgresPlatform extends PostgreSQLPlatform {

    private static final long serialVersionUID = 1L;

    @Override
    protected Hashtable<Class<?>, FieldTypeDefinition> buildFieldTypes() {
        // Starts from the parent's table, so every other Java type keeps its default column type.
        Hashtable<Class<?>, FieldTypeDefinition> types = super.buildFieldTypes();
        // The false flag means the type takes no size, so no precision or scale is written for
        // these columns.
        types.put(BigDecimal.class, new FieldTypeDefinition("NUMERIC", false));
        return types;
    }
}
