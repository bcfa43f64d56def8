package com.fenvolio.propsbs.core;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

/**
 * Test master data of the core jobs, made through the program that {@link TestProgram#start()}
 * started: each call creates new rows with unique names.
 */
public final class CoreDb {

    /**
     * Only static helpers; never instantiated.
     */
    private CoreDb() {
    }

    /** Starts the program once per JVM and returns the start's session (ADMIN at MATRIZ). */
    public static TerminalConfig start() {
        TestProgram.start();
        // The start's session, shared by every caller in the JVM.
        return TransactionRunner.terminal;
    }

    /**
     * Appends System.nanoTime in base 36, for example 36 becomes "10". Names differ as long as
     * nanoTime has moved between calls.
     */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    public static GrupoDeUsuario newGroup() throws DataAccessException {
        GrupoDeUsuario g = new GrupoDeUsuario();
        g.setNombre(unique("Cajeros "));
        // Created active.
        g.setEstatus(true);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(g);
        });
        return g;
    }

    public static Programa newProgram() throws DataAccessException {
        Programa p = new Programa();
        p.setNombre(unique("programa "));
        // Not an operation program.
        p.setEsOperacion(false);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(p);
        });
        return p;
    }

    public static Almacen newWarehouse(Sucursal branch) throws DataAccessException {
        Almacen a = new Almacen();
        a.setNombre(unique("Almacen "));
        // An active sale warehouse of the given branch.
        a.setEstatus(true);
        a.setDeVenta(true);
        a.setSucursalId(branch);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(a);
        });
        return a;
    }

    /** An active, enabled user of the group at the start's branch with the given password. */
    public static Usuario newUser(GrupoDeUsuario group, String password) throws DataAccessException {
        Usuario u = new Usuario();
        u.setUsuario(unique("user"));
        // Stored as the MD5 form of the plain password.
        u.setPassword(Basics.getPasswordMD5(password));
        u.setActivo(true);
        u.setEnabled(true);
        u.setGrupoDeUsuarioId(group);
        // start() makes sure the program is running before its branch is read.
        u.setSucursalId(start().branch);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(u);
        });
        return u;
    }
}
