/*
 * Maps one row of restaurant_bill: the bill of a restaurant order, with its lines, status,
 * optional waiter and, once paid, the sale that paid it. The lines are owned through
 * RestaurantBillLine.bill and cascade with the bill, so they are saved and removed with it.
 * PaymentApplier reads the order's client, price list and observation and turns the lines, in id
 * order, into a cash sale. The created, printed, paid and canceled times are separate fields that
 * callers set; nothing here ties them to status.
 */
package com.fenvolio.propsbs.restaurant.domain;

import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Bill of a restaurant order (row in restaurant_bill): the lines billed together, their status
 * (draft, printed, paid, canceled) and, once paid, the sale it was paid with.
 */
@Entity
@Table(name = "restaurant_bill")
public class RestaurantBill implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    @Version
    @Column(name = "version")
    private long version;

    /**
     * Declared required (optional = false); PaymentApplier reads it without a null check.
     */
    @JoinColumn(name = "order_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Pedido order;

    @JoinColumn(name = "waiter_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private RestaurantWaiter waiter;

    @JoinColumn(name = "created_by", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario createdBy;

    /**
     * Stays null until a caller sets it; PaymentApplier returns the paying sale's id in its
     * Result.
     */
    @JoinColumn(name = "sale_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta sale;

    /**
     * Stored as the constant's name in at most 20 characters, so renaming a BillStatus constant
     * leaves old rows unreadable, while reordering constants changes nothing.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 20)
    private BillStatus status;

    @Column(name = "created_at")
    private LocalDateTime createdAt;

    @Column(name = "printed_at")
    private LocalDateTime printedAt;

    @Column(name = "paid_at")
    private LocalDateTime paidAt;

    @Column(name = "canceled_at")
    private LocalDateTime canceledAt;

    @OneToMany(mappedBy = "bill", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<RestaurantBillLine> lines = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public Pedido getOrder() {
        return order;
    }

    public void setOrder(Pedido order) {
        this.order = order;
    }

    public RestaurantWaiter getWaiter() {
        return waiter;
    }

    public void setWaiter(RestaurantWaiter waiter) {
        this.waiter = waiter;
    }

    public Usuario getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Usuario createdBy) {
        this.createdBy = createdBy;
    }

    public Venta getSale() {
        return sale;
    }

    public void setSale(Venta sale) {
        this.sale = sale;
    }

    public BillStatus getStatus() {
        return status;
    }

    public void setStatus(BillStatus status) {
        this.status = status;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public LocalDateTime getPrintedAt() {
        return printedAt;
    }

    public void setPrintedAt(LocalDateTime printedAt) {
        this.printedAt = printedAt;
    }

    public LocalDateTime getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(LocalDateTime paidAt) {
        this.paidAt = paidAt;
    }

    public void setCanceledAt(LocalDateTime canceledAt) {
        this.canceledAt = canceledAt;
    }

    /**
     * Returns the live list; add lines through addLine so each line's bill is set.
     */
    public List<RestaurantBillLine> getLines() {
        return lines;
    }

    /** Adds a line to this bill and points the line at it. */
    public void addLine(RestaurantBillLine line) {
        // mappedBy makes the line's bill field the owning side; without this call no
        // restaurant_bill_id would be written.
        line.setBill(this);
        lines.add(line);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RestaurantBill)) {
            return false;
        }
        RestaurantBill other = (RestaurantBill) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.restaurant.domain.RestaurantBill[ id=" + id + " ]";
    }
}
