/*
 * Turns the first sheet of a .xls purchase workbook into SupplierOffer rows and ExpenseLine
 * entries. The constructor parses the stream into a POI file system once. importProducts and
 * importExpenses each open a new HSSFWorkbook over it, so they can run in either order or more
 * than once. importProducts also reads a price-list name from a header row and keeps the matching
 * ListaDePrecio for getPriceList. Both methods append per-row progress and error text to one
 * shared log string, which getLog returns and nothing clears.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.model.ProductException;
import com.fenvolio.propsbs.expenses.ExpenseLine;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.purchase.SupplierOffer;

import jakarta.persistence.EntityManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import com.fenvolio.common.persistence.DataAccessException;

public class ProductWorkbookImporter {

    /**
     * Zero-based: product rows start on the third sheet row, below the price-list header at row
     * index 1.
     */
    public static final int FIRST_PRODUCT_ROW = 2;
    public static final int CODE_COL = 0;

    /**
     * The price-list name is read from this row in PRICE_COL, the same column that holds each
     * product's price below it.
     */
    public static final int PRICE_LIST_ROW = 1;

    /**
     * All product columns are offsets from CODE_COL; with CODE_COL 0 they are 2, 3, 4, 5, 7, 8 and
     * 9, leaving columns 1 and 6 unread.
     */
    public static final int QUANTITY_COL = CODE_COL + 2;// cantidad
    public static final int COST_COL = CODE_COL + 3;
    public static final int BASE_COST_COL = CODE_COL + 4;
    public static final int FACTOR_COL = CODE_COL + 5;// multiplicador
    public static final int PRICE_COL = CODE_COL + 7;
    public static final int CREDIT_COL = CODE_COL + 8;
    public static final int PROVIDER_COL = CODE_COL + 9;

    /**
     * The expense table sits beside the products in columns 16 and 17 and covers exactly rows 3 to
     * 12 inclusive, ten rows, regardless of where the sheet ends.
     */
    public static final int EXPENSE_FIRST_ROW = 3;
    public static final int EXPENSE_LAST_ROW = 12;
    public static final int EXPENSE_NAME_COL = CODE_COL + 16;
    public static final int EXPENSE_AMOUNT_COL = CODE_COL + 17;

    private final POIFSFileSystem workbookFs;
    /**
     * Grows across every import call on this instance; product entries are the code and " --> ",
     * followed by a newline or an error message.
     */
    private String log;
    /**
     * Stays null unless the header cell names a price list and the lookup succeeds.
     */
    private ListaDePrecio priceList;

    public ProductWorkbookImporter(FileInputStream inputStream)
            throws IOException {
        workbookFs = new POIFSFileSystem(inputStream);
        log = "";
    }

    public List<SupplierOffer> importProducts(EntityManager entityManager)
            throws IOException, ProductException {
        HSSFSheet sheet = new HSSFWorkbook(workbookFs).getSheetAt(0);

        int indiceFilaActual = FIRST_PRODUCT_ROW;
        int indiceFilaFinal = sheet.getLastRowNum();

        // Any failure reading or resolving the header is caught here, leaving priceList unchanged
        // while the product import still proceeds.
        try {
            HSSFRow row = sheet.getRow(PRICE_LIST_ROW);
            String priceListName = CellReader.readString(row, "price", PRICE_COL, true);
            if (priceListName != null) {
                priceList = ListaDePrecio.findByNombreInTransaction(priceListName);
            }
        } catch (ImportException e) {
        } catch (DataAccessException e) {
        } catch (Exception e) {
        }

        List<SupplierOffer> offerList = new ArrayList<SupplierOffer>();

        // Each row is handled on its own: exceptions are caught per row and their message appended
        // to the log, so one bad row does not stop the loop.
        while (indiceFilaActual <= indiceFilaFinal) {
            HSSFRow row = sheet.getRow(indiceFilaActual++);
            try {
                if (CellReader.isFilled(row)) {
                    String code = readCode(row);
                    // Written before the lookup, so any error message below follows this row's
                    // code on the same log line.
                    log += code + " --> ";
                    Producto product = Producto.findByClave(code, entityManager);
                    // Proceeds only when the product exists and isEstatus is true; a missing or
                    // inactive product goes to the else branch, and rejected rows add no offer.
                    if (product != null && (product == null || product.isEstatus())) {
                        if (!product.isInventoryItem()) {
                            throw new ProductException("this code does not belong to a productt",
                                    code);
                        }
                        BigDecimal quantity = null;
                        BigDecimal baseCost = null;
                        // Quantity and base cost are read as required. If either read throws
                        // ImportException, the message is logged and the offer is still built with
                        // null for that value. When quantity fails, base cost is left null as
                        // well.
                        try {
                            quantity = CellReader.readDecimal(row, "quantity", QUANTITY_COL,
                                    false);
                            // Negative quantities are clamped, e.g. -3 becomes 0; zero is kept.
                            if (quantity.compareTo(BigDecimal.ZERO) < 0) {
                                quantity = BigDecimal.ZERO;
                            }
                            baseCost = CellReader.readDecimal(row, "cost", BASE_COST_COL, false);
                        } catch (ImportException e) {
                            log += e.getMessage() + "\n";
                        }
                        BigDecimal cost = CellReader.readDecimal(row, "cost", COST_COL, true);
                        BigDecimal factor = CellReader.readDecimal(row, "factor", FACTOR_COL, true);
                        BigDecimal price = CellReader.readDecimal(row, "price", PRICE_COL, true);
                        Boolean credit = CellReader.readFlag(row, "credit", CREDIT_COL, true);
                        Proveedor proveedor = null;
                        // Read as a decimal and truncated by intValue, so 12.7 looks up provider
                        // 12; when the read returns null, proveedor stays null.
                        BigDecimal idProveedor = CellReader.readDecimal(row, "provider", PROVIDER_COL,
                                true);
                        if (idProveedor != null) {
                            proveedor = Proveedor.findById(idProveedor.intValue());
                        }
                        offerList.add(new SupplierOffer(factor, cost, baseCost, price, quantity,
                                product, credit, proveedor));
                        // Ends this row's log line once the offer is added.
                        log += "\n";
                    } else {
                        throw new ProductException("product code is not valid", code);
                    }
                }
            } catch (ImportException e) {
                log += e.getMessage() + "\n";
            } catch (Exception e) {
                log += e.getMessage() + "\n";
            }
        }
        return offerList;
    }

    public List<ExpenseLine> importExpenses(EntityManager entityManager)
            throws IOException, ProductException {
        HSSFSheet sheet = new HSSFWorkbook(workbookFs).getSheetAt(0);

        int indiceFilaActual = EXPENSE_FIRST_ROW;
        int indiceFilaFinal = EXPENSE_LAST_ROW;

        List<ExpenseLine> expenseLineList = new ArrayList<ExpenseLine>();

        HSSFRow row;
        // do-while over a fixed range: rows 3 through 12 are each visited once, even if the sheet
        // has fewer rows.
        do {
            row = sheet.getRow(indiceFilaActual++);
            try {
                log += " --> ";
                String expenseName = CellReader.readString(row, "expense", EXPENSE_NAME_COL, true);
                BigDecimal expenseAmount = CellReader.readDecimal(row, "amount expense",
                        EXPENSE_AMOUNT_COL, true);
                // A row yields an ExpenseLine only when both name and amount are present; partly
                // filled rows are dropped without a log message.
                if (expenseName != null && expenseAmount != null) {
                    expenseLineList.add(new ExpenseLine(expenseName, expenseAmount));
                }
                log += "\n";
            } catch (ImportException e) {
                log += e.getMessage() + "\n";
            } catch (Exception e) {
                log += e.getMessage() + "\n";
            }
        } while (indiceFilaActual <= indiceFilaFinal);
        return expenseLineList;
    }

    private String readCode(HSSFRow row) throws ImportException {
        String code;
        int codeCol = CODE_COL;
        String fieldLabel = "the code";
        Boolean required = true;
        BigDecimal codeNumber = null;
        try {
            // Tries the cell as text first and falls back to a number when the text read throws.
            code = CellReader.readString(row, fieldLabel, codeCol, !required);
        } catch (ImportException e) {
            codeNumber = CellReader.readDecimal(row, fieldLabel, codeCol, !required);
            // setScale(0) without a rounding mode throws ArithmeticException for fractional
            // values. 12345.0 becomes "12345", but 12.5 throws, and because that exception is not
            // an ImportException it reaches the caller's generic catch.
            code = codeNumber.setScale(0).toString();
        }
        // A 14-character code is rejected; 13 characters is the maximum.
        if (code.length() > 13) {
            throw new ImportException(fieldLabel + " exceed 13 characters");
        }
        // Returned upper-cased, so "ab1" is looked up as "AB1".
        return code.toUpperCase();
    }

    public String getLog() {
        // Holds entries from both import methods, in call order.
        return log;
    }

    public ListaDePrecio getPriceList() {
        return priceList;
    }

}
