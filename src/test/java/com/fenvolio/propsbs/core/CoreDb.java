package com.fenvolio.propsbs.core;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.database.TimedRunner;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Connects the globals to the test database (PostgreSQL on 127.0.0.1:5432, database
 * TestProgram.DATABASE, user postgres, as .ci/run prepares it) and creates the rows the core tests
 * work on: a company (when none exists), a customer, a branch with its warehouse, a group, a
 * program and a user whose password is {@link #PASSWORD}.
 */
final class CoreDb {

    static final String PASSWORD = "clave";

    static Empresa company;
    static Cliente client;
    static Sucursal branch;
    static Almacen warehouse;
    static GrupoDeUsuario group;
    static Programa program;
    static Usuario user;
    static String login;

    private CoreDb() {
    }

    static synchronized void connect() throws DataAccessException {
        if (TransactionRunner.terminalName == null) {
            TransactionRunner.terminalName = TransactionRunner.linuxOsName;
        }
        if (TransactionRunner.settings == null) {
            TransactionRunner.settings = new LocalConfig();
        }
        if (TransactionRunner.defaultTemplate == null) {
            TransactionRunner.currentBranchName = "127.0.0.1";
            TransactionRunner.serverAddress = "5432";
            TransactionRunner.currentUserName = TestProgram.DATABASE;
            TransactionRunner.licenseNumber = "postgres";
            TransactionRunner.password = "postgres";
            TransactionRunner.defaultTemplate = new TimedRunner(false);
        }
        if (user != null) {
            return;
        }
        String suffix = Long.toString(System.nanoTime(), 36);
        login = "core" + suffix;
        Empresa first = Empresa.findFirst();
        TransactionRunner.defaultTemplate.execute(em -> {
            if (first == null) {
                Empresa e = new Empresa();
                e.setNombre("Empresa de prueba");
                e.setImpresionEnVenta("ticket");
                e.setImpresionEnApartado("ticket");
                e.setTipoDeListaDePrecio("general");
                e.setPartesDelPagare("1");
                e.setInterfazSoloMayusculas(false);
                em.persist(e);
                company = e;
            } else {
                // TerminalConfig unboxes interfazSoloMayusculas; a first-start row may leave it empty
                Empresa e = em.find(Empresa.class, first.getId());
                if (e.getInterfazSoloMayusculas() == null) {
                    e.setInterfazSoloMayusculas(false);
                }
                if (e.getTipoDeListaDePrecio() == null) {
                    e.setTipoDeListaDePrecio("general");
                }
                company = e;
            }
            Cliente c = new Cliente();
            c.setNombre("Mostrador " + suffix);
            em.persist(c);
            client = c;

            Sucursal s = new Sucursal();
            s.setNombre("Sucursal " + suffix);
            s.setEstatus(true);
            s.setVentaCartaNegro(false);
            s.setTiempoUnoSurtido(new Date());
            s.setTiempoDosSurtido(new Date());
            s.setPorcIva(new BigDecimal("16"));
            s.setEliminarProductos(false);
            s.setCopiasAplicacionDePago(1);
            s.setClienteId(c);
            em.persist(s);

            Almacen a = new Almacen();
            a.setNombre("Almacen " + suffix);
            a.setEstatus(true);
            a.setDeVenta(true);
            a.setSucursalId(s);
            em.persist(a);
            s.setAlmacenId(a);
            branch = s;
            warehouse = a;

            GrupoDeUsuario g = new GrupoDeUsuario();
            g.setNombre("Cajeros " + suffix);
            g.setEstatus(true);
            em.persist(g);
            group = g;

            Programa p = new Programa();
            p.setNombre("programa " + suffix);
            p.setEsOperacion(false);
            em.persist(p);
            program = p;

            Usuario u = new Usuario();
            u.setUsuario(login);
            u.setPassword(Basics.getPasswordMD5(PASSWORD));
            u.setActivo(true);
            u.setEnabled(true);
            u.setGrupoDeUsuarioId(g);
            u.setSucursalId(s);
            em.persist(u);
            user = u;
        });
    }
}
