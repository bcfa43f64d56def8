package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

/**
 * The session and master data the catalogue and purchase tests work on. The program is started
 * once ({@link TestProgram#start()}); its session (the administrator at the first branch) is the
 * one the jobs run from. Each run adds its own category; products are made in it.
 */
public final class CatalogDb {

    public static Sucursal branch;
    public static Almacen warehouse;
    public static Usuario user;
    public static UnidadM unit;
    public static Categoria category;
    public static TerminalConfig terminal;
    public static String suffix;

    private CatalogDb() {
    }

    /**
     * Synchronized, and later calls only refresh the session fields. Every test class then shares
     * the one category made by the first call.
     */
    public static synchronized TerminalConfig connect() throws DataAccessException {
        TestProgram.start();
        terminal = TransactionRunner.terminal;
        branch = terminal.branch;
        warehouse = terminal.warehouse;
        user = terminal.user;
        // A category already exists, so returning here keeps a single category per run.
        if (category != null) {
            return terminal;
        }
        // Base-36 of nanoTime makes names and codes differ from those left by earlier runs on the
        // same database.
        suffix = Long.toString(System.nanoTime(), 36);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The unit with key PZA must already exist in the database.
            unit = UnidadM.findByClave("PZA", em);
            Categoria cat = new Categoria();
            cat.setNombre("Categoria " + suffix);
            cat.setEstatus(true);
            em.persist(cat);
            category = cat;
        });
        return terminal;
    }

    /**
     * A new active inventory product of the test category and unit, with the given code, made
     * through ProductService as the catalogue screen does.
     */
    public static Producto newProduct(String code, String name) throws DataAccessException {
        ProductService service = new ProductService(terminal);
        // A plain product of the test category and unit, with zero price and cost and simple
        // tracking.
        service.saveProduct(name, "product", false, category, true, false, false, null, unit, code,
                null, null, "", true, false, false, BigDecimal.ZERO, BigDecimal.ZERO, null, null,
                null, false, 0, null, null, null, TrackingMode.SIMPLE);
        return service.getProduct();
    }
}
