/*
 * Creates, updates and deletes product categories, each change in its own transaction. An editor
 * holds one category. Saving persists it when it is new and merges it otherwise, keeping the
 * managed copy that merge returns for later calls. Deletion is static and refuses categories that
 * still have subcategories or products.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Editor de categoría 
 */
public class CategoryEditor {
    
    private Categoria category;

    public static void deleteCategory(Categoria item) throws AppException {
        AppConfig.transactionRunner.runInTransaction((EntityManager em) -> {
            // no eliminar caegoría con sub-categorías
            List<Categoria> subCat = Categoria.findChildren((Categoria) item, em);
            // Both checks throw before remove is reached, so a category in use is left in place.
            if (!subCat.isEmpty()) {
                throw new AppException("cant delete category with sub");
            }

            // no eliminar categoría con productos
            List<Producto> prod = Producto.findByNombreAndCategoria("%", (Categoria) item, em);
            if (!prod.isEmpty()) {
                throw new AppException("cant delete category with products");
            }

            // Looked up again by id because em.remove needs an instance managed by this
            // EntityManager, and item may come from an earlier transaction.
            em.remove(em.find(Categoria.class, item.getId()));
        });
    }
    
    public CategoryEditor() {
    }

    public CategoryEditor(Categoria item) {
        category = item;
    }

    public Categoria getCategory() {
        return category;
    }

    /**
     * Changes only the name and carries every other field over, so it requires a category to be
     * held.
     */
    public void saveWithCurrentPrices(String name) throws AppException {
        saveCategoryDetails(name, category.getCategoriaPadre(),
                category.getPrecioBasePorcentaje(),
                category.getPrecioBasePorcentajeDos(),
                category.getPrecioBaseDescuento(),
                category.isEstado(),
                category.getEnVenta(),
                category.isExtraOption()
        );
    }

    public void save(String name) throws AppException {
        saveCategory(name, null);
    }

    /**
     * Resets both percentages and the discount to null and sets the category active, not for sale
     * and without extra option, even when it already exists.
     */
    public void saveCategory(String name, Categoria parent) throws AppException {
        saveCategoryDetails(name, parent, null, null, null, true, false, false);
    }

    public void saveCategoryDetails(String name, Categoria parent, BigDecimal porcentaje1, 
        BigDecimal porcentaje2, BigDecimal descuento, Boolean estado, Boolean enventa, 
        Boolean extraOption) throws AppException 
    {

        // Decided before the transaction, so a category created here is persisted rather than
        // merged.
        boolean isNew = category == null;

        if (isNew) {
            category = new Categoria();
        }

        AppConfig.transactionRunner.runInTransaction((EntityManager em) -> {
            category.setNombre(name);
            category.setCategoriaPadre(parent);
            category.setPrecioBasePorcentaje(porcentaje1);
            category.setPrecioBasePorcentajeDos(porcentaje2);
            category.setPrecioBaseDescuento(descuento);
            category.setEstado(estado);
            category.setEnVenta(enventa);
            category.setExtraOption(extraOption);
            
            if( isNew )
                em.persist(category);
            else
                category = em.merge(category);
        });
    }

    /**
     * Reloads the category by id before setting the image, so other fields come from the database;
     * requires a category with an id.
     */
    public Categoria updateImage(byte[] image) throws AppException {
        return AppConfig.transactionRunner.callInTransaction((EntityManager em) -> {
            category = em.find(Categoria.class, category.getId());
            category.setImagen(image);

            return em.merge(category);
        });
    }
    
    /**
     * Does nothing when the editor holds no category.
     */
    public void clearImage() throws AppException {
        if( category == null )
            return;
        
        AppConfig.transactionRunner.runInTransaction((EntityManager em) -> {
            category.setImagen(null);
            category = em.merge(category);
        });
    }

}
