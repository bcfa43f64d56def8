/*
 * Fills the on-disk image cache in one transaction obtained from AppConfig.transactionRunner. It
 * creates the two cache directories, writes the two default images it was constructed with, then
 * queries active categories and products that have images and hands each one to ImageCache with
 * isNew false. Directories must exist before any write, so that step runs first. Only missing
 * entity files are written; existing ones are left as they are. An AppException from the runner is
 * logged at SEVERE and does not propagate out of run.
 */
package com.fenvolio.propsbs.cache;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ImageCacheLoader implements Runnable {

	private final byte[] defaultCategoriaImage;
	private final byte[] defaultProductoImage;

	public ImageCacheLoader(byte[] defaultCategoriaImage,
			byte[] defaultProductoImage) {
		this.defaultCategoriaImage = defaultCategoriaImage;
		this.defaultProductoImage = defaultProductoImage;
	}

	@Override
	public void run() {
		try {
			// The lambda parameter is the EntityManager that the transaction runner supplies.
			AppConfig.transactionRunner.execute(EntityManager -> {
				// Must run before any write, because FileOutputStream cannot create a file in a
				// missing directory. The writes would then only log warnings.
				ensureCacheDirectories();
				setDefaultImages();
				cacheActiveCategorias(EntityManager);
				cacheActiveProductos(EntityManager);
			});
		} catch (AppException me) {
			Logger.getGlobal().log(Level.SEVERE, me.getMessage(), me);
		}
	}

	private void setDefaultImages() {
		// The default image files are overwritten on every run, except when the array passed in is
		// null.
		ImageCache.writeFile(AppPaths.SALE_IMAGE_FILE, defaultCategoriaImage);
		ImageCache.writeFile(AppPaths.TICKET_IMAGE_FILE, defaultProductoImage);
	}

	private void cacheActiveCategorias(EntityManager EntityManager) {
		// When the EntityManager is already closed, the query step is skipped instead of failing.
		if (EntityManager.isOpen()) {
			Query query = EntityManager.createNamedQuery("Categoria.findAllActiveWithImage");
			
			List<Categoria> categoriaList = query.getResultList();
			for (Categoria categoria : categoriaList) {
				ImageCache.cacheCategoriaImage(false, categoria);
			}
		}
	}

	private void cacheActiveProductos(EntityManager EntityManager) {
		if (EntityManager.isOpen()) {
			Query q = EntityManager
					.createNamedQuery("Producto.findAllActiveWithImage");
			q.setHint("eclipselink.JDBC_FETCH_SIZE", "100");
			List<Producto> productoList = q.getResultList();
			for (Producto producto : productoList) {
				ImageCache.cacheProductoImage(false, producto);
			}
		}
	}

	/**
	 * mkdirs also creates any missing parent directories of each path.
	 */
	private void ensureCacheDirectories() {
		File catDir = new File(AppPaths.CAT_IMAGE_DIR);
		File proDir = new File(AppPaths.PRODUCT_IMAGE_DIR);
		if (!catDir.exists()) {
			catDir.mkdirs();
		}
		if (!proDir.exists()) {
			proDir.mkdirs();
		}
	}
}
