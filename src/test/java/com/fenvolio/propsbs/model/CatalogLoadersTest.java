package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The loaders the start runs (job 5): the product list, searched by code and name, and the SAT
 * unit and product keys read from clave_unidad.txt and clave_prod_serv.txt in the working
 * directory.
 */
class CatalogLoadersTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void loadersOfTheStartFindByCodeAndName() throws Exception {
        String code = "B" + CatalogDb.suffix;
        CatalogDb.newProduct(code, "Brocha gorda " + CatalogDb.suffix);
        ProductLoader products = TransactionRunner.productLoader;
        // The list is read again, as after a change to the catalogue.
        products.run();
        assertNotNull(products.findByCode(code));
        // The search ignores case: the lowercase text finds the product named with capitals. The
        // suffix makes it the only match.
        assertEquals(1, products.searchProducts("brocha gorda " + CatalogDb.suffix).size());

        waitFor(TransactionRunner.unitKeyLoader.getUnits());
        // These keys come from clave_unidad.txt and clave_prod_serv.txt, so the files must be in
        // the working directory.
        assertEquals("Pieza", TransactionRunner.unitKeyLoader.find("H87").getDescription());
        waitFor(TransactionRunner.productKeyLoader.getKeys());
        assertEquals("01010101", TransactionRunner.productKeyLoader.find("01010101").getCode());
    }

    @Test
    void unknownCodesAndASecondRun() throws Exception {
        UnitKeyLoader units = TransactionRunner.unitKeyLoader;
        waitFor(units.getUnits());
        // Unknown codes give null rather than an exception.
        assertNull(units.find("NOPE"));
        assertNull(TransactionRunner.productKeyLoader.find("99999999"));
        assertNull(TransactionRunner.productLoader.findByCode("NOPE" + CatalogDb.suffix));
        // A second run replaces the list instead of adding to it.
        int size = units.getUnits().size();
        units.run();
        assertEquals(size, units.getUnits().size());
    }

    /** The start runs the loaders on their own threads: waits until the list is filled. */
    private static void waitFor(List<?> list) throws InterruptedException {
        // Waits at most 100 × 100 ms, that is 10 seconds. A list still empty after that is caught
        // by the caller's assertion, not here.
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(100);
        }
    }
}
