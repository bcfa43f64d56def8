package com.fenvolio.propsbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenvolio.propsbs.branch.SucursalEditor;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The branch colours read back as written, and the image cache reads a cached product image.
 */
class BranchColorsAndImagesTest {

    @Test
    void primaryAndSecondaryColoursAreKeptApart() {
        Sucursal branch = new Sucursal();
        SucursalEditor editor = new SucursalEditor(branch);
        editor.setPrimaryColor(new Color(255, 0, 16));
        editor.setSecondaryColor(new Color(1, 2, 3));
        assertEquals("#ff0010", branch.getVentaColor());
        assertEquals(new Color(255, 0, 16), editor.getPrimaryColor());
        assertEquals(new Color(1, 2, 3), editor.getSecondaryColor());
    }

    @Test
    void cachedProductImageIsReadAsPng() throws Exception {
        new File(AppPaths.PRODUCT_IMAGE_DIR).mkdirs();
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", new File(AppPaths.PRODUCT_IMAGE_DIR + "core-test-hash"));
        byte[] png = ImageCache.readProductImageBytes("core-test-hash");
        assertNotNull(png);
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(4, read.getWidth());
        assertNull(ImageCache.readProductImageBytes("no-such-hash"));
        new File(AppPaths.PRODUCT_IMAGE_DIR + "core-test-hash").delete();
    }
}
