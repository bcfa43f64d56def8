/*
 * Reads purchase lines from the first sheet of an HSSF workbook, turning each data row into a
 * FactoredDetail tied to a physical product looked up through the given EntityManager. The
 * constructor reads the stream into a POIFSFileSystem; importLines then looks up the two price
 * lists named in row 1 and scans from row 2 to the last row. Problems in a row go into a text log
 * instead of stopping the scan, and getLog and the price list getters give meaningful values only
 * after importLines has run.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.catalog.BusinessRuleException;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.purchase.FactoredDetail;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class PriceSheetLineReader {

    /**
     * POI rows are zero-based, so data starts on the third sheet row; row 1 is read only for the
     * price list names.
     */
    private static final int firstRow = 2;
    private static final int codeColumn = 0;
    private static final int quantityColumn = 2;
    private static final int costColumn = 3;
    private static final int factorColumn = 4;
    private static final int primaryPriceColumn = 6;
    private static final int secondaryPriceColumn = 7;

    private final POIFSFileSystem fileSystem;
    /**
     * Each imported row adds "CODE --> ", then any messages, then a newline.
     */
    private String log;
    private ListaDePrecio primaryPriceList;
    private ListaDePrecio secondaryPriceList;

    public PriceSheetLineReader(FileInputStream fileName) throws IOException {
        fileSystem = new POIFSFileSystem(fileName);
        log = "";
    }

    public List<FactoredDetail> importLines(EntityManager eem) throws IOException, BusinessRuleException {

        HSSFWorkbook workBook = new HSSFWorkbook(fileSystem);
        HSSFSheet sheet = workBook.getSheetAt(0);

        HSSFRow row;
        int scannedRow = firstRow;
        int lastRow = sheet.getLastRowNum();
        String code;
        String priceListName;
        Producto physicalProduct;
        BigDecimal quantity;
        BigDecimal cost;
        BigDecimal factor;
        BigDecimal primaryPrice;
        BigDecimal secondaryPrice;

        // Row 1 holds the names of the price lists for the two price columns
        try {
            priceListName = CellReader.readString(sheet.getRow(1), "price", primaryPriceColumn, true);
            if (priceListName != null) {
                // If a lookup throws, the catches below swallow it, leaving this list and any list
                // not yet read null.
                primaryPriceList = ListaDePrecio.findByNombre(priceListName);
            }
            priceListName = CellReader.readString(sheet.getRow(1), "price", secondaryPriceColumn, true);
            if (priceListName != null) {
                secondaryPriceList = ListaDePrecio.findByNombre(priceListName);
            }
        } catch (ImportException iex) {
        } catch (AppException aex) {
        }
        

        List<FactoredDetail> lines = new ArrayList<>();
        while (scannedRow <= lastRow) {
            row = sheet.getRow(scannedRow++);
            try {
                // A numeric code cell passes this check, but readCode accepts only text, so such a
                // row is logged as a type error.
                if (CellReader.isDataRow(row)) {
                    code = readCode(row);
                    log += code + " --> ";
                    physicalProduct = Producto.findByClave(code, eem);
                    if (physicalProduct == null) {
                        throw new BusinessRuleException("product code is not valid", code);
                    }
                    if (!physicalProduct.isPhysicalProduct()) {
                        throw new BusinessRuleException("this code does not belong to a productt", code);
                    }

                    // Reset for each row so a failed read leaves null rather than the previous
                    // row's values.
                    quantity = null;
                    cost = null;
                    try {
                        // Quantity and cost are required, yet a failure is only logged and the row
                        // is still added; if quantity fails, cost is not read either. A negative
                        // quantity such as -3 becomes 0.
                        quantity = CellReader.readDecimal(row, "quantity", quantityColumn, false);
                        if (quantity.compareTo(BigDecimal.ZERO)<0) {
                            quantity = BigDecimal.ZERO;
                        }
                        cost = CellReader.readDecimal(row, "cost", costColumn, false);
                    } catch (ImportException iex) {
                        log += iex.getMessage() + "\n";
                    }
                    // These are optional, but an invalid value here throws out of the row, so the
                    // whole row is dropped rather than added.
                    factor = CellReader.readDecimal(row, "factor", factorColumn, true);
                    primaryPrice = CellReader.readDecimal(row, "price", primaryPriceColumn, true);
                    secondaryPrice = CellReader.readDecimal(row, "price", secondaryPriceColumn, true);

                    lines.add(new FactoredDetail(factor, cost, primaryPrice, secondaryPrice, quantity, physicalProduct));
                    log += "\n";
                }
            } catch (ImportException iex) {
                log += iex.getMessage() + "\n";
            } catch (Exception ex) {
                // Any other failure drops only this row; the scan continues with the next one.
                log += ex.getMessage() + "\n";
            }
        }
        return lines;
    }

    /**
     * Codes here must be text of at most 13 characters and are kept as typed, without
     * upper-casing.
     */
    private String readCode(HSSFRow row) throws ImportException {
        String code;

        int col = codeColumn;
        String colName = "the code";

        code = CellReader.readString(row, colName, col, false);

        if (code.length() > 13) {
            throw new ImportException(colName + " exceed 13 characters");
        }
        return code;
    }

    public String getLog() {
        return log;
    }

    public ListaDePrecio getPrimaryPriceList() {
        return primaryPriceList;
    }

    public ListaDePrecio getSecondaryPriceList() {
        return secondaryPriceList;
    }

}
