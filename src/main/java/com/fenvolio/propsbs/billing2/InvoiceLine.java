/*
 * Holds one line of the global invoice. In createInvoice each line is one tax-rate group, read
 * through its IVA and secondary-tax (IEPS) rates and its total, and the total is rewritten when
 * credit-note money is deducted.
 */
package com.fenvolio.propsbs.billing2;

import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * POJO that represents a line of invoice
 */
public class InvoiceLine {
    
    private Producto product;
    private BigDecimal iva;
    private BigDecimal secondaryTax;
    private BigDecimal total;
    
    /**
     * This form sets only the product and total, leaving both rates null, so buildProductCode
     * cannot be called with a line built this way.
     */
    public InvoiceLine(Producto product, BigDecimal total) {
        this.product = product;
        this.total = total;
    }
    
    public InvoiceLine(BigDecimal iva, BigDecimal secondaryTax, BigDecimal total){
        this.iva = iva;
        this.secondaryTax = secondaryTax;
        this.total = total;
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

    public BigDecimal getSecondaryTax() {
        return secondaryTax;
    }

    public void setSecondaryTax(BigDecimal secondaryTax) {
        this.secondaryTax = secondaryTax;
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * createInvoice lowers the total by the credit applied before it copies the value into the
     * sale detail.
     */
    public void setTotal(BigDecimal total) {
        this.total = total;
    }
    
}
