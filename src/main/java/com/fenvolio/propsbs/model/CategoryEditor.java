/*
 * Creates, edits and deletes categories, and runs each change in its own
 * TransactionRunner.defaultTemplate transaction. Instance methods work on the one Categoria the
 * editor holds. That field is null for a new category until saveWithAllOptions creates and
 * persists it, and after a merge it is replaced by the managed copy. update, create, save and
 * saveWithOptions all pass into saveWithAllOptions, filling the options they don't take from
 * defaults or from the held category. The static delete and refreshImageHash act on a category
 * passed in and need no editor.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.List;

public class CategoryEditor {

    /**
     * Null means the next save creates a new category; it is set by the constructor or by the
     * first save.
     */
    private Categoria categoria;
    
    public static void delete(Categoria categoria) throws DataAccessException {
        
        // Both checks run before anything is removed, so a refused delete leaves the data as it
        // was.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            
            List<Categoria> children = Categoria.queryChildren(categoria, em);
            
            if ( !children.isEmpty() ) {
                throw new DataAccessException("cant delete category with sub");
            }
            
            // Any product returned for this category with "%" as the name pattern blocks the
            // delete.
            List<Producto> productos = Producto.findByNombreCategoria(true, false, "%", categoria, em);
            
            if ( !productos.isEmpty() ) {
                throw new DataAccessException("cant delete category with products");
            }
            
            // The category is reloaded in this EntityManager because JPA's remove accepts only a
            // managed entity, not the detached one passed in.
            em.remove(em.find(Categoria.class, categoria.getId()));
            
        });
        
    }
    
    public static void refreshImageHash(Categoria categoria) throws DataAccessException {
        
        // The hash is computed before the transaction opens; the caller's instance receives it,
        // and the managed copy returned by merge is not kept.
        String imageHash = Basics.getImageHash(categoria.getImagenDecoded(false));
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            categoria.setImagenHash(imageHash);
            em.merge(categoria);
        });
        
    }
    
    public CategoryEditor() {
    }
    
    public CategoryEditor(Categoria categoria) {
        this.categoria = categoria;
    }
    
    public Categoria getCategory() {
        return categoria;
    }
    
    /**
     * Only the name changes: every other field is copied from the held category, so the editor
     * must have been built with one.
     */
    public void update(String nombre) throws DataAccessException {
        saveWithAllOptions(nombre, categoria.getCategoriaPadreId(), 
                categoria.getPrecioBasePorcentaje(), categoria.getPrecioBasePorcentajeDos(), 
                categoria.getPrecioBaseDescuento(), 
                categoria.getEstatus(), categoria.getEnVenta(), categoria.getDeBebida(), categoria.getDePostre());
    }
    
    /**
     * Sets up a top-level category: no parent, no percentages or discount, active, not on sale,
     * not a drink, not a dessert. On an editor that already holds a category, the same defaults
     * overwrite it.
     */
    public void create(String nombre) throws DataAccessException {
        save(nombre, null);
    }
        
    public void save(String nombre, Categoria categoriaPadre) throws DataAccessException {
        saveWithOptions(nombre, categoriaPadre, null, null, null,

                true, false, false);
    }
    
    /**
     * dePostre is fixed to false, so a call through here clears a dessert flag set earlier.
     */
    public void saveWithOptions(String nombre, Categoria categoriaPadre, 
            BigDecimal precioBasePorcentaje, BigDecimal precioBasePorcentajeDos, BigDecimal precioBaseDescuento, 
                Boolean estatus, Boolean enVenta, Boolean deBebida ) throws DataAccessException {
            saveWithAllOptions(nombre, categoriaPadre, precioBasePorcentaje, precioBasePorcentajeDos, precioBaseDescuento,

                estatus, enVenta, deBebida, false);
        }

        /**
         * Persists the category with all of its options, including dePostre.
         */
        public void saveWithAllOptions(String nombre, Categoria categoriaPadre,
                BigDecimal precioBasePorcentaje, BigDecimal precioBasePorcentajeDos,
                BigDecimal precioBaseDescuento,
                Boolean estatus, Boolean enVenta, Boolean deBebida, Boolean dePostre ) throws DataAccessException {
        
        // isNew is decided before the transaction, because the instance is created here and only
        // persisted inside it.
        boolean isNew = categoria == null;
        
        if ( isNew )
            categoria = new Categoria();
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            
            categoria.setNombre(nombre);
            categoria.setCategoriaPadreId(categoriaPadre);
            categoria.setPrecioBasePorcentaje(precioBasePorcentaje);
            categoria.setPrecioBasePorcentajeDos(precioBasePorcentajeDos);
            categoria.setPrecioBaseDescuento(precioBaseDescuento);

            categoria.setEstatus(estatus);
            categoria.setEnVenta(enVenta);
            categoria.setDeBebida(deBebida);
            categoria.setDePostre(dePostre);

            // A new instance is persisted and stays the held one; an existing one is merged, and
            // the field takes the managed copy that merge returns.
            if ( isNew ) {
                em.persist(categoria);
            } else {  
                categoria = em.merge(categoria);
            }
            
        });
        
    }
    
    /**
     * Reloads the category by id so that only the image and hash change on the stored row, and the
     * editor's previous instance, with any unsaved edits, is dropped. Merging an already managed
     * entity returns that same instance.
     */
    public Categoria replaceImage(byte[] data) throws DataAccessException {
        
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            
            categoria = em.find(Categoria.class, categoria.getId());
            
            // Image and hash are set together so the stored hash matches these bytes.
            categoria.setImagen(data);
            categoria.setImagenHash(Basics.getImageHash(data));

            return em.merge(categoria);
        
        });
        
    }
    
    public void removeImage() throws DataAccessException {
        
        // With no held category there is nothing to clear, and no transaction is opened.
        if ( categoria != null ) {
            TransactionRunner.defaultTemplate.execute((EntityManager em) -> {

                categoria.setImagen(null);
                categoria.setImagenHash(null);             

                categoria = em.merge(categoria);

            });
        }
        
    }
    
}
