package com.fenvolio.propsbs.cache;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.model.CategoryEditor;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * On-disk cache of the logo, category and product images.
 */
public class ImageCache {

	// ------------------------------------------------------------------
	// Stream openers
	// ------------------------------------------------------------------
	
	public static ByteArrayInputStream openLogoStream() {
		// Returns null when no logo file exists or it cannot be read; the file is re-encoded as
		// PNG, not returned as stored.
		if (fileExists(AppPaths.SALE_IMAGE_FILE)) {
			byte[] bytes = readImageAsPng(AppPaths.SALE_IMAGE_FILE);
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		}
		return null;
	}

	public static ByteArrayInputStream openBannerStream() {
		if (fileExists(AppPaths.TICKET_IMAGE_FILE)) {
			byte[] bytes = readImageAsPng(AppPaths.TICKET_IMAGE_FILE);
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		}
		return null;
	}
	
	/**
	 * Reads a cached category image as PNG bytes.
	 * 
	 * @param imagenHash
	 * @return the PNG bytes, or {@code null} if the file is missing or unreadable
	 */
	public static byte[] readCategoryImageBytes(String imagenHash) {
		// The file name is appended directly to the directory path, so the directory value must
		// end with a separator.
		return readImageAsPng(AppPaths.CAT_IMAGE_DIR + imagenHash);
	}
	
	public static byte[] readProductImageBytes(String imagenHash) {
		return readImageAsPng(AppPaths.PRODUCT_IMAGE_DIR + imagenHash);
	}

	/**
	 * Reads the cached image of the product with this id (files are named by the image hash, so
	 * the product is looked up first). Null when the product, its hash or the file is missing.
	 */
	public static byte[] loadProductoImage(Integer id) {
		try {
			Producto producto = id == null ? null : Producto.findById(id);
			if (producto == null || producto.getImagenHash() == null) {
				return null;
			}
			return readProductImageBytes(producto.getImagenHash());
		} catch (DataAccessException e) {
			Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			return null;
		}
	}

	// ------------------------------------------------------------------
	// Category images
	// ------------------------------------------------------------------
	public static void cacheCategoryImage(boolean override, Categoria categoria) {
		// An image without a hash has its hash computed first, because the hash is the cache file
		// name; a failure is logged and the code still continues with whatever getImagenHash
		// returns.
		if(categoria.hasUnhashedImage()) {
			try {
				CategoryEditor.refreshImageHash(categoria);
			} catch (DataAccessException e) {
				Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			}
		}
		String path = AppPaths.CAT_IMAGE_DIR + categoria.getImagenHash();
		// With override false an existing file is kept, so a changed image is only rewritten when
		// it gets a new hash or override is true.
		if (override || !ImageCache.fileExists(path)) {
			ImageCache.writeFile(path, categoria.getImagenDecoded(false));
		}
	}

	public static void deleteCategoryImage(Categoria categoria) {
		String path = AppPaths.CAT_IMAGE_DIR + categoria.getImagenHash();
		if (ImageCache.fileExists(path)) {
			new File(path).delete();
		}
	}
	
	// ------------------------------------------------------------------
	// Product images
	// ------------------------------------------------------------------
	public static void cacheProductImage(boolean override, Producto producto) {
		// Same order as for categories: the hash is refreshed before it is used as the file name.
		if (producto.isImageUnhashed()) {
			try {
				ProductService productService = new ProductService(producto);
				productService.updateImageHash();
			} catch (DataAccessException e) {
				Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
			}
		}
		String path = AppPaths.PRODUCT_IMAGE_DIR + producto.getImagenHash();
		if (override || !ImageCache.fileExists(path)) {
			ImageCache.writeFile(path, producto.getImageBytes(false));
		}
	}

	public static void deleteProductImage(Producto producto) {
		String path = AppPaths.PRODUCT_IMAGE_DIR + producto.getImagenHash();
		if (ImageCache.fileExists(path)) {
			new File(path).delete();
		}
	}

	// ------------------------------------------------------------------
	// Helpers
	// ------------------------------------------------------------------
	static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Null bytes are ignored. An existing file is overwritten, and errors are only logged at
	 * WARNING.
	 */
	static void writeFile(String path, byte[] bytes) {
		if (bytes != null) {
			try (FileOutputStream fos = new FileOutputStream(path)) {
				fos.write(bytes);
			} catch (FileNotFoundException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			} catch (IOException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			}
		}
	}

	// Reads an image file and re-encodes it as PNG.
	private static byte[] readImageAsPng(String path) {
		File file = new File(path);
		if (file.exists()) {
			try (ByteArrayOutputStream fos = new ByteArrayOutputStream()) {
				// ImageIO.read returns null for a format it cannot decode, and null is returned
				// then; otherwise the result is PNG whatever the stored format was.
				BufferedImage image = ImageIO.read(file);
				if (image == null) {
					return null;
				}
				ImageIO.write(image, "png", fos);
				return fos.toByteArray();
			} catch (IOException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
				return null;
			}
		}
		return null;
	}
}
