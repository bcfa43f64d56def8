package com.fenvolio.propsbs.invoicing;

import com.fenvolio.propsbs.core.AppException;

/**
 * Thrown when no product exists for a generated rate key; the key is the message.
 */
class ProductNotFoundException extends AppException{

    /**
     * Producto no encontrado acorde a alguna clave especifica
     */
    public ProductNotFoundException(String description){
        super(description);
    }
}
