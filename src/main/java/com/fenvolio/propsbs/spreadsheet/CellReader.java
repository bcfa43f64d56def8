/*
 * Reads typed values from Apache POI spreadsheet rows for an import. Every read goes through
 * readCellText, which rejects a missing or blank cell, checks the type, and returns trimmed text
 * or plain decimal text. The public readers convert that text and rewrap empty-cell or wrong-type
 * failures as ImportException prefixed with the field name. Formula cells are judged by their
 * cached result type, and isFilled and isBlankRow let a caller skip rows before reading them.
 */
package com.fenvolio.propsbs.spreadsheet;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public class CellReader {

    public static boolean isFilled(Row row) {
        // Only the first column is checked, so a row whose first cell is boolean, error or blank
        // counts as not filled.
        if (row != null && row.getCell(0) != null) {
            CellType cellType = cellTypeOf(row.getCell(0));
            return cellType == CellType.STRING 
                || cellType == CellType.NUMERIC;
        } else {
            return false;
        }
    }

    public static boolean isBlankRow(Row row) {
        // getFirstCellNum is negative for a row with no cells.
        if (row == null || row.getFirstCellNum() < 0) {
            return true;
        }

        // getLastCellNum is one past the last cell, so the upper bound is exclusive.
        for (int i = row.getFirstCellNum(); i < row.getLastCellNum(); i++) {
            Cell cell = row.getCell(i);

            if (cell != null) {
                CellType cellType = cellTypeOf(cell);

                // Cuando la celda es texto, SOLO se evalúa su contenido
                if (cellType == CellType.STRING) {
                    // Whitespace-only text still counts as blank.
                    if (!cell.getStringCellValue().trim().isEmpty()) {
                        return false;
                    }
                } else if (cellType != CellType.BLANK) {
                    // Cualquier otra celda no vacía → no es fila en blanco
                    return false;
                }
            }
        }

        return true;
    }

    public static String readString(
            Row row,
            String fieldName, 
            int columnIndex,
            boolean nullable) 
            throws ImportException 
    {
        try {
            return readCellText(
                row, 
                columnIndex, 
                nullable, 
                CellType.STRING
            );
        } catch (EmptyCellException | CellTypeException e) {
            // The message becomes the field name followed by the cell error text, such as null
            // value or column type not the one.
            throw new ImportException(fieldName 
                + " " + e.getMessage());
        }
    }

    public static String readStringOrDefault(
            Row row,
            String fieldName,
            int columnIndex,
            boolean nullable,
            String defaultVal
    ) throws ImportException {

        String val = readString(row, fieldName, columnIndex, nullable);
        // An empty value only arrives from a nullable whitespace-only text cell, because
        // readCellText rejects it otherwise; both null and empty map to defaultVal.
        return val == null || val.isEmpty() ? defaultVal : val;
    }

    public static boolean readFlag(
            Row row,
            String fieldName, 
            int columnIndex,
            boolean nullable) 
            throws ImportException 
    {
        // A nullable empty flag reads as true.
        return readFlagOrDefault(row, fieldName, columnIndex, nullable, true);
    }

    public static boolean readFlagOrDefault(
            Row row,
            String fieldName,
            int columnIndex,
            boolean nullable,
            boolean defaultVal
    ) throws ImportException {

        try {
            String val = readCellText(
                row,
                columnIndex,
                nullable,
                CellType.STRING
            );

            // An absent or empty value only reaches this point when nullable is true.
            if (val == null || val.isEmpty()) {
                return defaultVal;
            }

            // Matching ignores case: s, Si and true map to true, and n, No and 0 map to false.
            val = val.trim().toUpperCase();

            if (val.equals("S")
                    || val.equals("SI")
                    || val.equals("SÍ")
                    || val.equals("TRUE")
                    || val.equals("1")) {
                return true;
            }

            if (val.equals("N")
                    || val.equals("NO")
                    || val.equals("FALSE")
                    || val.equals("0")) {
                return false;
            }

            // This ImportException is not caught below, since that catch only handles the two cell
            // exceptions.
            throw new ImportException(
                fieldName + " valor no valido, use S o N"
            );

        } catch (EmptyCellException | CellTypeException e) {
            throw new ImportException(fieldName + " " + e.getMessage());
        }
    }

    public static BigDecimal readDecimal(
            Row row,
            String fieldName,
            int columnIndex,
            boolean nullable) 
            throws ImportException 
    {
        try {
            String val = readCellText(
                row, 
                columnIndex, 
                nullable, 
                CellType.NUMERIC
            );

            // Numeric text is never empty, so this only happens as null, when nullable is true and
            // the cell is missing or blank.
            if (val == null || val.isEmpty()) {
                return null;
            }

            try {
                // The text already comes from a BigDecimal, so a cell holding 12.50 arrives as
                // 12.5.
                return new BigDecimal(val);
            } catch (NumberFormatException e) {
                throw new ImportException(
                    fieldName + " is not valid"
                );
            }

        } catch (EmptyCellException | CellTypeException e) {
            throw new ImportException(
                fieldName + " " + e.getMessage()
            );
        }
    }

    public static BigDecimal readDecimalOrDefault(
            Row row,
            String fieldName,
            int columnIndex,
            boolean nullable,
            BigDecimal defaultVal
    ) throws ImportException {

        BigDecimal val = readDecimal(
            row,
            fieldName,
            columnIndex,
            nullable
        );

        return val == null ? defaultVal : val;
    }

    public static Integer readIntegerOrDefault(
            Row row,
            String fieldName,
            int columnIndex,
            boolean nullable,
            Integer defaultVal
    ) throws ImportException {

        BigDecimal decimal = readDecimal(
            row,
            fieldName,
            columnIndex,
            nullable
        );

        if (decimal == null) {
            return defaultVal;
        }

        try {
            // intValueExact rejects a fractional part or a value outside the int range: 3.0 reads
            // as 3, while 3.5 fails.
            return decimal.intValueExact();
        } catch (ArithmeticException e) {
            throw new ImportException(
                fieldName + " debe ser un numero entero"
            );
        }
    }

    public static String readCellText(
            Row row,
            int columnIndex,
            boolean nullable,
            CellType expectedType
    ) throws EmptyCellException, CellTypeException {

        // The checks run in this order: missing row, missing or blank cell, wrong type, then empty
        // text. nullable turns the first two into null.
        if (row == null) {
            if (nullable) {
                return null;
            } else {
                throw new EmptyCellException("null value");
            }
        }

        Cell cell = row.getCell(columnIndex);

        if (cell == null || cellTypeOf(cell) == CellType.BLANK) {
            if (nullable) {
                return null;
            } else {
                throw new EmptyCellException("null value");
            }
        }

        // A numeric cell read as STRING, or the reverse, fails here; no conversion is attempted.
        if (cellTypeOf(cell) != expectedType) {
            throw new CellTypeException("column type not the one");
        }

        String value;

        if (expectedType == CellType.STRING) {
            value = cell.getStringCellValue().trim();
        } else { // NUMERIC
            double val = cell.getNumericCellValue();
            // valueOf takes the double's shortest decimal form, and stripTrailingZeros with
            // toPlainString avoids exponents: 1200.0 becomes 1.2E+3 and then 1200.
            value = BigDecimal
                .valueOf(val)
                .stripTrailingZeros()
                .toPlainString();
        }

        // Only a text cell made of spaces can be empty here.
        if (!nullable && value.isEmpty()) {
            throw new EmptyCellException("null value");
        }

        return value;
    }

    private static CellType cellTypeOf(Cell cell) {
        // Formula results are read as cached, without evaluating the formula again.
        return cell.getCellType() == CellType.FORMULA
            ? cell.getCachedFormulaResultType()
            : cell.getCellType();
    }
}
