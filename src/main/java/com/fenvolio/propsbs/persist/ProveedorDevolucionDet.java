/*
 * Maps one line of a supplier return to proveedor_devolucion_det, tying a returned quantity to the
 * purchase line (CompraDet) it comes from and to its return header (ProveedorDevolucion). The
 * header's detail list is the inverse side of proveedorDevolucionId, so this class's field is the
 * one whose value is written to the join column. Both links are required and loaded lazily.
 * getTotalAmount reaches through the purchase link to price the returned quantity. Equality and
 * hashing use only the generated id.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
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
@Table(name = "proveedor_devolucion_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProveedorDevolucionDet.findAll", query = "SELECT p FROM ProveedorDevolucionDet p"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByCantidadDevuelta", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.cantidadDevuelta = :cantidadDevuelta"),
    @NamedQuery(name = "ProveedorDevolucionDet.findById", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.id = :id"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByFecha", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProveedorDevolucionDet.findByModificacion", query = "SELECT p FROM ProveedorDevolucionDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries(@NamedNativeQuery(name = "ProveedorDevolucionDet.trById", query = 
        "select * "
        + " from proveedor_devolucion_det where id = ? ", resultSetMapping = "ProveedorDevolucionDetRS"))

public class ProveedorDevolucionDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Quantity returned. The mapping allows null here, but getTotalAmount needs it set.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // allocationSize 1 means one sequence value is taken per persisted line; id is null until
    // then.
    @SequenceGenerator(name = "proveedor_devolucion_det_seq", sequenceName = "proveedor_devolucion_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "proveedor_devolucion_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion are stored as full timestamps, date and time together.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the purchase line being returned; getTotalAmount reads its unit price.
    @JoinColumn(name = "compra_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CompraDet compraDetId;
    // Owning side of the header relation: setting this field, not adding the line to the header's
    // list, is what fills proveedor_devolucion_id in the database.
    @JoinColumn(name = "proveedor_devolucion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProveedorDevolucion proveedorDevolucionId;
    // Optional audit links to the creating and modifying users; either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProveedorDevolucionDet() {
    }

    public ProveedorDevolucionDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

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

    public CompraDet getCompraDetId() {
        return compraDetId;
    }

    public void setCompraDetId(CompraDet compraDetId) {
        this.compraDetId = compraDetId;
    }

    public ProveedorDevolucion getProveedorDevolucionId() {
        return proveedorDevolucionId;
    }

    public void setProveedorDevolucionId(ProveedorDevolucion proveedorDevolucionId) {
        this.proveedorDevolucionId = proveedorDevolucionId;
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

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 while id is null.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProveedorDevolucionDet)) {
            return false;
        }
        // Same id rule as the header: equal ids match, two null ids also match, and a null id
        // never matches a set one.
        ProveedorDevolucionDet other = (ProveedorDevolucionDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProveedorDevolucionDet[ id=" + id + " ]";
    }

    // Values the returned quantity at the purchase line's unit price. For example, precioUnit
    // 12.50 times cantidadDevuelta 3 gives 37.50; BigDecimal.multiply adds the scales (2 + 0), so
    // the result keeps two decimals. Reading compraDetId may trigger a lazy load, so call this
    // while the entity's persistence context is open. A null quantity makes multiply throw
    // NullPointerException.
    public BigDecimal getTotalAmount() {
        return this.getCompraDetId().getPrecioUnit().multiply(cantidadDevuelta);
    }
    
}
