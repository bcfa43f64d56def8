/*
 * Signals inventory revision failures; finish raises it with a resource name when no retail price
 * list is found.
 */
package com.fenvolio.propsbs.inventoryrevision;

import com.fenvolio.propsbs.core.AppException;

@SuppressWarnings("serial")
public class InventoryRevisionException extends AppException {
    
    public InventoryRevisionException(){
        
    }
    public InventoryRevisionException(String resourceName){
        super(resourceName);
    }
}
