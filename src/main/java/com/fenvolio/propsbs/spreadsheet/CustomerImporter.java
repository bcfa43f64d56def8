/*
 * Reads customers from the first sheet of a binary .xls workbook and saves each one through
 * ClientEditor. The constructor parses the file into a POI file system, and importCustomers then
 * walks rows from index 2 through the last row. It skips rows CellReader reports as not filled and
 * reads each column through a small per-field helper. It resolves tax regime, CFDI use, country
 * and default status from catalogs, then calls saveClient once per row. There is no per-row error
 * handling, so the first failing read or save ends the import with an exception.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.balance.ClientEditor;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.CatRegImpuesto;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import com.fenvolio.common.persistence.DataAccessException;

public class CustomerImporter {

    /**
     * POI row indexes are zero-based, so index 2 is the third sheet row and the first two rows are
     * never read.
     */
    private final int FIRST_ROW = 2;
    private final int NAME_COL = 0;
    private final int FULL_NAME_COL = 1;
    private final int RFC_COL = 2;
    private final int REGIME_COL = 3;
    private final int CFDI_USE_COL = 4;
    private final int PHONE_COL = 5;
    private final int EMAIL_COL = 6;
    private final int STREET_COL = 7;
    private final int EXTERNAL_NO_COL = 8;
    private final int INTERNAL_NO_COL = 9;
    /**
     * Column index 10 is not read; postal code starts at 11.
     */
    private final int POSTAL_CODE_COL = 11;
    private final int STATE_COL = 12;
    private final int COUNTRY_COL = 13;
    private final int COLONY_COL = 14;
    private final int NOTE_COL = 15;
    private final int BALANCE_COL = 16;

    /**
     * Parsed once in the constructor; importCustomers builds a new HSSFWorkbook over it on each
     * call.
     */
    private final POIFSFileSystem workbookFs;
    private final TerminalConfig settings;

    public CustomerImporter(String nombreArchivo, TerminalConfig settings)
            throws IOException, Exception {
        this.settings = settings;
        // Opening and parsing happen here, so a missing file or one that is not an OLE2 .xls
        // container fails at construction rather than at import.
        workbookFs = new POIFSFileSystem(new FileInputStream(nombreArchivo));
    }

    public String importCustomers() throws IOException, DataAccessException {
        String success = "";
        // Only sheet 0 is imported; any other sheets are ignored.
        HSSFSheet sheet = new HSSFWorkbook(workbookFs).getSheetAt(0);
        int indiceFilaActual = FIRST_ROW;
        int indiceFilaFinal = sheet.getLastRowNum();
        // getLastRowNum is itself zero-based, hence the inclusive bound; the post-increment inside
        // getRow advances the index even for rows that are skipped.
        while (indiceFilaActual <= indiceFilaFinal) {
            HSSFRow row = sheet.getRow(indiceFilaActual++);
            // Rows CellReader rejects as not filled are skipped silently and add nothing to the
            // result.
            if (!CellReader.isFilled(row)) {
                continue;
            }
            String name = readName(row);
            String fullName = readFullName(row);
            // Every imported customer is saved as a person; no column controls this.
            boolean isPerson = true;
            String rfc = readRfc(row);
            CatRegImpuesto regimen = readRegime(row);
            CatUsoCfdi usoCfdi = readCfdiUse(row);
            String telefono = readPhone(row);
            String email = readEmail(row);
            String calle = readStreet(row);
            String noInt = readInternalNo(row);
            String noExt = readExternalNo(row);
            String codigoPostal = readPostalCode(row);
            // The country column's text is kept as localidad, while pais comes from
            // CatPais.findByPais(), which takes no row data.
            String localidad = readCountry(row);
            String estado = readState(row);
            CatPais pais = CatPais.findByPais();
            String colonia = readColony(row);
            String note = readNote(row);

            BigDecimal balance = readBalance(row);
            // Looked up again for every row, just before the save.
            ClienteEstatus status = ClienteEstatus.findDefault();

            // A new ClientEditor is built per row. Most optional fields go in as null, and
            // fullName and codigoPostal are passed a second time near the end. balance != null
            // tells the editor whether an amount was supplied: a null balance passes false with
            // it, and any returned amount passes true.
            new ClientEditor(settings).saveClient(
                    name, fullName, isPerson,
                    calle, noExt, noInt,
                    null,
                    colonia, null,
                    codigoPostal, localidad, estado, pais,
                    email, telefono,
                    rfc, usoCfdi, note, null,
                    status,
                    null,
                    null,
                    null,
                    null,
                    balance != null,
                    balance,
                    null,
                    null,
                    null,
                    false,
                    regimen,
                    fullName,
                    codigoPostal,
                    true);
        }
        // Returns the empty string assigned above; failures reach the caller only as thrown
        // exceptions.
        return success;
    }

    /**
     * Name, full name and RFC are upper-cased only when settings.uppercaseInterface is on.
     */
    private String readName(HSSFRow row) throws ImportException {
        String v = CellReader.readString(row, "name", NAME_COL, false);
        if (settings.uppercaseInterface) {
            v = v.toUpperCase();
        }
        return v;
    }

    private String readFullName(HSSFRow row) throws ImportException {
        // Optional read, so v may be null; the null check keeps toUpperCase from running on a
        // missing value.
        String v = CellReader.readString(row, "full name", FULL_NAME_COL, true);
        if (settings.uppercaseInterface && v != null) {
            v = v.toUpperCase();
        }
        return v;
    }

    private String readRfc(HSSFRow row) throws ImportException {
        String v = CellReader.readString(row, "rfc", RFC_COL, true);
        if (settings.uppercaseInterface && v != null) {
            v = v.toUpperCase();
        }
        return v;
    }

    private CatRegImpuesto readRegime(HSSFRow row)
            throws ImportException, DataAccessException {
        // The cell text, possibly null, goes to the catalog lookup unchanged and without
        // upper-casing, unlike name and RFC.
        String v = CellReader.readString(row, "regime", REGIME_COL, true);
        return CatRegImpuesto.findByRegimen(v);
    }

    private CatUsoCfdi readCfdiUse(HSSFRow row) throws ImportException, DataAccessException {
        String v = CellReader.readString(row, "cfdi use", CFDI_USE_COL, true);
        return CatUsoCfdi.findByUsoCfdi(v);
    }

    private String readPhone(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "phone", PHONE_COL, true);
    }

    private String readEmail(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "e mail", EMAIL_COL, true);
    }

    private String readStreet(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "street", STREET_COL, true);
    }

    private String readExternalNo(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "external no", EXTERNAL_NO_COL, true);
    }

    private String readInternalNo(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "internal no", INTERNAL_NO_COL, true);
    }

    private String readPostalCode(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "postal code", POSTAL_CODE_COL, true);
    }

    private String readState(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "state", STATE_COL, true);
    }

    private String readCountry(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "country", COUNTRY_COL, true);
    }

    private String readColony(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "colony", COLONY_COL, true);
    }

    private String readNote(HSSFRow row) throws ImportException {
        return CellReader.readString(row, "note", NOTE_COL, true);
    }

    private BigDecimal readBalance(HSSFRow row) throws ImportException {
        // Optional decimal; whether it is null decides the balance flag passed to saveClient.
        return CellReader.readDecimal(row, "balance", BALANCE_COL, true);
    }

}
