/*
 * Creates or updates a supplier record from individual field values: with no supplier held it
 * persists a new one, otherwise it merges the changes into the held one.
 */
package com.fenvolio.propsbs.ledger;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.transaction.AppConfig;

public class SupplierEditor {
    
    
    private Proveedor provider;
    
    public SupplierEditor(){
        
    }
    
    public SupplierEditor(Proveedor provider){
        this.provider = provider;
    }
    
    public Proveedor getProvider(){
        return provider;
    }
    
    public void save(String name,
    
            boolean credit, 
            
            String representative, 
            
            String address, 
            
            String suburb, 
            
            String city, 
            
            String country, 
            
            String rfc, 
            
            String pc, 
            
            String state, 
            
            String mobile, 
            
            String phone, 
            
            String email, 
            
            Integer term) throws AppException {
        
        
        
        // This is decided before the transaction and captured by the lambda, so a supplier created
        // here is persisted rather than merged.
        final boolean nueva = provider == null;
        
        if (nueva) {
            
            provider = new Proveedor();
            
        }
        
        // Every field is overwritten with the given argument, including nulls, so callers editing
        // a supplier must pass its current values for any fields they leave unchanged.
        AppConfig.tran.run(entityManager -> {
            provider.setRazonSocial(name);
            provider.setCredito(credit);
            
            provider.setRepresentante(representative);
            
            provider.setDireccion(address);
            
            provider.setColonia(suburb);
            
            provider.setCiudad(city);
            
            provider.setPais(country);
            
            provider.setRfc(rfc);
            
            provider.setCodigoPostal(pc);
            
            provider.setEstado(state);
            
            provider.setMovil(mobile);
            
            provider.setTelefono(phone);
            
            provider.setEMail(email);
            
            provider.setPlazoOtorgado(term);
            
            if (nueva) {
                
                entityManager.persist(provider);
                
            } else {
                // Replacing the field with the managed copy lets getProvider and later saves work
                // on the merged instance.
                provider = (Proveedor)entityManager.merge(provider);
                
            }
        });
        
    }
    
    
}
