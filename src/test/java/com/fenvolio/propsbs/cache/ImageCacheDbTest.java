/*
 * Runs CacheWarmer with a logo and a banner image and checks that ImageCache returns the logo,
 * banner, category image and product image. It then deletes the last two files by their hash. The
 * images are small JPEGs told apart by width. The logo and banner files the warmer writes are
 * backed up before the run and put back afterwards.
 */
package com.fenvolio.propsbs.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * CacheWarmer, as the start runs it with the branch's logo and banner, writes the logos and the
 * images of the active categories and products under their hash; ImageCache reads them back as
 * PNG and deletes them by the same name.
 */
class ImageCacheDbTest {

    /**
     * A black JPEG of the given width and height 3; only the width is checked later, to tell which
     * image came back.
     */
    private static byte[] jpeg(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    void warmerWritesLogosCategoryAndProductImagesAndTheCacheReadsThem() throws Exception {
        CatalogDb.connect();
        byte[] categoryImage = jpeg(6);
        byte[] productImage = jpeg(7);
        Categoria category = new Categoria();
        category.setNombre(CatalogDb.suffix + " imagen " + System.nanoTime());
        category.setEstatus(true);
        category.setImagen(categoryImage);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(category);
        });
        Producto product = CatalogDb.newProduct("IMG" + System.nanoTime() % 100000000, "Producto con imagen");
        TransactionRunner.defaultTemplate.execute(em -> {
            em.find(Producto.class, product.getId()).setImagen(productImage);
        });

        File logo = new File(AppPaths.SALE_IMAGE_FILE);
        File banner = new File(AppPaths.TICKET_IMAGE_FILE);
        // The existing logo and banner bytes are kept, or null if the file is absent, so finally
        // can restore or remove what the warmer wrote.
        byte[] logo0 = logo.exists() ? Files.readAllBytes(logo.toPath()) : null;
        byte[] banner0 = banner.exists() ? Files.readAllBytes(banner.toPath()) : null;
        try {
            // Widths 5 and 4 go to the logo and banner; 6 and 7 belong to the category and product
            // saved above.
            new CacheWarmer(jpeg(5), jpeg(4)).run();
            assertNotNull(ImageCache.openLogoStream());
            assertNotNull(ImageCache.openBannerStream());

            String categoryHash = Basics.getImageHash(categoryImage);
            byte[] png = ImageCache.readCategoryImageBytes(categoryHash);
            // The cached file is read as PNG and must decode to the category image's width of 6.
            assertEquals(6, ImageIO.read(new ByteArrayInputStream(png)).getWidth());
            Producto stored = Producto.findById(product.getId());
            assertEquals(Basics.getImageHash(productImage), stored.getImagenHash());
            assertEquals(7, ImageIO.read(new ByteArrayInputStream(stored.getImageBytes(true))).getWidth());
            // An unknown hash yields null rather than an exception.
            assertNull(ImageCache.readProductImageBytes("no-such-hash"));

            // deleteCategoryImage receives the in-memory category, which has no hash until it is
            // set here to the name the file was written under.
            category.setImagenHash(categoryHash);
            ImageCache.deleteCategoryImage(category);
            assertFalse(new File(AppPaths.CAT_IMAGE_DIR + categoryHash).exists());
            ImageCache.deleteProductImage(stored);
            assertFalse(new File(AppPaths.PRODUCT_IMAGE_DIR + stored.getImagenHash()).exists());
            // Deleting a product image leaves its directory in place.
            assertTrue(new File(AppPaths.PRODUCT_IMAGE_DIR).isDirectory());
        } finally {
            restore(logo, logo0);
            restore(banner, banner0);
        }
    }

    /**
     * Null means the file did not exist before the test, so it is deleted; otherwise the earlier
     * bytes are written back.
     */
    private static void restore(File file, byte[] bytes) throws Exception {
        if (bytes == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), bytes);
        }
    }
}
