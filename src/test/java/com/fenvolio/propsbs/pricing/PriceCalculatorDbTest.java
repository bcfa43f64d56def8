/*
 * Checks PriceCalculator.calculateWithDecimal on price lists and offers made per test by
 * PriceListManager and OfferManager. Products come from productAt, which sets the base price
 * straight on the product's ProductoPrecio row. CatalogDb.connect runs once before all tests and
 * supplies the terminal, branch and user, plus the suffix added to every code and name. Expected
 * prices are compared with assertEquals on BigDecimal, so the scale of the result is part of each
 * check: 110.50 passes and 110.5 does not.
 */
package com.fenvolio.propsbs.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The price of a product on a price list (job 6): the base price raised by the detail's
 * percentage, rounded to half a peso on a list that rounds, less the quantity tier (its fixed
 * amount and its percentage) from its quantity on; an offer on the list takes its discount off; a
 * product without a base price has no price.
 */
class PriceCalculatorDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void priceWithTierAndRounding() throws Exception {
        // The boolean arguments to saveListaDePrecio go in as they stand.
        Producto product = productAt("100.00", "PC");
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Redondeo " + CatalogDb.suffix, BigDecimal.ZERO,
                BigDecimal.ZERO, true, false, true, null);
        // 10.3% over 100 is 110.30, rounded to 110.50; from 5 pieces on 10% less.
        new PriceListManager(CatalogDb.terminal).saveListaDePrecioDet(null, new BigDecimal("10.3"), null,
                new BigDecimal("5"), null, new BigDecimal("10"), product, list);

        PriceCalculator calculator = new PriceCalculator(CatalogDb.terminal);
        // One piece is below the tier of 5, so only the 10.3% increase and the rounding apply,
        // giving 110.50.
        assertEquals(new BigDecimal("110.50"),
                calculator.calculateWithDecimal(BigDecimal.ONE, product, list, CatalogDb.branch).getUnitPrice());
        PriceCalculation tier = calculator.calculateWithDecimal(new BigDecimal("5"), product, list, CatalogDb.branch);
        // At 5 pieces the tier applies: 110.50 less 10% (11.05) is 99.45.
        assertEquals(new BigDecimal("99.45"), tier.getUnitPrice());
        // The adjustment reports the 11.05 taken off.
        assertEquals(new BigDecimal("11.05"), tier.getAdjustment());
    }

    @Test
    void offerDiscountAndMissingBasePrice() throws Exception {
        // A base of 200 on a list with 10 gives 220.00 before any offer.
        Producto product = productAt("200.00", "PO");
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Oferta " + CatalogDb.suffix, new BigDecimal("10"),
                BigDecimal.ZERO, true, false, false, null);
        // The offer made by one OfferManager is passed to a second, which adds the product; both
        // dates are new Date(0).
        OfferManager offers = new OfferManager(new OfferManager().createOffer(new Date(0), new Date(0), true,
                "Oferta " + CatalogDb.suffix, new BigDecimal("5"), BigDecimal.ZERO, list, CatalogDb.branch,
                CatalogDb.user));
        offers.addProductToOffer(product);

        // The list adds 10% (220.00); the offer takes 5% of it off with the list's rules on.
        assertEquals(new BigDecimal("220.00"), new PriceCalculator(CatalogDb.terminal)
                .calculateWithDecimal(BigDecimal.ONE, product, list, CatalogDb.branch).getUnitPrice());
        // The calculator built with true takes 5% of 220.00 (11.00) off, giving 209.00; the one
        // without it gave 220.00 with the same offer saved.
        assertEquals(new BigDecimal("209.00"), new PriceCalculator(true, CatalogDb.terminal)
                .calculateWithDecimal(BigDecimal.ONE, product, list, CatalogDb.branch).getUnitPrice());

        Producto unpriced = CatalogDb.newProduct("PN" + CatalogDb.suffix, "Sin precio " + CatalogDb.suffix);
        // The product is made by CatalogDb.newProduct with no base price set, and calculating on
        // it throws BusinessException instead of returning a price.
        assertThrows(BusinessException.class, () -> new PriceCalculator(CatalogDb.terminal)
                .calculateWithDecimal(BigDecimal.ONE, unpriced, list, CatalogDb.branch));
    }

    @Test
    void offerWithTwoPercentagesTakesBoth() throws Exception {
        // Same list as the single-percentage test: 200 plus 10% is 220.00 before the offer.
        Producto product = productAt("200.00", "PD");
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Doble " + CatalogDb.suffix, new BigDecimal("10"),
                BigDecimal.ZERO, true, false, false, null);
        // The offer's two percentages, 10 and 5, go in as separate arguments.
        new OfferManager(new OfferManager().createOffer(new Date(0), new Date(0), true, "Doble " + CatalogDb.suffix,
                new BigDecimal("10"), new BigDecimal("5"), list, CatalogDb.branch, CatalogDb.user))
                .addProductToOffer(product);

        // 220.00 less 10% (22.00) and then 5% of the rest (9.90).
        assertEquals(new BigDecimal("188.10"), new PriceCalculator(true, CatalogDb.terminal)
                .calculateWithDecimal(BigDecimal.ONE, product, list, CatalogDb.branch).getUnitPrice());
    }

    @Test
    void tierWithAmountAndPercentageTakesBoth() throws Exception {
        Producto product = productAt("100.00", "PT");
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Tramo " + CatalogDb.suffix, BigDecimal.ZERO,
                BigDecimal.ZERO, true, false, false, null);
        // From 5 pieces on 10.00 less and then 10% of the rest (9.00).
        new PriceListManager(CatalogDb.terminal).saveListaDePrecioDet(null, BigDecimal.ZERO, null,
                new BigDecimal("5"), new BigDecimal("10"), new BigDecimal("10"), product, list);

        // 100 − 10 = 90, and 90 less 9.00 is 81.00; the adjustment sums both parts: 10 + 9 =
        // 19.00.
        PriceCalculation tier = new PriceCalculator(CatalogDb.terminal)
                .calculateWithDecimal(new BigDecimal("5"), product, list, CatalogDb.branch);
        assertEquals(new BigDecimal("81.00"), tier.getUnitPrice());
        assertEquals(new BigDecimal("19.00"), tier.getAdjustment());
    }

    /**
     * Makes a product coded prefix plus suffix and sets its base price on the row queryByProducto
     * finds. That row must already exist once newProduct returns, since it is used directly.
     */
    private static Producto productAt(String base, String prefix) throws Exception {
        Producto product = CatalogDb.newProduct(prefix + CatalogDb.suffix, "Precio " + prefix + CatalogDb.suffix);
        TransactionRunner.defaultTemplate.execute(em -> {
            ProductoPrecio price = ProductoPrecio.queryByProducto(product, em);
            price.setPrecioBase(new BigDecimal(base), CatalogDb.terminal, em);
        });
        return product;
    }
}
