/*
 * Maintains one component line of a product package and keeps the product's price in step with its
 * components. save and delete change the held ProductoPaquete and then, inside the same
 * transaction callback, call recalculatePrices. That method totals the components of the owning
 * product and writes the result through the product's ProductoPrecio. The held line is null until
 * save creates it, and a merge replaces it with the managed copy.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.pricing.ComponentCost;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.List;

public class PackageEditor {

    private ProductoPaquete pack;
    
    public PackageEditor() {
    }
    
    public PackageEditor(ProductoPaquete pack) {
        this.pack = pack;
    }

    public void save(Boolean elegirUno, Integer grupo, String nota, Boolean optional, 
            BigDecimal additionalPrice, BigDecimal quantity, Producto component, Producto product, TerminalConfig terminalConfig) throws DataAccessException {
        
        boolean isNew = pack == null;
        
        if ( isNew )
            pack = new ProductoPaquete();
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            
            pack.setSeleccionarUno(elegirUno);
            pack.setGrupo(grupo);
            pack.setNota(nota);
            
            // a "choose one" component is always optional
            if ( elegirUno )
                pack.setOpcional(true);
            else
                pack.setOpcional(optional);
            
            pack.setPrecioAdicional(additionalPrice);
            pack.setCantidad(quantity);
            pack.setProductoComponenteId(component);
            pack.setProductoId(product);

            if ( isNew ) {
                em.persist(pack);
            } else {  
                pack = em.merge(pack);
            }
            
            // Repricing uses the same EntityManager and runs only after the line is persisted or
            // merged.
            recalculatePrices(terminalConfig, em);
            
        });
        
    }
    
    public void delete(TerminalConfig terminalConfig) throws DataAccessException {
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // The line is reloaded because remove needs a managed entity; it still carries its
            // product id, which recalculatePrices then uses.
            pack = em.find(ProductoPaquete.class, pack.getId());
            em.remove(pack);
            recalculatePrices(terminalConfig, em);
        });
        
    }
    
    public ProductoPaquete getPackage() {
        return pack;
    }
    
    /**
     * Recomputes the base and cost price of the package's product from its components.
     */
    public void recalculatePrices(TerminalConfig terminalConfig, EntityManager em) {
        
        // The totals start at zero, so a product with no components gets a base and cost price of
        // zero.
        BigDecimal costo = BigDecimal.ZERO;
        BigDecimal precio = BigDecimal.ZERO;

        List<ComponentCost> components = ProductoPrecio.queryComponentCostsByProducto(pack.getProductoId(), em);

        for ( ComponentCost componente : components ) {

            // Example: components costing 10 with quantity 2 and 5 with quantity 1 give a cost of
            // 25; the price is summed the same way.
            costo = costo.add(componente.getCost().multiply(componente.getQuantity()));

            precio = precio.add(componente.getPrice().multiply(componente.getQuantity()));

        }

        // Both setters also take the terminal configuration and the EntityManager, and the row is
        // merged only after both are set.
        ProductoPrecio productoPrecio = ProductoPrecio.queryByProducto(pack.getProductoId(), em);

        productoPrecio.setPrecioBase(precio, terminalConfig, em);
        productoPrecio.setPrecioCosto(costo, terminalConfig, em);

        em.merge(productoPrecio);
        
    }
    
}
