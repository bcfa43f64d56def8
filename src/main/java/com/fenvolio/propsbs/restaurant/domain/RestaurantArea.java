/*
 * Maps one row of restaurant_area, an area of a branch with a size, a sort position and a main
 * flag; RestaurantTable points at it through area_id. id and version have no setters: the database
 * assigns id on insert, and the JPA provider maintains version. Equality and hash code rest on id
 * alone.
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
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;

/**
 * Area of a branch's floor plan (row in restaurant_area); it holds the restaurant tables.
 */
@Entity
@Table(name = "restaurant_area")
public class RestaurantArea implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted, because IDENTITY generation takes the value from the
     * database's identity column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    /**
     * Optimistic-lock counter: the provider raises it on each update and fails the update if
     * another transaction changed the row since this entity was read.
     */
    @Version
    @Column(name = "version")
    private long version;

    @Column(name = "name")
    private String name;

    @Column(name = "width")
    private Integer width;

    @Column(name = "height")
    private Integer height;

    @Column(name = "sort_order")
    private Integer sortOrder;

    /**
     * Boxed Boolean with three states; Boolean.TRUE.equals(getMain()) avoids a
     * NullPointerException from unboxing null.
     */
    @Column(name = "main")
    private Boolean main;

    /**
     * The field is createAt while the column is created_at; JPQL queries must use the field name.
     */
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createAt;

    @Column(name = "modified_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modifiedAt;

    /**
     * Lazy: the branch is loaded on first access, which needs the persistence context that read
     * this area to still be open.
     */
    @JoinColumn(name = "branch_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal branch;

    @JoinColumn(name = "created_by", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario createdBy;

    @JoinColumn(name = "modified_by", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modifiedBy;

    public Long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getMain() {
        return main;
    }

    public void setMain(Boolean main) {
        this.main = main;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public Sucursal getBranch() {
        return branch;
    }

    public void setBranch(Sucursal branch) {
        this.branch = branch;
    }

    public void setCreatedBy(Usuario createdBy) {
        this.createdBy = createdBy;
    }

    public void setModifiedBy(Usuario modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * Before insert, id is null and the hash is 0; afterwards it is id's hash, so an area added to
     * a HashSet before persisting is not found there afterwards.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Two unsaved areas, both with a null id, compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RestaurantArea)) {
            return false;
        }
        RestaurantArea other = (RestaurantArea) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.restaurant.domain.RestaurantArea[ id=" + id + " ]";
    }
}
