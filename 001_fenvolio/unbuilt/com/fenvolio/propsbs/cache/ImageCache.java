/*
 * Keeps category and product images as files under two directories, one file per entity, named by
 * the entity id, and reads them back as PNG byte arrays. The loaders decode the stored file with
 * ImageIO and re-encode it as PNG. The two default images come from fixed files and are wrapped in
 * a ByteArrayInputStream. The cache methods write an entity's image only when the caller marks it
 * new or no file exists yet. I/O failures are logged to the global logger and give null or no file
 * rather than an exception.
 */
package com.fenvolio.propsbs.cache;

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

public class ImageCache {

	public static ByteArrayInputStream getDefaultCategoriaImage() {
		// Returns null both when the file is missing and when it cannot be decoded as an image.
		if (fileExists(AppPaths.SALE_IMAGE_FILE)) {
			byte[] bytes = readImageFile(AppPaths.SALE_IMAGE_FILE);
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		}
		return null;
	}

	public static ByteArrayInputStream getDefaultProductoImage() {
		if (fileExists(AppPaths.TICKET_IMAGE_FILE)) {
			byte[] bytes = readImageFile(AppPaths.TICKET_IMAGE_FILE);
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		}
		return null;
	}

	public static byte[] loadCategoriaImage(Integer id) {
		// The path is the directory constant joined to the id by string concatenation, so a null
		// id gives a name ending in "null".
		return readImageFile(AppPaths.CAT_IMAGE_DIR + id);
	}

	public static byte[] loadProductoImage(Integer id) {
		return readImageFile(AppPaths.PRODUCT_IMAGE_DIR + id);
	}

	public static void cacheCategoriaImage(boolean isNew, Categoria categoria) {
		String filename = AppPaths.CAT_IMAGE_DIR + categoria.getId();
		// An existing file is kept unless isNew is true, so this call alone never refreshes an
		// image that is already cached.
		if (isNew || !fileExists(filename)) {
			// When the entity has no image bytes, writeFile gets null and no file is created.
			writeFile(filename, categoria.readImagen(false));
		}
	}

	public static void deleteCategoriaImage(Categoria categoria) {
		String filename = AppPaths.CAT_IMAGE_DIR + categoria.getId();
		if (fileExists(filename)) {
			File f = new File(filename);
			f.delete();
		}
	}

	public static void cacheProductoImage(boolean isNew, Producto preoducto) {
		String filename = AppPaths.PRODUCT_IMAGE_DIR + preoducto.getId();
		if (isNew || !fileExists(filename)) {
			writeFile(filename, preoducto.readImagen(false));
		}
	}

	public static void deleteProductoImage(Producto preoducto) {
		String filename = AppPaths.PRODUCT_IMAGE_DIR + preoducto.getId();
		if (fileExists(filename)) {
			File f = new File(filename);
			f.delete();
		}
	}

	/**
	 * Package-private so that ImageCacheLoader can share the same helpers.
	 */
	static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * A null array writes nothing. FileOutputStream truncates an existing file before writing, and
	 * errors are logged at WARNING instead of being thrown.
	 */
	static void writeFile(String file, byte[] imageBytes) {
		if (imageBytes != null) {
			try (FileOutputStream f = new FileOutputStream(file)) {
				f.write(imageBytes);
			} catch (FileNotFoundException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			} catch (IOException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			}
		}
	}

	/**
	 * Any format ImageIO can decode comes back as PNG bytes, so callers never see the stored
	 * encoding.
	 */
	private static byte[] readImageFile(String fname) {
		File imgFile = new File(fname);
		if (imgFile.exists()) {
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
				BufferedImage img = ImageIO.read(imgFile);
				// ImageIO.read returns null for unrecognised formats; null is then returned rather
				// than passed to write.
				if (img == null) {
					return null;
				}
				ImageIO.write(img, "png", baos);
				return baos.toByteArray();
			} catch (IOException e) {
				Logger.getGlobal().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return null;
	}
}
