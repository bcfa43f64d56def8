package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.document.DocumentDetail;

import java.math.BigDecimal;
import java.util.List;

/**
 * A document detail carrying the supplier, factor, cost and price data used to build purchase
 * order lines.
 */
public class SupplierOffer extends DocumentDetail
{
    private Proveedor supplier;
    private BigDecimal factor, basePrice, cost, listPrice;
    private Boolean pending;
    private List<SerialEntry> details;

    /**
     * Used for lines that carry serial entries; base price and list price stay null and the
     * offer is never pending.
     */
    public SupplierOffer(List aDetails, Proveedor aSupplier, BigDecimal aFactor, BigDecimal aCost, BigDecimal aQuantity, Producto aProduct)
    {
        super(aQuantity, aProduct, null);
        details = aDetails;
        supplier = aSupplier;
        factor = aFactor;
        cost = aCost;
        pending = false;
    }
    
    /**
     * Used when base price and list price are known; details stay null, so callers must not expect
     * serial entries from this form.
     */
    public SupplierOffer(BigDecimal aFactor, BigDecimal aBasePrice, BigDecimal aCost, BigDecimal aListPrice, BigDecimal aQuantity, Producto aProduct, Boolean isPending, Proveedor aSupplier)
    {
        super(aQuantity, aProduct, null);
        factor = aFactor;
        basePrice = aBasePrice;
        cost = aCost;
        listPrice = aListPrice;
        pending = isPending;
        supplier = aSupplier;
    }
    
    public Boolean isPending()
    {
        return pending;
    }

    public Proveedor getSupplier() 
    {
        return supplier;
    }

    public BigDecimal getFactor() 
    {
        return factor;
    }

    public BigDecimal getBasePrice() 
    {
        return basePrice;
    }

    public BigDecimal getCost() 
    {
        return cost;
    }

    public BigDecimal getListPrice() 
    {
        return listPrice;
    }

    public List<SerialEntry> getDetails() 
    {
        return details;
    }
}
