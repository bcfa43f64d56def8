package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Product master data against the database: a new product gets its price row, its price-list rows
 * and its inventory; the retail price is kept; the code stays unique; a product is switched off
 * and on; the product loader finds products by code and by name; a scale barcode names a product
 * and an amount.
 */
class ProductServiceDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void newProductGetsItsRowsAndPrice() throws Exception {
        String code = "T" + CatalogDb.suffix;
        Producto product = CatalogDb.newProduct(code, "Tornillo " + CatalogDb.suffix);
        assertNotNull(product.getId());
        assertEquals(product, Producto.findByClave(code));

        ProductoPrecio price = ProductoPrecio.findByProducto(product);
        assertNotNull(price);
        assertEquals(0, BigDecimal.ZERO.compareTo(price.getPrecioBase()));
        assertNotNull(ListaDePrecioDet.findByProductoPrecio(product, ListaDePrecio.findRetailList()));
        assertFalse(Inventario.findByProducto(product).isEmpty());

        ProductService service = new ProductService(product, CatalogDb.terminal);
        service.savePrice(new BigDecimal("12.50"), CatalogDb.terminal);
        assertEquals(0, new BigDecimal("12.50").compareTo(service.getPrice()));
        // The cached detail keeps answering.
        assertEquals(0, new BigDecimal("12.50").compareTo(service.getPrice()));

        // Another product cannot take the same code.
        assertThrows(ProductException.class,
                () -> CatalogDb.newProduct(code, "Otro " + CatalogDb.suffix));
    }

    @Test
    void productIsSwitchedOffAndOn() throws Exception {
        String code = "A" + CatalogDb.suffix;
        Producto product = CatalogDb.newProduct(code, "Apagable " + CatalogDb.suffix);
        ProductService service = new ProductService(product, CatalogDb.terminal);
        assertFalse(service.toggleActive().isEstatus());
        assertFalse(Producto.findByClave(code).isEstatus());
        assertTrue(service.toggleActive().isEstatus());
    }

    @Test
    void loaderFindsProductsByCodeAndName() throws Exception {
        String code = "B" + CatalogDb.suffix;
        CatalogDb.newProduct(code, "Brocha gorda " + CatalogDb.suffix);
        ProductLoader loader = new ProductLoader();
        loader.run();
        assertNotNull(loader.findByCode(code));
        assertEquals(1, loader.searchProducts("brocha gorda " + CatalogDb.suffix).size());
    }

    @Test
    void scaleBarcodeFindsTheProduct() throws Exception {
        String code = "9" + Long.toString(System.nanoTime() % 100000);
        while (code.length() < 6) {
            code = "0" + code;
        }
        code = code.substring(code.length() - 6);
        CatalogDb.newProduct(code, "Queso " + CatalogDb.suffix);
        String barcode = "2" + code + "012505";
        assertTrue(ProductService.isScaleBarcode(barcode));
        QuantityLine line = ProductService.parseScaleBarcode(barcode);
        assertNotNull(Producto.findByClave(line.productCode));
        assertEquals(0, new BigDecimal("12.50").compareTo(line.quantity));
    }
}
