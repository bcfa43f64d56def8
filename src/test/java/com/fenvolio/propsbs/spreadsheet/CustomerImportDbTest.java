/*
 * Writes a one-sheet .xls workbook to a temporary file, runs CustomerImporter on that path under a
 * terminal session, then queries Cliente by exact name in a separate transaction to count what was
 * saved. The connection from CatalogDb.connect must exist before either test, because both use
 * CatalogDb's session and suffix and the shared TransactionRunner template. Every name carries
 * CatalogDb.suffix, and the single-row count depends on it.
 */
package com.fenvolio.propsbs.spreadsheet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Customer import: each filled row from the third on becomes a client.
 */
class CustomerImportDbTest {

    /**
     * Runs once for the class, before any test builds an importer or queries clients.
     */
    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void rowsBecomeClients() throws Exception {
        String name = "Cliente " + CatalogDb.suffix;
        File file = File.createTempFile("clientes", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            // Rows are zero-based, so row 2 is the third row; rows 0 and 1 are never created.
            HSSFRow row = book.createSheet().createRow(2);
            // Column 0 holds the name, which the assertion later searches for.
            row.createCell(0).setCellValue(name);
            // Column 1 holds the full name and column 2 an RFC value.
            row.createCell(1).setCellValue(name + " SA de CV");
            row.createCell(2).setCellValue("XAXX010101000");
            try (FileOutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
        }

        // The importer reads the file from its path under the catalog session and saves the
        // clients it finds.
        new CustomerImporter(file.getPath(), CatalogDb.terminal).importCustomers();

        // The query matches nombre exactly, so the stored name must equal the one written in the
        // cell.
        List<Cliente> clients = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Cliente c where c.nombre = :n", Cliente.class)
                        .setParameter("n", name).getResultList());
        // A duplicated or missing row makes the count differ from one.
        assertEquals(1, clients.size());
    }

    @Test
    void rowsWithoutFullNameOrRfcAreImportedInUpperCase() throws Exception {
        // The anonymous subclass changes only the loaded company: it turns on the upper-case-only
        // flag and keeps everything else that super.loadCompany returns.
        TerminalConfig upperCase = new TerminalConfig(CatalogDb.user, CatalogDb.branch) {
            @Override
            protected Empresa loadCompany() throws DataAccessException {
                Empresa company = super.loadCompany();
                company.setInterfazSoloMayusculas(true);
                return company;
            }
        };
        String name = "Sin rfc " + CatalogDb.suffix;
        File file = File.createTempFile("clientes", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            // Only column 0 is filled, so the row has neither a full name nor an RFC and must
            // still be imported.
            book.createSheet().createRow(2).createCell(0).setCellValue(name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                book.write(out);
            }
        }

        new CustomerImporter(file.getPath(), upperCase).importCustomers();

        // The search uses name.toUpperCase(), for example "Sin rfc X" becomes "SIN RFC X", so a
        // client stored as written would not be found.
        List<Cliente> clients = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Cliente c where c.nombre = :n", Cliente.class)
                        .setParameter("n", name.toUpperCase()).getResultList());
        assertEquals(1, clients.size());
    }
}
