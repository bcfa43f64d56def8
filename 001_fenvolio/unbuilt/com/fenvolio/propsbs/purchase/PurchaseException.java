/*
 * Checked exception for purchase errors, with or without a message.
 */
package com.fenvolio.propsbs.purchase;

public class PurchaseException extends Exception{
    public PurchaseException(){
        super();
    }
    
    public PurchaseException(String message){
        super(message);
    }
}
