/*
 * Covers group permissions. UserGroupAccess grants and revokes programs and shortcuts
 * (AccesoDirecto) for a group, and UserService.saveUser stores a user with a group and a
 * warehouse. useAuthorization and canAccessProgram then answer from the group. The first test logs
 * in as the saved user through Start.start, which replaces TransactionRunner.terminal, and then
 * restarts TestProgram so the terminal is the administrator's again.
 */
package com.fenvolio.propsbs.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.Start;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.AccesoDirecto;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A group with its programs and shortcuts, a user of it saved with his warehouse at the branch,
 * and the permission checks that rest on them.
 */
class UserGroupsDbTest {

    @BeforeAll
    static void start() {
        CoreDb.start();
    }

    @Test
    void groupProgramsShortcutsAndAUserWithHisBranchWarehouse() throws Exception {
        // CoreDb.start returns the terminal whose branch is used for the new warehouse and for
        // saveUser.
        TerminalConfig terminal = CoreDb.start();
        Programa program = CoreDb.newProgram();
        GrupoDeUsuario group = UserGroupAccess.saveGroup(true, false, false, CoreDb.unique("Supervisores "), true, null);
        UserGroupAccess.grantProgram(program, group);
        UserGroupAccess.grantDirectAccess(program, group);
        // The shortcut lookup takes an EntityManager, so it runs inside a transaction.
        assertNotNull(TransactionRunner.defaultTemplate.execute(em ->
                AccesoDirecto.findByProgramaGrupoDeUsuario(program, group, em)));

        Almacen warehouse = CoreDb.newWarehouse(terminal.branch);
        String name = CoreDb.unique("cajero");
        // the user form picks the group from the active groups it reads
        GrupoDeUsuario listed = null;
        // The saved group is picked from GrupoDeUsuario.listActive, so listed stays null unless
        // the new group is among the active ones.
        for (GrupoDeUsuario g : GrupoDeUsuario.listActive()) {
            listed = g.getId().equals(group.getId()) ? g : listed;
        }
        // The user's warehouse is the one just made at the branch, and after login the terminal's
        // warehouse must be that one.
        new UserService().saveUser(true, name, 10f, 1, true, false, terminal.branch, listed, null,
                Basics.getPasswordMD5("otra"), true, false, null, false, warehouse, false,
                terminal.branch, null, null);

        assertEquals(Start.OK, Start.start(new String[] {"postgres", "postgres", name, "otra"}));
        assertEquals(warehouse.getId(), TransactionRunner.terminal.warehouse.getId(), "he works from his warehouse");
        // The group's granted program passes useAuthorization without any authorization request.
        assertTrue(TransactionRunner.terminal.cashSession.useAuthorization(program.getNombre()), "the group's program is allowed");
        TestProgram.forget();
        TestProgram.start();

        // After the program and shortcut are revoked, the shortcut lookup returns null and a fresh
        // UserService refuses the program.
        UserGroupAccess.revokeProgram(program, group);
        UserGroupAccess.revokeDirectAccess(program, group);
        assertNull(TransactionRunner.defaultTemplate.execute(em ->
                AccesoDirecto.findByProgramaGrupoDeUsuario(program, group, em)));
        assertFalse(new UserService(name).useAuthorization(program.getNombre()), "a revoked program is refused");
    }

    @Test
    void aUserWithoutGroupIsRefusedAProgramHeHasNoAuthorizationFor() throws Exception {
        Programa program = CoreDb.newProgram();
        // A user made with a null group is refused a program for which he has no authorization.
        Usuario user = CoreDb.newUser(null, "clave");
        assertFalse(new UserService(user.getUsuario()).useAuthorization(program.getNombre()));
    }

    @Test
    void permissionRules() throws Exception {
        Programa program = CoreDb.newProgram();
        GrupoDeUsuario group = CoreDb.newGroup();
        // A null group is refused, while the administrator's group passes for a program it was
        // never granted.
        assertFalse(UserService.canAccessProgram(program.getNombre(), null));
        assertTrue(UserService.canAccessProgram(program.getNombre(), TransactionRunner.terminal.user.getGrupoDeUsuarioId()),
                "the administrators' group may do everything");
        UserGroupAccess.grantProgram(program, group);
        // The program list is touched inside the transaction so it is loaded before
        // canAccessProgram reads it outside.
        GrupoDeUsuario reloaded = TransactionRunner.defaultTemplate.execute(em -> {
            GrupoDeUsuario g = em.find(GrupoDeUsuario.class, group.getId());
            g.getProgramaList().size();
            return g;
        });
        assertTrue(UserService.canAccessProgram(program.getNombre(), reloaded));
        // The program's name with "otro " put in front is refused, even though the group holds the
        // program itself.
        assertFalse(UserService.canAccessProgram("otro " + program.getNombre(), reloaded));
    }
}
