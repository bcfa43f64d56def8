/*
 * Renders a QR code as an in-memory PNG. The content is either a string used as is, or a query
 * string built from issuer RFC, receiver RFC, total and UUID. The constructor chosen decides
 * which, since buildContent returns the raw string whenever it is non-null.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

import javax.imageio.ImageIO;

public class QrCodeGenerator
{
    private final String rawContent;
    private final String issuerRfc;
    private final String rfcReceptor;
    private final BigDecimal total;
    private final String uuid;

    public QrCodeGenerator(String issuerRfc, String rfcReceptor, BigDecimal total, String uuid)
    {
        this.issuerRfc = issuerRfc;
        this.rfcReceptor = rfcReceptor;
        this.total = total;
        this.uuid = uuid;
        this.rawContent = null;
    }

    public QrCodeGenerator(String rawContent)
    {
        this.issuerRfc = null;
        this.rfcReceptor = null;
        this.total = null;
        this.uuid = null;
        this.rawContent = rawContent;
    }

    private String buildContent()
    {
        if (rawContent != null)
            return rawContent;

        // The total is formatted as a double with six decimals in a field 16 characters wide, so
        // 1234.5 becomes five spaces followed by 1234.500000.
        return String.format("?re=%s&rr=%s&tt=%16.6f&id=%s", issuerRfc, rfcReceptor,
                             total.doubleValue(), uuid);
    }

    public ByteArrayInputStream renderPng() throws WriterException, IOException
    {
        // Encoding asks for a 400 by 400 matrix at the lowest error correction level, L.
        int size = 400;
        String fileType = "png";
        Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix byteMatrix = qrCodeWriter.encode(buildContent(),
                                                   BarcodeFormat.QR_CODE, size, size, hintMap);
        // The image size comes from the returned matrix, whose width is used for both sides,
        // rather than from the requested 400.
        int CrunchifyWidth = byteMatrix.getWidth();
        BufferedImage image = new BufferedImage(CrunchifyWidth, CrunchifyWidth,
                                                BufferedImage.TYPE_INT_RGB);
        image.createGraphics();

        Graphics2D graphics = (Graphics2D) image.getGraphics();
        // The image is first painted white, then each set module of the matrix is drawn as one
        // black pixel at its x, y position.
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, CrunchifyWidth, CrunchifyWidth);
        graphics.setColor(Color.BLACK);

        for (int i = 0; i < CrunchifyWidth; i++)
        {
            for (int j = 0; j < CrunchifyWidth; j++)
            {
                if (byteMatrix.get(i, j)) graphics.fillRect(i, j, 1, 1);
            }
        }

        // The PNG is written to a byte buffer and returned as a new input stream over those bytes.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ImageIO.write(image, fileType, outputStream);
        return new ByteArrayInputStream(outputStream.toByteArray());
    }
}
