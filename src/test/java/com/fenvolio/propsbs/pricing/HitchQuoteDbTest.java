package com.fenvolio.propsbs.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The credit down-payment quote of a product: at a branch with the retail list as its lists one
 * to three, the down payment is the company's percentage of the list-two price, the weekly payment
 * the rest over 52 weeks and the step between lists zero.
 */
class HitchQuoteDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void downPaymentQuote() throws Exception {
        Producto product = CatalogDb.newProduct("H" + CatalogDb.suffix, "Refrigerador " + CatalogDb.suffix);
        new ProductService(product, CatalogDb.terminal).savePrice(new BigDecimal("1000"), CatalogDb.terminal);
        ListaDePrecio retail = ListaDePrecio.findRetailList();
        Empresa first = Empresa.findFirst();
        // A branch of its own that sells on the retail list as its lists one to three.
        Sucursal branch = new Sucursal();
        TransactionRunner.defaultTemplate.execute(em -> {
            branch.setNombre("Credito " + CatalogDb.suffix);
            branch.setEstatus(true);
            branch.setVentaCartaNegro(false);
            branch.setPorcIva(new BigDecimal("16"));
            branch.setSeleccionManualDePedido(false);
            branch.setListaDePrecioUnoId(retail);
            branch.setListaDePrecioDosId(retail);
            branch.setListaDePrecioTresId(retail);
            em.persist(branch);
            Almacen warehouse = new Almacen();
            warehouse.setNombre("Credito " + CatalogDb.suffix);
            warehouse.setEstatus(true);
            warehouse.setDeVenta(true);
            warehouse.setSucursalId(branch);
            em.persist(warehouse);
            branch.setAlmacenId(warehouse);
            Empresa company = em.find(Empresa.class, first.getId());
            // A percentage already on the company is kept, so the assertions read it back instead
            // of assuming 20.
            if (company.getEngancheEnCredito() == null) {
                company.setEngancheEnCredito(new BigDecimal("20"));
            }
        });
        TerminalConfig terminal = new TerminalConfig(CatalogDb.user, branch);
        // Whatever percentage the company holds drives the expected values below.
        BigDecimal percent = terminal.company.getEngancheEnCredito();

        PriceCalculator2 quote = new PriceCalculator2(terminal);
        quote.computePrices(product);
        assertEquals(0, new BigDecimal("1000").compareTo(quote.getPriceListTwo()));
        // With 20%, the value is 1000 * 20 / 100 = 200, the down payment.
        BigDecimal markup = new BigDecimal("1000").multiply(percent).divide(new BigDecimal(100));
        assertEquals(0, markup.setScale(0, RoundingMode.UP).compareTo(quote.getDownPayment()));
        // With 20%, the weekly payment is 800 / 52 = 15.38..., rounded up to 16.
        assertEquals(0, new BigDecimal("1000").subtract(markup).divide(new BigDecimal(52), 0, RoundingMode.UP)
                .compareTo(quote.getWeeklyValue()));
        // All three lists are the same list, so there is no step between them.
        assertEquals(0, BigDecimal.ZERO.compareTo(quote.getStepValue()));
    }
}
