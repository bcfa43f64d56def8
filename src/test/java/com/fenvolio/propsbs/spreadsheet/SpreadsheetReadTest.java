/*
 * Checks CellReader on an in-memory HSSF workbook that is never written to disk, and checks
 * SpanishMoneyWords.formatAmount on whole, fractional and million amounts. The CellReader calls
 * take the row, a field label, a zero-based column and a flag that marks the cell as optional.
 * Each amount comes back as parenthesised upper-case words, then PESO or PESOS, two-digit cents
 * over 100, and MN.
 */
package com.fenvolio.propsbs.spreadsheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

/**
 * Cell reading on a small workbook made here, and amounts in Spanish words.
 */
class SpreadsheetReadTest {

    @Test
    void cellsAreReadByType() throws Exception {
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            HSSFSheet sheet = book.createSheet("Productos");
            HSSFRow row = sheet.createRow(0);
            row.createCell(0).setCellValue("ABC-1");
            row.createCell(1).setCellValue(12.5);
            row.createCell(2).setCellValue("SI");

            // A row with cells counts as filled; the new row 1 has none and does not.
            assertTrue(CellReader.isFilled(row));
            assertFalse(CellReader.isFilled(sheet.createRow(1)));
            assertEquals("ABC-1", CellReader.readString(row, "code", 0, false));
            // compareTo is used because BigDecimal.equals also compares scale, and the value read
            // from a double cell may have a scale other than "12.5".
            assertEquals(0, new BigDecimal("12.5").compareTo(CellReader.readDecimal(row, "price", 1, false)));
            // The text "SI" in column 2 reads as true.
            assertTrue(CellReader.readFlag(row, "active", 2, false));
            // An empty optional cell gives null; an empty required one is refused.
            assertNull(CellReader.readString(row, "note", 5, true));
            // Column 5 was never created, so with the optional flag false the empty cell raises
            // ImportException.
            assertThrows(ImportException.class, () -> CellReader.readString(row, "note", 5, false));
        }
    }

    @Test
    void amountInWords() {
        SpanishMoneyWords words = new SpanishMoneyWords();
        // The cents always take two digits, so 0.05 shows as "05".
        assertEquals("(DOS PESOS 05/100 MN)", words.formatAmount(new BigDecimal("2.05")));
        assertEquals("(UN MIL DOSCIENTOS CINCUENTA PESOS 50/100 MN)", words.formatAmount(new BigDecimal("1250.50")));
    }

    @Test
    void amountsBelowTwoAndWithoutCentsInWords() {
        SpanishMoneyWords words = new SpanishMoneyWords();
        // Zero pesos is written as CERO, and 1 takes the singular UN PESO.
        assertEquals("(CERO PESOS 75/100 MN)", words.formatAmount(new BigDecimal("0.75")));
        assertEquals("(UN PESO 50/100 MN)", words.formatAmount(new BigDecimal("1.50")));
        // A whole amount with no fraction still shows "00" cents.
        assertEquals("(DOS PESOS 00/100 MN)", words.formatAmount(new BigDecimal("2")));
    }

    @Test
    void millionsInWords() {
        SpanishMoneyWords words = new SpanishMoneyWords();
        // A zero group still leaves its spaces; only the words are checked.
        assertEquals("(UN MILLON PESOS 00/100 MN)",
                words.formatAmount(new BigDecimal("1000000.00")).replaceAll(" +", " "));
        // 2500000 splits into a millions group of 2, written in the plural MILLONES, and a
        // thousands group of 500, written QUINIENTOS MIL.
        assertEquals("(DOS MILLONES QUINIENTOS MIL PESOS 00/100 MN)",
                words.formatAmount(new BigDecimal("2500000.00")).replaceAll(" +", " "));
    }
}
