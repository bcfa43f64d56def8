/*
 * JPA entity for a row of restaurant_waiter: name, status flags, an optional password, audit
 * timestamps, the users who created and modified the row, and the branch it belongs to. The named
 * query findByNameLike returns case-insensitive name matches that are not capture cashiers and
 * whose status equals either of two supplied values, ordered by name. Equality and hashing use
 * only the generated id.
 */
package com.fenvolio.propsbs.restaurant.domain;

import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "restaurant_waiter")
@NamedQueries({
        // :name goes to LIKE unchanged, so callers supply their own wildcards; "%an%" matches both
        // "Juan" and "ANA" because both sides are upper-cased. Passing the same value for estatus
        // and estatus2 filters on one status, passing true and false accepts any non-null status,
        // and a null status never matches.
        @NamedQuery(name = "RestaurantWaiter.findByNameLike", query = "  SELECT m"
                + "   FROM RestaurantWaiter m"
                + "  WHERE upper(m.name) like upper(:name)"
                + "    AND m.captureCashier = FALSE"
                + "    AND (m.status = :estatus or m.status = :estatus2)"
                + "  ORDER BY m.name")
})
public class RestaurantWaiter implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "password")
    private String password;

    // IDENTITY generation leaves id null until the row is inserted, and equals and hashCode both
    // depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;

    @Column(name = "modified_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modifiedAt;

    @Column(name = "status")
    private Boolean status;

    // Plain mapped column: it holds whatever the setter last stored, which is 0 for a new
    // instance.
    @Basic(optional = false)
    @Column(name = "version")
    private long version;

    @Column(name = "name")
    private String name;

    @Column(name = "print_bill")
    private Boolean printBill;

    // Primitive, so a new instance starts as false; rows stored with true are left out of
    // findByNameLike.
    @Column(name = "capture_cashier")
    private boolean captureCashier;

    // Whether the waiter is offered on the floor plan; the branch cashier is created with it set.
    @Column(name = "available_on_floor")
    private Boolean availableOnFloor;

    // Lazy: the branch row is loaded on first access, which needs the entity's persistence context
    // to still be open; the same applies to createdBy and modified below.
    @JoinColumn(name = "branch_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal branch;

    @JoinColumn(name = "created_by", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario createdBy;

    @JoinColumn(name = "modified_by", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getPrintBill() {
        return printBill;
    }

    public boolean isCaptureCashier() {
        return captureCashier;
    }

    public void setCaptureCashier(boolean captureCashier) {
        this.captureCashier = captureCashier;
    }

    public void setAvailableOnFloor(Boolean availableOnFloor) {
        this.availableOnFloor = availableOnFloor;
    }

    public void setPrintBill(Boolean printBill) {
        this.printBill = printBill;
    }

    public Sucursal getBranch() {
        return branch;
    }

    public void setBranch(Sucursal branch) {
        this.branch = branch;
    }

    public Usuario getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Usuario createdBy) {
        this.createdBy = createdBy;
    }

    public Usuario getModified() {
        return modified;
    }

    public void setModified(Usuario modified) {
        this.modified = modified;
    }

    @Override
    public int hashCode() {
        // Every unsaved instance, having a null id, hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RestaurantWaiter)) {
            return false;
        }
        RestaurantWaiter other = (RestaurantWaiter) object;
        // Two instances with null ids count as equal, and otherwise the ids must match; two new
        // unsaved waiters are equal to each other, and two waiters with id 5 are equal whatever
        // their names.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so the name and password fields never appear in this
        // string.
        return "com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter[ id=" + id + " ]";
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    
}
