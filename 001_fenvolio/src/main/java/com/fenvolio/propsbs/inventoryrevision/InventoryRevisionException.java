package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.common.persistence.DataAccessException;

/**
 * Carries a resource name used as the message key, e.g. "select default price list".
 */
@SuppressWarnings("serial")
public class InventoryRevisionException extends DataAccessException {
    
    public InventoryRevisionException(){
        
    }
    public InventoryRevisionException(String resourceName){
        super(resourceName);
    }
}
