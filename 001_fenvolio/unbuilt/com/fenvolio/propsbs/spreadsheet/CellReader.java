/*
 * Reads typed values from the cells of an HSSF spreadsheet row for the sheet importers. readCell
 * does the checking: it applies the nullable flag to missing or blank cells, rejects a cell whose
 * type differs from the one asked for, and returns text trimmed or a number as the text of its
 * double. readString, readFlag and readDecimal call it and turn its EmptyCellException or
 * CellTypeException into an ImportException whose message starts with the column name.
 */
package com.fenvolio.propsbs.spreadsheet;

import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.usermodel.CellType;

public class CellReader {

    /**
     * A row counts as data only if it exists and column 0 holds text or a number; rows with a
     * blank, formula or other first cell are not imported.
     */
    public static boolean isDataRow(HSSFRow row) {
        return (row != null && row.getCell(0) != null
                && (row.getCell(0).getCellType() == CellType.STRING || row.getCell(0).getCellType() == CellType.NUMERIC));
    }

    public static String readString(HSSFRow row, String colName, int col, boolean isNullable) throws ImportException {
        try {
            return readCell(row, col, isNullable, CellType.STRING);
        } catch (EmptyCellException | CellTypeException iex) {
            throw new ImportException(colName + " " + iex.getMessage());
        }
    }

    public static boolean readFlag(HSSFRow row, String colName, int col, boolean isNullable) throws ImportException {
        try {
            String flag = readCell(row, col, isNullable, CellType.STRING);
            if (flag == null || flag.isEmpty()) {
                // A missing or blank flag counts as S and returns true; any other text besides S
                // or N is rejected.
                return true;
            }
            if (!(flag.equals("S") || flag.equals("N"))) {
                throw new ImportException(colName + " valor no valido");
            }
            return flag.equals("S");
        } catch (EmptyCellException | CellTypeException iex) {
            throw new ImportException(colName + " " + iex.getMessage());
        }
    }

    public static BigDecimal readDecimal(HSSFRow row, String colName, int col, boolean isNullable) throws ImportException {
        try {
            // The number arrives as the text of a double, so a cell holding 3 gives "3.0" and a
            // BigDecimal of 3.0 with scale 1.
            String number = readCell(row, col, isNullable, CellType.NUMERIC);
            if (number == null || number.isEmpty()) {
                return null;
            }
            try {
                return new BigDecimal(number);
            } catch (NumberFormatException nfex) {
                throw new ImportException(colName + " is not valid");
            }
        } catch (EmptyCellException | CellTypeException iex) {
            throw new ImportException(colName + " " + iex.getMessage());
        }
    }

    /**
     * row must not be null; col is a zero-based column index.
     */
    public static String readCell(HSSFRow row, int col, boolean isNullable, CellType cellType) throws EmptyCellException, CellTypeException {

        // Required cells fail here when missing or BLANK, before any type check.
        if (!isNullable && (row.getCell(col) == null || row.getCell(col).getCellType() == CellType.BLANK)) {
            throw new EmptyCellException("null value");
        }
        // A missing nullable cell returns here before getCellType is called, and a blank nullable
        // cell also gives null.
        if ((isNullable && row.getCell(col) == null) || (row.getCell(col).getCellType() == CellType.BLANK)) {
            return null;
        }
        if (row.getCell(col).getCellType() != cellType) {
            throw new CellTypeException("column type not the one");
        }
        String value;

        if (cellType == CellType.STRING) {
            value = row.getCell(col).getStringCellValue().trim();
        } else {
            value = row.getCell(col).getNumericCellValue() + "";
        }

        // A required text cell holding only spaces trims to empty and counts as missing.
        if (!isNullable && value.isEmpty()) {
            throw new EmptyCellException("null value");
        }
        return value;
    }

}
