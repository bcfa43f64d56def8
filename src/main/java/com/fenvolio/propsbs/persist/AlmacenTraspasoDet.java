/*
 * Maps the almacen_traspaso_det table as one product-and-quantity line of a warehouse transfer.
 * Each line links to its AlmacenTraspaso header and to an InventarioDet row. The class also
 * implements DocumentLine, whose getProduct and getQuantity read the same productoId and cantidad
 * fields as the entity getters, so code written against DocumentLine sees exactly what is stored.
 * Setting almacenTraspasoId is what ties a line to a header, because this side owns the
 * almacen_traspaso_id column.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.document.DocumentLine;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "almacen_traspaso_det")
@XmlRootElement
@NamedQueries({
    // Each query filters on a single column and none filters by header. A transfer's lines are
    // reached through the header's list or through almacenTraspasoId.
    @NamedQuery(name = "AlmacenTraspasoDet.findAll", query = "SELECT a FROM AlmacenTraspasoDet a"),
    @NamedQuery(name = "AlmacenTraspasoDet.findByCantidad", query = "SELECT a FROM AlmacenTraspasoDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "AlmacenTraspasoDet.findById", query = "SELECT a FROM AlmacenTraspasoDet a WHERE a.id = :id"),
    @NamedQuery(name = "AlmacenTraspasoDet.findByFecha", query = "SELECT a FROM AlmacenTraspasoDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AlmacenTraspasoDet.findByModificacion", query = "SELECT a FROM AlmacenTraspasoDet a WHERE a.modificacion = :modificacion")})
public class AlmacenTraspasoDet implements DocumentLine, Serializable {

    private static final long serialVersionUID = 1L;
    // The column is nullable, so getQuantity returns null for a line saved without a quantity.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // With allocationSize 1, each new line id is one call to almacen_traspaso_det_seq.
    @SequenceGenerator(name = "almacen_traspaso_det_seq", sequenceName = "almacen_traspaso_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "almacen_traspaso_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This side owns the header link. Changing it moves the line to another header when the line
    // is saved.
    @JoinColumn(name = "almacen_traspaso_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private AlmacenTraspaso almacenTraspasoId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Optional, lazily loaded link to the inventory detail row this line is associated with.
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;

    public AlmacenTraspasoDet() {
    }

    public AlmacenTraspasoDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    // The entity getter also serves as DocumentLine's id, so both views return the same value.
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public AlmacenTraspaso getAlmacenTraspasoId() {
        return almacenTraspasoId;
    }

    public void setAlmacenTraspasoId(AlmacenTraspaso almacenTraspasoId) {
        this.almacenTraspasoId = almacenTraspasoId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // Hash comes from the id only, so unsaved lines all hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two lines with null ids compare equal. A line with a null id never equals one that has an
    // id.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AlmacenTraspasoDet)) {
            return false;
        }
        AlmacenTraspasoDet other = (AlmacenTraspasoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.AlmacenTraspasoDet[ id=" + id + " ]";
    }

    public InventarioDet getInventarioDetId() {
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    // Returns the same lazily loaded productoId reference that getProductoId returns.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    // Returns cantidad unchanged, so it is null when no quantity was set.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

}
