/*
 * Maps one row of restaurant_bill_line: a quantity of one order line put on a bill, with unit
 * price, unit discount and total. It owns the link to its bill, which RestaurantBill.addLine sets.
 * When the bill is paid, PaymentApplier sells each line at unitPrice minus unitDiscount and checks
 * the sum of the totals against the sale total.
 */
package com.fenvolio.propsbs.restaurant.domain;

import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.VentaDet;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Line of a restaurant bill (row in restaurant_bill_line): a quantity of one order line and,
 * once paid, the sale line it became.
 */
@Entity
@Table(name = "restaurant_bill_line")
public class RestaurantBillLine implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    @JoinColumn(name = "restaurant_bill_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private RestaurantBill bill;

    /**
     * Required; PaymentApplier takes the sale line's product id and observation from this order
     * line.
     */
    @JoinColumn(name = "order_line_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private PedidoDet orderLine;

    /**
     * Null until a caller links the sale line created when the bill was paid.
     */
    @JoinColumn(name = "sale_line_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private VentaDet saleLine;

    /**
     * Precision 12 and scale 4 allow values up to 99,999,999.9999; this class does no rounding of
     * its own.
     */
    @Column(name = "quantity", precision = 12, scale = 4)
    private BigDecimal quantity;

    @Column(name = "unit_price", precision = 12, scale = 4)
    private BigDecimal unitPrice;

    /**
     * May be null, and PaymentApplier then reads it as zero; a unit price of 12.50 with a discount
     * of 2.00 becomes a sale unit price of 10.50.
     */
    @Column(name = "unit_discount", precision = 12, scale = 4)
    private BigDecimal unitDiscount;

    /**
     * Not derived here from quantity, price and discount. PaymentApplier treats null as zero,
     * rounds the sum of all totals HALF_UP to 2 decimals and rejects the payment if it differs
     * from the rounded sale total; totals 10.125 and 5.000 sum to 15.125, which rounds to 15.13.
     */
    @Column(name = "total", precision = 12, scale = 4)
    private BigDecimal total;

    public Long getId() {
        return id;
    }

    public RestaurantBill getBill() {
        return bill;
    }

    public void setBill(RestaurantBill bill) {
        this.bill = bill;
    }

    public PedidoDet getOrderLine() {
        return orderLine;
    }

    public void setOrderLine(PedidoDet orderLine) {
        this.orderLine = orderLine;
    }

    public VentaDet getSaleLine() {
        return saleLine;
    }

    public void setSaleLine(VentaDet saleLine) {
        this.saleLine = saleLine;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getUnitDiscount() {
        return unitDiscount;
    }

    public void setUnitDiscount(BigDecimal unitDiscount) {
        this.unitDiscount = unitDiscount;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RestaurantBillLine)) {
            return false;
        }
        RestaurantBillLine other = (RestaurantBillLine) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.restaurant.domain.RestaurantBillLine[ id=" + id + " ]";
    }
}
