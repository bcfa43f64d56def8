/*
 * Checks that ProductService recognises scale barcodes of 13 digits starting with 2, and splits
 * one into a product code and a quantity.
 */
package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Scale barcodes (job 3): 13 digits starting with 2 give a product code and an amount.
 */
class CatalogCodesTest {

    @Test
    void scaleBarcodeGivesCodeAndAmount() {
        assertTrue(ProductService.isScaleBarcode("2123456012345"));
        // A leading 1 is rejected, and so is a code only twelve digits long.
        assertFalse(ProductService.isScaleBarcode("1123456012345"));
        assertFalse(ProductService.isScaleBarcode("212345601234"));

        // For 2123456012345 the code is the six digits after the leading 2, and the expected
        // amount is 12.34.
        QuantityLine line = ProductService.parseScaleBarcode("2123456012345");
        assertEquals("123456", line.productCode);
        // compareTo ignores scale, so the check holds whatever number of decimals the parser
        // gives.
        assertEquals(0, new BigDecimal("12.34").compareTo(line.quantity));
    }
}
