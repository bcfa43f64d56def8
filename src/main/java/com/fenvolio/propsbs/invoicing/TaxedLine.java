/*
 * Holds one invoice line group: a total, plus either an IVA and IEPS rate pair or a product.
 * generateInvoice reads the rates to build the product key and writes back the credit-reduced
 * total through setTotal.
 */
package com.fenvolio.propsbs.invoicing;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class TaxedLine {

    private Producto product;
    private BigDecimal iva;
    private BigDecimal ieps;
    private BigDecimal total;

    public TaxedLine(BigDecimal iva, BigDecimal ieps, BigDecimal total){
        this.iva = iva;
        this.ieps = ieps;
        this. total = total;
    }
    /**
     * Leaves iva and ieps null, so a line built this way cannot be passed to productKey, which
     * scales both rates.
     */
    public TaxedLine(Producto product, BigDecimal total){
        this.product = product;
        this. total = total;
    }

    public Producto getProduct() {
        return product;
    }

    public void setProduct(Producto product) {
        this.product = product;
    }

    public BigDecimal getIva() {
        return iva;
    }

    public void setIva(BigDecimal iva) {
        this.iva = iva;
    }

    public BigDecimal getIeps() {
        return ieps;
    }

    public void setIeps(BigDecimal ieps) {
        this.ieps = ieps;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }    
}
