package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.database.TimedRunner;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The session and master data the catalogue and purchase tests work on: the globals connected to
 * the test database (PostgreSQL on 127.0.0.1:5432, database propsbs_test unless the system
 * property propsbs.test.db names another), the company (when none exists), the retail and base
 * price lists, the cash payment form and the unit PZA (when missing), and a new branch with its
 * warehouse, a user and a category. The terminal session is set as TransactionRunner.terminal.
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

    public static synchronized TerminalConfig connect() throws DataAccessException {
        if (TransactionRunner.terminalName == null) {
            TransactionRunner.terminalName = TransactionRunner.linuxOsName;
        }
        if (TransactionRunner.settings == null) {
            TransactionRunner.settings = new LocalConfig();
        }
        if (TransactionRunner.defaultTemplate == null) {
            TransactionRunner.currentBranchName = "127.0.0.1";
            TransactionRunner.serverAddress = "5432";
            TransactionRunner.currentUserName = System.getProperty("propsbs.test.db", "propsbs_test");
            TransactionRunner.licenseNumber = "postgres";
            TransactionRunner.password = "";
            TransactionRunner.defaultTemplate = new TimedRunner(false);
        }
        if (terminal != null) {
            TransactionRunner.terminal = terminal;
            return terminal;
        }
        suffix = Long.toString(System.nanoTime(), 36);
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
                e.setCancelacionUsuarioCancela(false);
                em.persist(e);
            } else if (first.getCancelacionUsuarioCancela() == null) {
                first.setCancelacionUsuarioCancela(false);
                em.merge(first);
            }
            for (String name : new String[] {ListaDePrecio.RETAIL_LIST, ListaDePrecio.BASE_LIST}) {
                if (ListaDePrecio.findByNombre(name, em) == null) {
                    ListaDePrecio list = new ListaDePrecio();
                    list.setNombre(name);
                    list.setEstatus(true);
                    list.setIncremento(BigDecimal.ZERO);
                    list.setDescuento(BigDecimal.ZERO);
                    list.setRedondeoA50(false);
                    list.setFecha(new Date());
                    em.persist(list);
                }
            }
            if (em.createNamedQuery("FormaDePago.findByClave", FormaDePago.class)
                    .setParameter("clave", PaymentForm.CASH.getCode()).getResultList().isEmpty()) {
                FormaDePago cash = new FormaDePago();
                cash.setNombre(PaymentForm.CASH.toString());
                cash.setClave(PaymentForm.CASH.getCode());
                cash.setEstatus(true);
                cash.setDeSistema(true);
                cash.setFecha(new Date());
                em.persist(cash);
            }

            Cliente c = new Cliente();
            c.setNombre("Mostrador " + suffix);
            em.persist(c);

            Sucursal s = new Sucursal();
            s.setNombre("Sucursal " + suffix);
            s.setEstatus(true);
            s.setVentaCartaNegro(false);
            s.setTiempoUnoSurtido(new Date());
            s.setTiempoDosSurtido(new Date());
            s.setPorcIva(new BigDecimal("16"));
            s.setEliminarProductos(false);
            s.setCopiasAplicacionDePago(1);
            s.setSeleccionManualDePedido(false);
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
            g.setNombre("Compras " + suffix);
            g.setEstatus(true);
            em.persist(g);

            Usuario u = new Usuario();
            u.setUsuario("cat" + suffix);
            u.setPassword(Basics.getPasswordMD5("clave"));
            u.setActivo(true);
            u.setEnabled(true);
            u.setGrupoDeUsuarioId(g);
            u.setSucursalId(s);
            em.persist(u);
            user = u;

            UnidadM um = UnidadM.findByClave("PZA", em);
            if (um == null) {
                um = new UnidadM();
                um.setClave("PZA");
                um.setNombre("Pieza");
                um.setEstatus(true);
                em.persist(um);
            }
            unit = um;

            Categoria cat = new Categoria();
            cat.setNombre("Categoria " + suffix);
            cat.setEstatus(true);
            em.persist(cat);
            category = cat;
        });
        terminal = new TerminalConfig(user, branch);
        TransactionRunner.terminal = terminal;
        return terminal;
    }

    /**
     * A new active inventory product of the test category and unit, with the given code, made
     * through ProductService as the catalogue screen does.
     */
    public static Producto newProduct(String code, String name) throws DataAccessException {
        ProductService service = new ProductService(terminal);
        service.saveProduct(name, "product", false, category, true, false, false, null, unit, code,
                null, null, "", true, false, false, BigDecimal.ZERO, BigDecimal.ZERO, null, null,
                null, false, 0, null, null, null, TrackingMode.SIMPLE);
        return service.getProduct();
    }
}
