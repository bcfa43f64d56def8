/*
 * Edits one component link of a product package, each change committed in its own transaction.
 * createItem builds and persists a new link with defaults, or the constructor takes an existing
 * one. Each setter then changes the held link, merges it and keeps the managed copy that merge
 * returns, so later calls work on current state. Every method except createItem and getItem needs
 * a link to be held first.
 */
package com.fenvolio.propsbs.catalog;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

public class ProductPackageEditor {
    
    private ProductoPaquete item;
    
    public ProductPackageEditor() {
        this(null);
    }
    
    public ProductPackageEditor(ProductoPaquete item) {
        this.item = item;
    }

    public ProductoPaquete createItem(Producto product, Producto part, BigDecimal quantity) 
        throws AppException 
    {
        return AppConfig.transactionRunner.callInTransaction( (EntityManager em) -> {
            
            item = new ProductoPaquete();
            item.setProductoId(product);
            item.setProductoComponenteId(part);
            
            item.setCantidad(quantity);
            // A new component is neither optional nor included and sits in group 0 until
            // setOptional, setIncluded or setPosition change it.
            item.setOpcional(false);  // by default
            item.setEsDefault(false); // by default
            item.setGrupo(0);
            
            em.persist(item);
            return item;
        });
    }

    public void setQuantity(BigDecimal quantity) 
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            item.setCantidad(quantity);
            
            item = em.merge(item);
        });
    }

    public void setOptional(boolean optiona) 
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            item.setOpcional(optiona);
            
            item = em.merge(item);
        });
    }

    public void setPosition(int posi) 
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            item.setGrupo(posi);
            
            item = em.merge(item);
        });
    }
    
    public void setIncluded(boolean included) 
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            item.setEsDefault(included);
            
            item = em.merge(item);
        });
    }

    public void setAdditionalPrice(BigDecimal price) 
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            item.setPrecioAdicional(price);
            
            item = em.merge(item);
        });
    }
    
    public void remove()
        throws AppException 
    {
        AppConfig.transactionRunner.runInTransaction( (EntityManager em) -> {
            // Reloaded by id because em.remove accepts only an instance managed by this
            // EntityManager; afterwards item holds the removed entity.
            item = em.find(ProductoPaquete.class, item.getId());
            
            em.remove(item);
        });
    }

    public ProductoPaquete getItem() {
        return item;
    }
}
