/*
 * Writes a one-sheet .xls with Apache POI to a temporary file, imports it through
 * PurchaseOrderHandler.importFile into a started manual order, and checks the stored line, the
 * branch stock, the list price and the order's expense. Rows and cells are zero-based: row 1 names
 * the price list in cell 7, row 2 is the product row and row 3 the expense row. The asserts tie
 * the product cells to their fields: cell 2 (4) to received quantity and stock, 3 (18) to base
 * price, 4 (12) to cost, 7 (20) to the list price and 9 to the supplier.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.GastoPedidoDeCompra;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.purchase3.SupplierSaver;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A purchase sheet read into a manual order: the product row becomes a received line (cost, sale
 * price, stock in), its list price goes to the list named on the sheet, and the expense row is
 * registered against the order.
 */
class PurchaseSheetImportDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void sheetLinesAndExpenses() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        // The supplier must exist before the sheet is written, as its id goes into the product
        // row.
        saver.save("Hoja " + CatalogDb.suffix, "Hoja SA", true, "XAXX010101000", null, null, null, null, null,
                null, null, null, null, null, CatalogDb.branch.getId(), false, null);
        Proveedor supplier = saver.getSupplier();
        // The sheet reader upper-cases codes.
        Producto product = CatalogDb.newProduct("S" + CatalogDb.suffix.toUpperCase(), "Cemento " + CatalogDb.suffix);

        // deleteOnExit removes the file when the JVM ends.
        File file = File.createTempFile("compra", ".xls");
        file.deleteOnExit();
        // try-with-resources closes the workbook once it has been written to the file.
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            HSSFSheet sheet = book.createSheet();
            // The list name sits in cell 7, the same column that holds the list price on the
            // product row below.
            sheet.createRow(1).createCell(7).setCellValue(ListaDePrecio.RETAIL_LIST);
            HSSFRow row = sheet.createRow(2);
            row.createCell(0).setCellValue(product.getClave());
            row.createCell(2).setCellValue(4);
            row.createCell(3).setCellValue(18);
            row.createCell(4).setCellValue(12);
            row.createCell(7).setCellValue(20);
            row.createCell(9).setCellValue(supplier.getId());
            HSSFRow expense = sheet.createRow(3);
            // Cell 16 holds the expense's concept and cell 17 its amount, which the test expects
            // back as the expense's importe.
            expense.createCell(16).setCellValue("flete");
            expense.createCell(17).setCellValue(100);
            try (FileOutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
        }

        PurchaseOrderHandler handler = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "hoja");
        handler.start(params);
        String log;
        try (FileInputStream in = new FileInputStream(file)) {
            // The returned log is used below as the assertion message, so a failed import shows
            // what it reported.
            log = handler.importFile(in);
        }

        List<PedidoDeCompraDet> lines = PedidoDeCompraDet.findByPedidoDeCompra(handler.getOrder());
        assertEquals(1, lines.size(), log);
        PedidoDeCompraDet line = lines.get(0);
        assertEquals(0, new BigDecimal("4").compareTo(line.getCantidadSurtida()));
        assertEquals(0, new BigDecimal("12").compareTo(line.getPrecioCosto()));
        assertEquals(0, new BigDecimal("18").compareTo(line.getPrecioBase()));
        assertEquals(supplier, line.getProveedorId());
        // The product is created in this test, so the expected branch total of 4 is this import's
        // quantity.
        assertEquals(0, new BigDecimal("4").compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));
        assertEquals(0, new BigDecimal("20").compareTo(
                ListaDePrecioDet.findByProductoPrecio(product, ListaDePrecio.findRetailList()).getPrecioUnit()));

        // The query's result list is returned from execute and used after it.
        List<GastoPedidoDeCompra> expenses = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select g from GastoPedidoDeCompra g where g.pedidoDeCompraId = :o",
                        GastoPedidoDeCompra.class).setParameter("o", handler.getOrder()).getResultList());
        assertEquals(1, expenses.size());
        assertEquals(0, new BigDecimal("100").compareTo(expenses.get(0).getImporte()));
    }
}
