/*
 * Exercises price maintenance against a live database through PriceListManager, OfferManager,
 * CategoryEditor and ProductService. CatalogDb supplies the connection, terminal, branch, user and
 * a suffix that keeps names and product keys from clashing with rows left by earlier runs. Each
 * test makes its own products and category, changes them through the code under test, then reads
 * the result back, usually in a separate TransactionRunner transaction, so the assertions see
 * stored rows rather than objects held in memory. Most prices are compared with compareTo, so 55
 * and 55.00 match; only the applyCategoryAdjustment checks use assertEquals, which also demands
 * the exact scale.
 */
package com.fenvolio.propsbs.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.CategoryEditor;
import com.fenvolio.propsbs.model.PackagingType;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.purchase.PurchaseOrderHandler;
import com.fenvolio.propsbs.purchase.SupplierOffer;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDetLog;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Ofertas;
import com.fenvolio.propsbs.persist.OfertasDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Price maintenance (job 6): a new list gets a row for every product; a detail price change is
 * logged with its old and new value; an offer is made, takes a product and expires; category
 * raises and markups (also on received purchase lines), prices from purchases, discount rules.
 */
class PriceMaintenanceDbTest {

    /**
     * Runs once before any test, because every test reads CatalogDb's terminal, branch, user and
     * suffix after this call.
     */
    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void listDetailPriceIsLogged() throws Exception {
        Producto product = CatalogDb.newProduct("L" + CatalogDb.suffix, "Lija " + CatalogDb.suffix);
        // The new list is saved with zero values and no detail data, so the assertion below shows
        // that saving a list alone gives an existing product a detail row.
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Mayoreo " + CatalogDb.suffix, BigDecimal.ZERO,
                BigDecimal.ZERO, true, false, false, null);
        assertNotNull(ListaDePrecioDet.findByProductoPrecio(product, list));

        PriceListManager manager = new PriceListManager(CatalogDb.terminal);
        // Two saves for the same product and list: the second updates the detail made by the
        // first, so the log query below, filtered on that detail, finds both changes.
        manager.saveListaDePrecioDet(null, null, new BigDecimal("20"), null, null, null, product, list);
        ListaDePrecioDet det = manager.saveListaDePrecioDet(null, null, new BigDecimal("25"), null, null, null,
                product, list);
        assertEquals(0, new BigDecimal("25").compareTo(det.getPrecioUnit()));

        // The logs are ordered by id, so index 1 is the later save, whose old value is the 20
        // written by the first save.
        List<ListaDePrecioDetLog> logs = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select l from ListaDePrecioDetLog l where l.listaDePrecioDetId = :d order by l.id",
                        ListaDePrecioDetLog.class).setParameter("d", det).getResultList());
        assertEquals(2, logs.size());
        assertEquals("20", logs.get(1).getValor());
        assertEquals("25", logs.get(1).getNuevoValor());
    }

    @Test
    void offerTakesAProductAndExpires() throws Exception {
        Producto product = CatalogDb.newProduct("O" + CatalogDb.suffix, "Oferta " + CatalogDb.suffix);
        // Start and end are both now; the offer still reads as "active" right after it is made.
        Ofertas offer = new OfferManager().createOffer(new Date(), new Date(), false, "Buen fin " + CatalogDb.suffix,
                new BigDecimal("10"), BigDecimal.ZERO, ListaDePrecio.findRetailList(), CatalogDb.branch,
                CatalogDb.user);
        assertEquals("active", offer.getEstatus());

        // A second manager wraps the stored offer, so adding a product is tested on an offer
        // passed in, not one made by the same manager.
        OfferManager manager = new OfferManager(offer);
        manager.addProductToOffer(product);
        assertEquals(1, manager.getOfferDetails().size());
        // expireOffer changes the status of the manager's own offer object, which is read back
        // through getOffer.
        manager.expireOffer();
        assertEquals("expired", manager.getOffer().getEstatus());
    }

    @Test
    void offerTakesAProductRightAfterItIsMade() throws Exception {
        Producto product = CatalogDb.newProduct("ON" + CatalogDb.suffix, "Oferta nueva " + CatalogDb.suffix);
        // Here one manager both makes the offer and takes the product, without the offer being
        // passed in again.
        OfferManager manager = new OfferManager();
        manager.createOffer(new Date(), new Date(), false, "Nueva " + CatalogDb.suffix, new BigDecimal("10"),
                BigDecimal.ZERO, ListaDePrecio.findRetailList(), CatalogDb.branch, CatalogDb.user);
        manager.addProductToOffer(product);
        assertEquals(1, manager.getOfferDetails().size());
    }

    @Test
    void offerTakesEveryProductOfACategory() throws Exception {
        CategoryEditor editor = new CategoryEditor();
        editor.save("Oferta " + CatalogDb.suffix, null);
        // The category is read back by its id in its own transaction before the products are
        // assigned to it.
        Categoria category = TransactionRunner.defaultTemplate.execute(em ->
                em.find(Categoria.class, editor.getCategory().getId()));
        List<Producto> products = new ArrayList<>();
        // Eight products, each with its index in the key, so the count of 8 below shows that every
        // product of the category was added, not just the first.
        for (int i = 0; i < 8; i++) {
            products.add(CatalogDb.newProduct("OC" + i + CatalogDb.suffix, "Oferta " + i + " " + CatalogDb.suffix));
        }
        ProductService.assignCategory(category, products, CatalogDb.terminal);

        OfferManager manager = new OfferManager(new OfferManager().createOffer(new Date(), new Date(), false,
                "Categoria " + CatalogDb.suffix, new BigDecimal("10"), BigDecimal.ZERO, ListaDePrecio.findRetailList(),
                CatalogDb.branch, CatalogDb.user));
        manager.addCategoryProducts(category);
        // The count comes from the stored OfertasDet rows of the offer, not from the manager's
        // list.
        assertEquals(8, OfertasDet.findByOfertas(manager.getOffer()).size());
    }

    @Test
    void categoryMarkupsAndPricesFromPurchases() throws Exception {
        CategoryEditor editor = new CategoryEditor();
        editor.save("Margen " + CatalogDb.suffix, null);
        Categoria category = editor.getCategory();
        // A new category has no percentages set, so the adjustment gives null rather than the
        // price passed in.
        assertNull(PriceListManager.applyCategoryAdjustment(new BigDecimal("100"), category));
        Producto product = CatalogDb.newProduct("CM" + CatalogDb.suffix, "Margen " + CatalogDb.suffix);
        ProductService.assignCategory(category, Arrays.asList(product), CatalogDb.terminal);
        TransactionRunner.defaultTemplate.execute(em -> {
            ProductoPrecio price = ProductoPrecio.queryByProducto(product, em);
            // The base price is set to 50 inside a transaction; the raise of 0.10 is a fraction,
            // so 50 × 1.10 = 55 is expected.
            price.setPrecioBase(new BigDecimal("50"), CatalogDb.terminal, em);
        });
        PriceListManager.increasePricesByCategory(new BigDecimal("0.10"), category, CatalogDb.terminal);
        assertEquals(0, new BigDecimal("55").compareTo(ProductoPrecio.findByProducto(product).getPrecioBase()));

        // 10% and 5% up, 20% off: 100 gives 96.25; a line received at 100 is priced so.
        TransactionRunner.defaultTemplate.execute(em -> {
            Categoria stored = em.find(Categoria.class, category.getId());
            stored.setPrecioBasePorcentaje(new BigDecimal("10"));
            stored.setPrecioBasePorcentajeDos(new BigDecimal("5"));
            stored.setPrecioBaseDescuento(new BigDecimal("20"));
        });
        Categoria marked = TransactionRunner.defaultTemplate.execute(em -> em.find(Categoria.class, category.getId()));
        // The category is read again after the change, and assertEquals also requires a scale of
        // two decimals.
        assertEquals(new BigDecimal("96.25"), PriceListManager.applyCategoryAdjustment(new BigDecimal("100"), marked));
        PurchaseOrderHandler order = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "margen");
        order.start(params);
        // A manual order line received at a cost of 100 gets the category-adjusted price as its
        // base price, so adding a detail applies the category's markups.
        order.addDetail(new SupplierOffer(null, null, new BigDecimal("100"), null, BigDecimal.ONE,
                Producto.findByClave("CM" + CatalogDb.suffix), false, null));
        PedidoDeCompraDet line = PedidoDeCompraDet.findByPedidoDeCompra(order.getOrder()).get(0);
        assertEquals(0, new BigDecimal("96.25").compareTo(line.getPrecioBase()));

        // The base price follows the last purchase's sale price, the cost the purchases' average.
        PriceListManager.updateBasePricesFromLastPurchase(category, CatalogDb.terminal);
        // With one purchase as the only history, the base price becomes that line's 96.25 and the
        // average cost is its cost of 100.
        assertEquals(0, new BigDecimal("96.25").compareTo(ProductoPrecio.findByProducto(product).getPrecioBase()));
        PriceListManager.updateCostPricesFromAverageCost(category, CatalogDb.terminal);
        assertEquals(0, new BigDecimal("100").compareTo(ProductoPrecio.findByProducto(product).getPrecioCosto()));
    }

    @Test
    void categoryMarkupRoundsAHalfCentUp() throws Exception {
        // An unsaved category with only the first percentage set, so the result rests on that
        // single raise.
        Categoria category = new Categoria();
        // assertEquals checks scale and value together: 1.265 at two decimals gives 1.27 when a
        // half rounds up, whereas half-even rounding would give 1.26.
        category.setPrecioBasePorcentaje(new BigDecimal("15"));
        // 1.10 raised 15% is exactly 1.265.
        assertEquals(new BigDecimal("1.27"), PriceListManager.applyCategoryAdjustment(new BigDecimal("1.10"), category));
    }

    @Test
    void categoryPrintListHasOneRowPerProduct() throws Exception {
        // A second branch gives the product a second stock row.
        TransactionRunner.defaultTemplate.execute(em -> {
            // The second branch is persisted before the product is made, so the product created
            // afterwards has two stock rows.
            Sucursal other = new Sucursal();
            other.setNombre("Impresion " + CatalogDb.suffix);
            other.setEstatus(true);
            other.setVentaCartaNegro(false);
            other.setPorcIva(new BigDecimal("16"));
            other.setSeleccionManualDePedido(false);
            em.persist(other);
        });
        CategoryEditor editor = new CategoryEditor();
        editor.save("Impresion " + CatalogDb.suffix, null);
        Producto product = CatalogDb.newProduct("PI" + CatalogDb.suffix, "Impresion " + CatalogDb.suffix);
        ProductService.assignCategory(editor.getCategory(), Arrays.asList(product), CatalogDb.terminal);
        // The print query must give one row per product even though the product has a stock row
        // for each branch.
        assertEquals(1, ListaDePrecioDet.findPrintPriceIncreaseByCategoria(PackagingType.ALL, editor.getCategory(),
                ListaDePrecio.findRetailList(), CatalogDb.branch, false).size());
    }

    @Test
    void discountRuleIsSavedAndDeleted() throws Exception {
        // The first call, with null as the last argument, creates a rule for 3 months; the second
        // passes that rule back, so the same row is updated to 6 months and keeps its id.
        ReglasDescuento rule = PriceListManager.saveDiscountRule(true, true, "Pronto pago " + CatalogDb.suffix, 3,
                ListaDePrecio.findRetailList(), null);
        rule = PriceListManager.saveDiscountRule(false, true, "Pronto pago " + CatalogDb.suffix, 6,
                ListaDePrecio.findRetailList(), rule);
        Integer id = rule.getId();
        ReglasDescuento stored = TransactionRunner.defaultTemplate.execute(em -> em.find(ReglasDescuento.class, id));
        assertEquals(6, stored.getMeses());
        PriceListManager.deleteDiscountRule(rule);
        // After deleteDiscountRule, a lookup by the same id in a new transaction finds nothing.
        assertNull(TransactionRunner.defaultTemplate.execute(em -> em.find(ReglasDescuento.class, id)));
    }
}
