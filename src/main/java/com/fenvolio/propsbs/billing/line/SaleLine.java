/*
 * Holds one line of a sale: its product and unit codes, name, quantity, prices and amounts,
 * optional discount and tax data, and optional links to a Categoria and Producto. Net unit price,
 * net amount and the with-tax value are worked out on each call from the stored gross amount,
 * discount, quantity and tax rate, so setting any of those changes later results; a null discount
 * means no discount throughout.
 */
package com.fenvolio.propsbs.billing.line;

import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SaleLine {

    private String productServiceCode;

    private String unitCode;

    private String identificationNumber;

    private String unitOfMeasure;

    private String productName;

    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private BigDecimal grossAmount;

    /**
     * Null means no discount; the net getters then fall back to the stored unit price and gross
     * amount.
     */
    private BigDecimal discountAmount;

    private BigDecimal taxBase;

    private String taxCode;

    private String factorType;

    /**
     * Used as a fraction added to one, so 0.16 raises a value by 16 percent.
     */
    private BigDecimal taxRate;

    private BigDecimal taxAmount;

    private Categoria category;

    private Producto product;

    public SaleLine() {
    }

    /**
     * Tax rate, tax amount, tax code, factor type, category and product stay null until their setters are
     * called.
     */
    public SaleLine(String productServiceCode, String unitCode, String identificationNumber, String unitOfMeasure, String productName, BigDecimal quantity, BigDecimal unitPrice, BigDecimal grossAmount, BigDecimal discountAmount) {
        this.productServiceCode = productServiceCode;
        this.unitCode = unitCode;
        this.identificationNumber = identificationNumber;
        this.unitOfMeasure = unitOfMeasure;
        this.productName = productName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.grossAmount = grossAmount;
        this.discountAmount = discountAmount;
    }

    public String getProductServiceCode() {
        return this.productServiceCode;
    }

    public void setProductServiceCode(String productServiceCode) {
        this.productServiceCode = productServiceCode;
    }

    public String getUnitCode() {
        return this.unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getIdentificationNumber() {
        return this.identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * With a discount, the price is recomputed as (gross - discount) / quantity at six decimals,
     * half up, and the stored unit price is ignored; e.g. gross 100, discount 10, quantity 3 gives
     * 30.000000. This path needs non-null gross and quantity and a nonzero quantity, as divide
     * throws ArithmeticException on zero. Without a discount the stored unit price is returned as
     * is.
     */
    public BigDecimal getNetUnitPrice() {
        if (this.discountAmount != null) {
            return this.grossAmount.subtract(this.discountAmount).divide(this.quantity, 6, RoundingMode.HALF_UP);
        }
        return this.unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Same discount rule as the net unit price but for the whole line and with no rounding: gross
     * 100 with discount 10 gives 90.
     */
    public BigDecimal getNetAmount() {
        return this.discountAmount != null ? this.grossAmount.subtract(this.discountAmount) : this.grossAmount;
    }

    public void setGrossAmount(BigDecimal grossAmount) {
        this.grossAmount = grossAmount;
    }

    public BigDecimal getTaxBase() {
        return this.taxBase;
    }

    public void setTaxBase(BigDecimal taxBase) {
        this.taxBase = taxBase;
    }

    public String getTaxCode() {
        return this.taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getFactorType() {
        return this.factorType;
    }

    public void setFactorType(String factorType) {
        this.factorType = factorType;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTaxAmount() {
        return this.taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Categoria getCategory() {
        return this.category;
    }

    public void setCategory(Categoria category) {
        this.category = category;
    }

    public Producto getProduct() {
        return this.product;
    }

    public void setProduct(Producto product) {
        this.product = product;
    }

    /**
     * True only for a rate strictly above zero; compareTo ignores scale, so 0.00 counts as zero,
     * and null gives false.
     */
    public boolean hasTaxRate() {
        return this.taxRate != null && this.taxRate.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Works per unit: the net unit price times (1 + rate), without the quantity and without
     * rounding, so 30.000000 at rate 0.16 gives 34.80000000. With no positive rate the net unit
     * price comes back unchanged.
     */
    public BigDecimal getTotalWithTax() {
        return this.hasTaxRate() ? this.getNetUnitPrice().multiply(BigDecimal.ONE.add(this.taxRate)) : this.getNetUnitPrice();
    }

    public BigDecimal getDiscountAmount() {
        return this.discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean hasProduct() {
        return this.product != null;
    }
}
