/*
 * Maps one row of restaurant_table: a named table drawn on an area's plan at x, y with a width,
 * height, border color and rounded flag, plus audit times and users. Its area is a lazy, optional
 * reference to RestaurantArea through area_id. The database assigns id on insert and the JPA
 * provider maintains version for optimistic locking. Equality and hash code use id alone, as in
 * RestaurantArea.
 */
package com.fenvolio.propsbs.restaurant.domain;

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
 * Table of the floor plan (row in restaurant_table), placed in an area; orders (pedido.mesa_id)
 * point at it.
 */
@Entity
@Table(name = "restaurant_table")
public class RestaurantTable implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null before insert; IDENTITY generation reads it back from the database's identity column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Long id;

    /**
     * Raised by the provider on each update; a stale copy fails to update instead of overwriting
     * newer changes.
     */
    @Version
    @Column(name = "version")
    private long version;

    /**
     * The mapping does not set optional = false, so area_id may be null and a table can exist
     * outside any area. It is loaded lazily on first access.
     */
    @JoinColumn(name = "area_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private RestaurantArea area;

    @Column(name = "name")
    private String name;

    /**
     * x, y, width and height are boxed Integers stored as given, with no range or null checks in
     * this class.
     */
    @Column(name = "x")
    private Integer x;

    @Column(name = "y")
    private Integer y;

    @Column(name = "width")
    private Integer width;

    @Column(name = "height")
    private Integer height;

    /**
     * Free text stored as given; no color format is checked here.
     */
    @Column(name = "border_color")
    private String borderColor;

    @Column(name = "rounded")
    private Boolean rounded;

    /**
     * Unlike RestaurantArea.createAt, this field is named createdAt to match its column; both
     * dates keep date and time through TemporalType.TIMESTAMP.
     */
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;

    @Column(name = "modified_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modifiedAt;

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

    public RestaurantArea getArea() {
        return area;
    }

    public void setArea(RestaurantArea area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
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

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public Boolean getRounded() {
        return rounded;
    }

    public void setRounded(Boolean rounded) {
        this.rounded = rounded;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setCreatedBy(Usuario createdBy) {
        this.createdBy = createdBy;
    }

    public void setModifiedBy(Usuario modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * The hash is 0 until insert assigns id and changes afterwards, so a table stored in a hash
     * collection before persisting is not found there later.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Two unsaved tables, both with a null id, compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RestaurantTable)) {
            return false;
        }
        RestaurantTable other = (RestaurantTable) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.restaurant.domain.RestaurantTable[ id=" + id + " ]";
    }
}
