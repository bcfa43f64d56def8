/*
 * Creates catalog products from the rows of an HSSF workbook's first sheet, starting at zero-based
 * row 10. importProducts reads each data row through the private readers, which wrap CellReader
 * and add checks and catalog lookups, then saves a new product through ProductManager only when no
 * product has the row's code, setting its price with the Session given at construction when a
 * price is present. A failing row is logged as "code --> message" and skipped, and the whole log
 * is returned. Reading has side effects: readCategory creates missing categories even when a later
 * field fails or the product already exists.
 */
package com.fenvolio.propsbs.spreadsheet;

import com.fenvolio.propsbs.catalog.CategoryEditor;
import com.fenvolio.propsbs.catalog.ProductManager;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.UnidadM;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ProductSheetImporter {

    /**
     * Zero-based, so the first ten sheet rows are never read.
     */
    private final int firstRow = 10;
    private final int codeColumn = 0;
    private final int nameColumn = 1;
    private final int typeColumn = 2;
    private final int spareColumn = 3;
    private final int categoryColumn = 4;
    private final int unitColumn = 5;
    private final int ivaColumn = 6;
    private final int iepsColumn = 7;
    private final int iepsPercentColumn = 8;
    private final int weighedColumn = 9;
    private final int bulkColumn = 10;
    private final int priceColumn = 13;
    private final POIFSFileSystem fileSystem;
    /**
     * The type column holds one of these letters; readType turns them into product, service or
     * package.
     */
    private final String TYPE_PRODUCT = "P";
    private final String TYPE_SERVICE = "S";
    private final String TYPE_PACKAGE = "Q";
    private final Session context;

    /**
     * The whole file is read into memory here, so a missing or unreadable file fails at
     * construction.
     */
    public ProductSheetImporter(String path, Session context) throws IOException, Exception {
        this.context = context;
        fileSystem = new POIFSFileSystem(new FileInputStream(path));
    }

    public String importProducts() throws IOException {

        String log = "";
        HSSFWorkbook workBook = new HSSFWorkbook(fileSystem);
        HSSFSheet sheet = workBook.getSheetAt(0);
        HSSFRow row;
        int scannedRow = firstRow;
        int lastRow = sheet.getLastRowNum();
        String code;
        String name;
        String type;
        Ubicacion location;
        Categoria category;
        UnidadM unit;
        ProductManager productManager;
        boolean iva;
        boolean ieps;
        BigDecimal iepsPercentage = null;
        boolean weighed;
        boolean bulk;
        BigDecimal price;
        Producto p;

        while (scannedRow <= lastRow) {
            row = sheet.getRow(scannedRow++);
            // Cleared so that a row whose code cannot be read is logged as "null --> message".
            code = null;
            try {
                if (CellReader.isDataRow(row)) {

                    code = readCode(row);
                    name = readName(row);
                    type = readType(row);
                    location = null;
                    // Fields are read in this order and the row stops at the first failure; a
                    // category created here stays even if the unit fails next.
                    category = readCategory(row);
                    unit = readUnit(row);
                    iva = readIva(row);
                    ieps = readIeps(row);
                    iepsPercentage = readIepsPercent(row);
                    weighed = readWeighed(row);
                    bulk = readBulk(row);
                    price = readPrice(row);

                    // Looked up by the upper-cased code, so abc and ABC match the same product.
                    p = Producto.lookupByClave(code);
                    // Only products that do not exist yet are created
                    if (p == null) {
                        // p is always null here, so the manager starts with no existing product.
                        productManager = new ProductManager(p);
                        productManager.saveProduct(name, type, false, category, true, weighed, bulk, location, null, unit, code, null, null, "", iva, ieps, false, iepsPercentage, null, "", null, null, false, null, null);
                        // A blank price cell gives null and no price update is made.
                        if (price != null) {
                            productManager.updatePrice(price, context);
                        }
                    }
                } else {
                    // Any row in range with no usable first cell, blank rows included, adds this
                    // line with no row number.
                    log += "tipo invalido debe ser texto\n";
                }
            } catch (ImportException iex) {
                log += code + " --> " + iex.getMessage() + "\n";
            } catch (AppException aex) {
                // Only ImportException and AppException are caught; any other exception leaves the
                // loop and escapes importProducts.
                log += code + " --> " + aex.getMessage() + "\n";
            }
        }
        return log;
    }

    /**
     * Text is tried first; if that fails for any reason the cell is read as a number, e.g. 1234
     * comes back as 1234.0 and setScale(0) gives "1234", while 12.5 cannot drop its fraction and
     * is rejected. The 13-character limit is checked before upper-casing.
     */
    private String readCode(HSSFRow row) throws ImportException {
        String code;

        int col = codeColumn;
        String colName = "the code";
        BigDecimal numCode = null;

        // The code may be stored as text or as a number
        try {
            code = CellReader.readString(row, colName, col, false);
        } catch (ImportException iex) {
            try {
                code = CellReader.readDecimal(row, colName, col, false).setScale(0).toString();
            } catch (ArithmeticException aex) {
                throw new ImportException(colName + " is not a whole number");
            }
        }

        if (code.length() > 13) {
            throw new ImportException(colName + " exceed 13 characters");
        }
        return code.toUpperCase();
    }

    private String readName(HSSFRow row) throws ImportException {
        String name;
        name = CellReader.readString(row, "in name", nameColumn, false);
        // Long names are cut to 150 characters rather than rejected.
        if (name.length() > 150) {
            name = name.substring(0, 150);
        }
        return name;
    }

    private String readType(HSSFRow row) throws ImportException {
        String type;
        int col = typeColumn;
        String colName = "in type";
        type = CellReader.readString(row, colName, col, false);

        // Matching is exact, so a lower-case p fails; surrounding spaces were already trimmed by
        // CellReader.
        if (!(type.equals(TYPE_PRODUCT) || type.equals(TYPE_SERVICE) || type.equals(TYPE_PACKAGE))) {
            throw new ImportException(colName + " not valid");
        }

        switch (type) {
            case TYPE_PRODUCT:
                return "product";
            case TYPE_SERVICE:
                return "service";
            default:
                return "package";
        }
    }

    private Categoria readCategory(HSSFRow row) throws ImportException, AppException {
        Categoria category;
        String c;
        int col = categoryColumn;
        String colName = "in category";
        // The category is required, so a blank cell fails before any lookup.
        c = CellReader.readString(row, colName, col, false);
        category = Categoria.findByNombre(c);
        // Unknown categories are created on the fly
        if (category == null) {
            CategoryEditor editor = new CategoryEditor();
            editor.save(c);
            category = editor.getCategory();
        }
        return category;
    }

    private UnidadM readUnit(HSSFRow row) throws ImportException, AppException {
        String u;
        int col = unitColumn;
        String colName = "unit of measure";
        u = CellReader.readString(row, colName, col, false);
        UnidadM unit = UnidadM.findByClave(u);
        // Unlike categories, unknown units are not created and the row fails.
        if (unit == null) {
            throw new ImportException(colName + " is not in catalog");
        }
        return unit;
    }

    /**
     * The flags are optional and a blank cell yields true; the same holds for the IEPS, weighed
     * and bulk flags.
     */
    private boolean readIva(HSSFRow row) throws ImportException {
        return CellReader.readFlag(row, "IVA", ivaColumn, true);
    }

    private boolean readIeps(HSSFRow row) throws ImportException {
        return CellReader.readFlag(row, "IEPS", iepsColumn, true);
    }

    private BigDecimal readIepsPercent(HSSFRow row) throws ImportException {
        // Null when blank; a text cell fails the numeric type check.
        return CellReader.readDecimal(row, "% IEPS", iepsPercentColumn, true);
    }

    private boolean readWeighed(HSSFRow row) throws ImportException {
        return CellReader.readFlag(row, "toma peso", weighedColumn, true);
    }

    private boolean readBulk(HSSFRow row) throws ImportException {
        return CellReader.readFlag(row, "a granel", bulkColumn, true);
    }

    private BigDecimal readPrice(HSSFRow row) throws ImportException {
        return CellReader.readDecimal(row, "precio", priceColumn, true);
    }

}
