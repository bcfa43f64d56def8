/*
 * Checks that the QR code made for a stamped invoice decodes back to its verification query
 * string. The billing database is started once for the class. A product and a stamped bill are
 * created through BillingDb. The PNG bytes from QrCodeGenerator are read into an image, and ZXing
 * decodes its pixels into text that must name the issuer, the receiver, the total and the UUID.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.billing.BillingDb;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8: the verification QR code of a stamped invoice, rendered as PNG and read back. */
class QrCodeGeneratorTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void stampedInvoiceQrCodeCarriesItsVerificationData() throws Exception {
        Producto p = BillingDb.product("qr" + BillingDb.suffix, "Foco", "50202306", BigDecimal.ZERO);
        Factura invoice = BillingDb.stampedBill(BillingDb.client("XAXX010101000"), p, new BigDecimal("1234.50"));

        BufferedImage png = ImageIO.read(new QrCodeGenerator(invoice.getRfcsEmisorId().getRfc(),
                invoice.getRfcReceptor(), invoice.getTotal(), invoice.getUuid()).renderPng());

        // With the scan size equal to the width, the rows are packed one after another.
        // RGBLuminanceSource expects that layout for a width by height image.
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
        // The total 1234.50 is expected padded with leading spaces and carrying six decimals. The
        // assertion therefore pins the exact text the generator writes, not only the amount.
        assertEquals("?re=" + BillingDb.ISSUER_RFC + "&rr=XAXX010101000&tt=     1234.500000&id="
                + invoice.getUuid(), text);
    }
}
