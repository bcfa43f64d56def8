/*
 * Holds a workbook path and terminal settings; each importCatalog call builds a fresh
 * CatalogImporter and returns the text log from its importWorkbook. The constructor only stores
 * its arguments.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.io.IOException;

public class CatalogImportFacade {

    private final String filePath;
    private final TerminalConfig settings;

    public CatalogImportFacade(String filePath, TerminalConfig settings)
            throws IOException, Exception {
        this.filePath = filePath;
        this.settings = settings;
    }

    public String importCatalog() throws IOException, DataAccessException {
        return new CatalogImporter(filePath, settings).importWorkbook();
    }

}
