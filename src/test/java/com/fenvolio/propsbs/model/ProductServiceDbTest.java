/*
 * Follows a product through its life in ProductService, using the CatalogDb session. A new product
 * is first checked for its companion rows: price, retail-list detail, inventory and one stock row
 * for the branch. A single service instance then edits, reprices, recodes, changes the image,
 * toggles and deletes it. Other tests check that a service keeps working across repeated calls,
 * that duplicate codes raise ProductException, and that a product on a purchase order is not
 * deleted.
 */
package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.purchase.PurchaseOrderHandler;
import com.fenvolio.propsbs.purchase.SupplierOffer;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Products (job 1): made with their price, price-list, inventory and stock rows, edited, given a
 * new code, a price and an image, switched off and on, and deleted; codes stay unique and a
 * product that was bought is not deleted.
 */
class ProductServiceDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void productIsMadeEditedAndDeleted() throws Exception {
        String code = "T" + CatalogDb.suffix;
        Producto product = CatalogDb.newProduct(code, "Tornillo " + CatalogDb.suffix);
        // A new product starts with a base price of zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(ProductoPrecio.findByProducto(product).getPrecioBase()));
        assertNotNull(ListaDePrecioDet.findByProductoPrecio(product, ListaDePrecio.findRetailList()));
        assertFalse(Inventario.findByProducto(product).isEmpty());
        // The query returns every stock row for this product and branch, and exactly one is
        // expected.
        List<Stock> stock = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select s from Stock s where s.productoId = :p and s.sucursalId = :b", Stock.class)
                .setParameter("p", product).setParameter("b", CatalogDb.branch).getResultList());
        assertEquals(1, stock.size());

        ProductService service = new ProductService(product, CatalogDb.terminal);
        // Saving again with the same code returns false here. The new name is confirmed by reading
        // the product by its code.
        assertFalse(service.saveProduct("Tornillo largo " + CatalogDb.suffix, "product", false, CatalogDb.category,
                true, false, false, null, CatalogDb.unit, code, null, null, "", true, false, false, BigDecimal.ZERO,
                BigDecimal.ZERO, null, null, null, false, 0, null, null, null, TrackingMode.SIMPLE));
        assertEquals("Tornillo largo " + CatalogDb.suffix, Producto.findByClave(code).getNombre());

        service.savePrice(new BigDecimal("12.50"), CatalogDb.terminal);
        assertEquals(0, new BigDecimal("12.50").compareTo(service.getPrice()));

        // After changeCode the old code finds nothing and the new one finds the product.
        service.changeCode("U" + CatalogDb.suffix);
        assertNull(Producto.findByClave(code));
        assertNotNull(Producto.findByClave("U" + CatalogDb.suffix));

        byte[] image = {1, 2, 3};
        assertEquals(Basics.getImageHash(image), service.saveImage(image).getImagenHash());
        // clearImage leaves the stored image hash null.
        service.clearImage();
        assertNull(Producto.findByClave("U" + CatalogDb.suffix).getImagenHash());

        // Each toggleActive flips the status and returns the product, so two calls end active
        // again.
        assertFalse(service.toggleActive().isEstatus());
        assertTrue(service.toggleActive().isEstatus());

        // Its own rows go with it.
        service.deleteProduct();
        assertNull(Producto.findByClave("U" + CatalogDb.suffix));
    }

    @Test
    void secondCallOnTheSameServiceSucceeds() throws Exception {
        String code = "BR" + CatalogDb.suffix;
        ProductService service = new ProductService(CatalogDb.newProduct(code, "Broca " + CatalogDb.suffix),
                CatalogDb.terminal);
        // setActive sets an explicit state. Two saves in a row, and a code change made and then
        // undone, show the same service can repeat its calls on the product.
        assertFalse(service.setActive(false).isEstatus());
        assertTrue(service.setActive(true).isEstatus());
        service.changeCode("BS" + CatalogDb.suffix);
        service.changeCode(code);
        assertNotNull(Producto.findByClave(code));
    }

    @Test
    void codesStayUnique() throws Exception {
        String code = "Q" + CatalogDb.suffix;
        CatalogDb.newProduct(code, "Primero " + CatalogDb.suffix);
        // A duplicate code raises ProductException both when creating a product and when changing
        // another product's code to it.
        assertThrows(ProductException.class, () -> CatalogDb.newProduct(code, "Otro " + CatalogDb.suffix));
        Producto other = CatalogDb.newProduct("Q2" + CatalogDb.suffix, "Segundo " + CatalogDb.suffix);
        assertThrows(ProductException.class, () -> new ProductService(other, CatalogDb.terminal).changeCode(code));
    }

    @Test
    void boughtProductIsNotDeleted() throws Exception {
        String code = "D" + CatalogDb.suffix;
        Producto product = CatalogDb.newProduct(code, "Comprado " + CatalogDb.suffix);
        PurchaseOrderHandler order = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "compra");
        // A manual order with one line of quantity 1 at 3.00 for the product puts it on a
        // purchase. After that, deleting the product throws DataAccessException and the product
        // remains.
        order.start(params);
        order.addDetail(new SupplierOffer(null, null, new BigDecimal("3.00"), null, BigDecimal.ONE, product, false,
                null));

        assertThrows(DataAccessException.class, () -> new ProductService(product, CatalogDb.terminal).deleteProduct());
        assertNotNull(Producto.findByClave(code));
    }
}
