/*
 * Checked exception that carries an optional message.
 */
package com.fenvolio.propsbs.purchase;

public class PurchaseException extends Exception
{
    public PurchaseException()
    {
        super();
    }
    
    public PurchaseException(String aMessage)
    {
        super(aMessage);
    }
}
