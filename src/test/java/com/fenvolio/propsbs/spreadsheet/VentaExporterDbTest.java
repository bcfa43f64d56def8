/*
 * Builds an unsaved Venta with a single VentaDet for a product saved through CatalogDb, exports it
 * into a fresh temporary folder, and reads the written workbook back with HSSF. The export happens
 * inside the VentaExporter constructor, so no further call follows it. Only row 2 is checked:
 * columns 0, 1, 2 and 4.
 */
package com.fenvolio.propsbs.spreadsheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A sale's lines are written to "V-<sale name>.xls" in the given folder: code, name, quantity and
 * unit price from the third row on.
 */
class VentaExporterDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void saleLinesAreWritten() throws Exception {
        // The product is saved, so its code and name come back as the strings built here.
        Producto product = CatalogDb.newProduct("V" + CatalogDb.suffix, "Foco " + CatalogDb.suffix);
        VentaDet line = new VentaDet();
        line.setProductoId(product);
        line.setCantidad(new BigDecimal("3"));
        line.setPrecioUnit(new BigDecimal("25.50"));
        // The sale is never persisted; only its name and line list are set.
        Venta sale = new Venta();
        sale.setNombre("A-17");
        sale.setVentaDetList(Arrays.asList(line));

        File folder = Files.createTempDirectory("ventas").toFile();
        // The constructor alone writes the file, and the object is discarded.
        new VentaExporter(folder.getPath(), sale);

        // The name is "V-" plus the sale name, so "A-17" gives "V-A-17.xls".
        File written = new File(folder, "V-A-17.xls");
        assertTrue(written.exists());
        try (FileInputStream in = new FileInputStream(written); HSSFWorkbook book = new HSSFWorkbook(in)) {
            HSSFRow row = book.getSheetAt(0).getRow(2);
            assertEquals("V" + CatalogDb.suffix, row.getCell(0).getStringCellValue());
            assertEquals("Foco " + CatalogDb.suffix, row.getCell(1).getStringCellValue());
            // Quantity sits in column 2 and the unit price in column 4; column 3 is not checked.
            assertEquals(3.0, row.getCell(2).getNumericCellValue());
            assertEquals(25.5, row.getCell(4).getNumericCellValue());
        }
        // The file is deleted first because File.delete fails on a folder that is not empty.
        written.delete();
        folder.delete();
    }
}
