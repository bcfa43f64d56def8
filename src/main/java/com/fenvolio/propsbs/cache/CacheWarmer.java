/*
 * Fills the on-disk image cache in one pass and is meant to run as a Runnable. run opens a single
 * transaction through TransactionRunner.defaultTemplate. Inside it, the code creates the category
 * and product image directories, writes the two arrays given to the constructor to the sale and
 * ticket image files, and hands each active category and product with an image to ImageCache. The
 * directories are created first because every later write needs them. A DataAccessException is
 * logged as severe and not rethrown.
 */
package com.fenvolio.propsbs.cache;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates the image cache directories and writes the logo images and the
 * images of every active category and product to disk ({@link ImageCache}).
 */
public class CacheWarmer implements Runnable {
	/**
	 * Written to SALE_IMAGE_FILE on every run, replacing any existing file; a null array is
	 * skipped by ImageCache.writeFile.
	 */
	private final byte[] logoBytes;
	private final byte[] bannerBytes;
	
	public CacheWarmer(byte[] logoBytes, byte[] bannerBytes) {
		this.logoBytes = logoBytes;
		this.bannerBytes = bannerBytes;
	}

	@Override
	public void run() {
		try {
			TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> {
				ensureCacheDirectories();
				saveLogoImages();
				cacheCategoryImages(manager);
				cacheProductImages(manager);
			});
		} catch (DataAccessException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
		}
	}

	private void saveLogoImages() {
		ImageCache.writeFile(AppPaths.SALE_IMAGE_FILE, this.logoBytes);
		ImageCache.writeFile(AppPaths.TICKET_IMAGE_FILE, this.bannerBytes);
	}

	@SuppressWarnings("unchecked")
	private void cacheCategoryImages(EntityManager manager) {
		if(manager.isOpen()) {
			List<Categoria> categorias = manager.createNamedQuery("Categoria.findAllActiveWithImage").getResultList();
			// ImageCache stores a missing hash in its own transaction; detached, the rows read here
			// are not flushed again with their old version.
			manager.clear();
			for (Categoria categoria : categorias) {
				// With override false, a file already stored under the same hash is kept, so
				// rerunning writes only images not yet on disk.
				ImageCache.cacheCategoryImage(false, categoria);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void cacheProductImages(EntityManager manager) {
		if(manager.isOpen()) {
			Query  query = manager.createNamedQuery("Producto.findAllActiveWithImage");
			// EclipseLink hint that asks the driver to fetch result rows 100 at a time.
			query.setHint("eclipselink.JDBC_FETCH_SIZE", "100");
			List<Producto> productos = query.getResultList();
			// Cleared for the same reason as the category list, before ImageCache may store hashes
			// in its own transaction.
			manager.clear();
			for (Producto producto : productos) {
				ImageCache.cacheProductImage(false, producto);
			}
		}
	}

	private void ensureCacheDirectories() {
		File imageCacheDir = new File(AppPaths.CAT_IMAGE_DIR);
		File productImageCacheDir = new File(AppPaths.PRODUCT_IMAGE_DIR);
		// mkdirs also creates missing parents; its result is not checked, so a failure shows up
		// later as a logged warning from ImageCache.writeFile.
		if (!imageCacheDir.exists()) {
			imageCacheDir.mkdirs();
		}
		if (!productImageCacheDir.exists()) {
			productImageCacheDir.mkdirs();
		}
	}

}
