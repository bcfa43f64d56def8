/*
 * Mutable holder for one report line, with seven nullable fields behind plain getters and setters.
 * ReportQueries fills different subsets of these fields. The product sales report sets all seven.
 * The expense report puts the expense type id in productId, its name in productName and the total
 * in utility. The inventory report sets id, code, name and quantity, and any field a query does
 * not set stays null.
 */
package com.fenvolio.propsbs.sale.report.model;

import java.math.BigDecimal;

public class ReportRow {

    private Integer productId;
    private String productCode;
    private String productName;
    private BigDecimal quantity;
    private BigDecimal cost;
    private BigDecimal sales;
    private BigDecimal utility;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getSales() {
        return sales;
    }

    public void setSales(BigDecimal sales) {
        this.sales = sales;
    }

    public BigDecimal getUtility() {
        return utility;
    }

    public void setUtility(BigDecimal utility) {
        this.utility = utility;
    }
}
