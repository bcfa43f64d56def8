/*
 * Builds an .xls workbook in a temporary file, imports it through CatalogImportFacade and checks
 * the resulting products, package and log. The products sheet holds three valid rows and one with
 * an unknown unit. The packages sheet makes the third product a package of the other two.
 * CatalogDb.connect runs once before the test.
 */
package com.fenvolio.propsbs.spreadsheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Catalogue import from a workbook made here: two products and a package with both as components
 * (rows from the eleventh on), a row with an unknown unit reported in the log.
 */
class CatalogImportDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void productsAndPackagesAreImported() throws Exception {
        // The upper-cased suffix goes into every code and name, so this run's products are found
        // by codes that no other run made.
        String s = CatalogDb.suffix.toUpperCase();
        File file = File.createTempFile("catalogo", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            HSSFSheet products = book.createSheet("Productos");
            // Row index 10 is the sheet's eleventh row.
            product(products.createRow(10), "I1" + s, "Taza " + s, "P", "PZA", 35);
            product(products.createRow(11), "I2" + s, "Plato " + s, "P", "PZA", 45);
            // Type Q, unlike P, is given here to I3, which is later asserted to be of type
            // "package".
            product(products.createRow(12), "I3" + s, "Vajilla " + s, "Q", "PZA", 70);
            // The unit NOEXISTE matches no unit, so this product is not created and its code
            // appears in the log.
            product(products.createRow(13), "I4" + s, "Sin unidad " + s, "P", "NOEXISTE", 1);
            HSSFSheet packages = book.createSheet("Paquetes");
            // I3 gets two components: two of I1 and one of I2.
            component(packages.createRow(10), "I3" + s, "I1" + s, 2);
            component(packages.createRow(11), "I3" + s, "I2" + s, 1);
            try (FileOutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
        }

        // importCatalog returns the log as text.
        String log = new CatalogImportFacade(file.getPath(), CatalogDb.terminal).importCatalog();

        Producto cup = Producto.findByClave("I1" + s);
        assertNotNull(cup);
        assertEquals("Taza " + s, cup.getNombre());
        // The price of 35 written to column 13 must come back through ProductService.
        assertEquals(0, new BigDecimal("35").compareTo(new ProductService(cup, CatalogDb.terminal).getPrice()));
        Producto set = Producto.findByClave("I3" + s);
        assertEquals("package", set.getTipo());
        List<ProductoPaquete> components = ProductoPaquete.findByProducto(set);
        assertEquals(2, components.size());
        assertNull(Producto.findByClave("I4" + s));
        assertTrue(log.contains("I4" + s), log);
    }

    /**
     * Fills only columns 0 code, 1 name, 2 type, 5 unit and 13 price; every other cell stays
     * empty.
     */
    private static void product(HSSFRow row, String code, String name, String type, String unit, double price) {
        row.createCell(0).setCellValue(code);
        row.createCell(1).setCellValue(name);
        row.createCell(2).setCellValue(type);
        row.createCell(5).setCellValue(unit);
        row.createCell(13).setCellValue(price);
    }

    /**
     * A package row holds the package code, the component code and the quantity.
     */
    private static void component(HSSFRow row, String pack, String component, double quantity) {
        row.createCell(0).setCellValue(pack);
        row.createCell(1).setCellValue(component);
        row.createCell(2).setCellValue(quantity);
    }
}
