package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;

/**
 * Represents the context in which an operation takes place.
 * Contains information about what the operation is
 * and who the operation is for.
 */
public interface OperationContext {
    
    /**
     * @return the ID of the operation context
     */
    Integer getId();
    
    /**
     * @return the description of the operation, the note its stock movements record
     */
    String getDescription();
    
    /**
     * @return the code of the kind of operation, the type its stock movements record
     */
    String getTypeCode();
    
    /**
     * @return the client for whom the operation is being performed
     */
    Cliente getCliente();
    
    /**
     * @return the route associated with this operation
     */
    Ruta getRuta();
    
}
