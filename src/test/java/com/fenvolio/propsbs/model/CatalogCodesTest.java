package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Scale barcodes and the SAT code catalogues (clave_unidad.txt and clave_prod_serv.txt, shipped
 * in the working directory).
 */
class CatalogCodesTest {

    @Test
    void scaleBarcodeGivesCodeAndAmount() {
        assertTrue(ProductService.isScaleBarcode("2123456012345"));
        assertFalse(ProductService.isScaleBarcode("1123456012345"));
        assertFalse(ProductService.isScaleBarcode("212345601234"));

        QuantityLine line = ProductService.parseScaleBarcode("2123456012345");
        assertEquals("123456", line.productCode);
        assertEquals(0, new BigDecimal("12.34").compareTo(line.quantity));
    }

    @Test
    void unitKeysAreLoadedAndFoundByCode() {
        UnitKeyLoader loader = new UnitKeyLoader();
        loader.run();
        assertFalse(loader.getUnits().isEmpty());
        CodeEntry piece = loader.find("H87");
        assertNotNull(piece);
        assertEquals("Pieza", piece.getDescription());
        assertNull(loader.find("NOPE"));

        // A second run replaces the list instead of adding to it.
        int size = loader.getUnits().size();
        loader.run();
        assertEquals(size, loader.getUnits().size());
    }

    @Test
    void productKeysAreLoadedAndFoundByCode() {
        ProductKeyLoader loader = new ProductKeyLoader();
        loader.run();
        CodeEntry none = loader.find("01010101");
        assertNotNull(none);
        assertEquals("01010101", none.getCode());
        assertNull(loader.find("99999999"));
    }
}
