package com.fenvolio.propsbs.order2;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Master data for the orders-area tests (layaways, quotes, orders, pawn tickets, routes,
 * restaurant): the program started by TestProgram, one price list of these tests, and new rows with unique names: a
 * product with its prices (on that list at its base price), a client.
 */
public final class OrdersDb {

    /** The price list the products of these tests are on. */
    public static ListaDePrecio list;

    /**
     * Static helpers only; no instances.
     */
    private OrdersDb() {
    }

    /** Starts the program (once) and returns the start's session. */
    public static synchronized TerminalConfig start() throws DataAccessException {
        TestProgram.start();
        // The list is created only on the first call and shared by every test class in the JVM.
        // synchronized keeps two concurrent starts from creating two lists.
        if (list == null) {
            list = priceList();
        }
        return TransactionRunner.terminal;
    }

    public static String unique(String prefix) {
        // The prefix plus System.nanoTime in base 36, e.g. "P" with 1,000,000 gives "Plfls". Names
        // differ only as far as the nanoTime values differ.
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** A cash payment of the given amount. */
    public static List<PaymentDetail> cash(String amount) throws DataAccessException {
        return List.of(new PaymentDetail(new BigDecimal(amount), FormaDePago.findByPaymentMethod(PaymentForm.CASH)));
    }

    /** A new active product with the given base price (cost 60 percent of it), on the list. */
    public static Producto product(String price) throws DataAccessException {
        return product(price, Producto.TYPE_PRODUCT);
    }

    /** A new active product of the given type (e.g. Producto.TYPE_SERVICE, sold without stock). */
    public static Producto product(String price, String type) throws DataAccessException {
        TerminalConfig session = TransactionRunner.terminal;
        // The code is made once, outside the transaction, so the key and the name carry the same
        // value.
        String code = unique("P");
        return TransactionRunner.defaultTemplate.execute(em -> {
            UnidadM unit = UnidadM.findByClave("PZA", em);

            Producto p = new Producto();
            p.setClave(code, session, em);
            p.setNombre("Producto " + code, session, em);
            p.setTipo(type, session, em);
            p.setUnidadMId(unit, session, em);
            p.setAplicaIva(true, session, em);
            p.setAplicaIeps(false, session, em);
            p.setEstatus(true, session, em);
            p.setTracking(TrackingMode.SIMPLE);
            p.setFecha(new Date());
            p.setCreaUid(session.user);
            em.persist(p);

            BigDecimal base = new BigDecimal(price);
            // The cost is 60 percent of the base: "120" gives 72.0. multiply adds the scales, so
            // callers compare with compareTo.
            ProductoPrecio prices = new ProductoPrecio(base, base.multiply(new BigDecimal("0.6")), p);
            prices.setFecha(new Date());
            prices.setCreaUid(session.user);
            em.persist(prices);

            ListaDePrecioDet det = new ListaDePrecioDet();
            det.setListaDePrecioId(list);
            det.setProductoId(p);
            // A zero percentage sells the product on this list at its base price.
            det.setPorcentaje(BigDecimal.ZERO);
            det.setFecha(new Date());
            det.setCreaUid(session.user);
            em.persist(det);
            return p;
        });
    }

    /** A new active price list without increase or discount. */
    public static ListaDePrecio priceList() throws DataAccessException {
        String name = unique("Lista ");
        return TransactionRunner.defaultTemplate.execute(em -> {
            // This local shadows the static field. The new list is returned and does not replace
            // OrdersDb.list.
            ListaDePrecio list = new ListaDePrecio();
            list.setNombre(name);
            list.setEstatus(true);
            list.setIncremento(BigDecimal.ZERO);
            list.setDescuento(BigDecimal.ZERO);
            list.setRedondeoA50(false);
            list.setRequiereAutorizacion(false);
            list.setFecha(new Date());
            em.persist(list);
            return list;
        });
    }

    /** A new client. */
    public static Cliente client() throws DataAccessException {
        String name = unique("Cliente ");
        return TransactionRunner.defaultTemplate.execute(em -> {
            Cliente c = new Cliente();
            c.setNombre(name);
            em.persist(c);
            return c;
        });
    }

    /** A financing plan of the catalogue with the given term in days. */
    public static CatPlanFinanciamiento catalogPlan(int days) throws DataAccessException {
        // The plan is tied to the static list, which stays null until start() has run.
        return TransactionRunner.defaultTemplate.execute(em -> {
            CatPlanFinanciamiento plan = new CatPlanFinanciamiento();
            plan.setNombre(unique("Plan "));
            plan.setEstatus(true);
            plan.setPlazo(days);
            plan.setListaDePrecio(list);
            plan.setFecha(new Date());
            em.persist(plan);
            return plan;
        });
    }
}
