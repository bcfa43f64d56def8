/*
 * Maps traspaso_almacen_det: one product line with a quantity inside a TraspasoAlmacen warehouse
 * movement. It implements Line, answering getProduct with its product link and getAmount with its
 * quantity, so code written against Line can read these rows. Equality and hashing rest on the
 * generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.lines.Line;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "traspaso_almacen_det")
@XmlRootElement
@NamedQueries({
    // JPQL lookups by single column. findByCantidad compares BigDecimal values in the database,
    // not through Java equals.
    @NamedQuery(name = "TraspasoAlmacenDet.findAll", query = "SELECT t FROM TraspasoAlmacenDet t"),
    @NamedQuery(name = "TraspasoAlmacenDet.findByCantidad", query = "SELECT t FROM TraspasoAlmacenDet t WHERE t.cantidad = :cantidad"),
    @NamedQuery(name = "TraspasoAlmacenDet.findById", query = "SELECT t FROM TraspasoAlmacenDet t WHERE t.id = :id"),
    @NamedQuery(name = "TraspasoAlmacenDet.findByFecha", query = "SELECT t FROM TraspasoAlmacenDet t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TraspasoAlmacenDet.findByModificacion", query = "SELECT t FROM TraspasoAlmacenDet t WHERE t.modificacion = :modificacion")})

@NamedNativeQueries({
    // Single positional parameter: the line id.
    @NamedNativeQuery(name="TraspasoAlmacenDet.trById",
            query="select * " +
            " from traspaso_almacen_det where id = ? ",
            resultSetMapping="TraspasoAlmacenDetRS"
    )
    
})

public class TraspasoAlmacenDet implements Line,Serializable {
    
    private static final long serialVersionUID = 1L;
    // Nullable quantity, returned unchanged by getAmount, so Line callers may receive null.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @SequenceGenerator(name = "traspaso_almacen_det_seq", sequenceName = "traspaso_almacen_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="traspaso_almacen_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required product link, loaded lazily and shared by getProductoId and getProduct.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Owning side of TraspasoAlmacen.traspasoAlmacenDetList: this field writes
    // traspaso_almacen_id, so a line is attached to its movement only by setting it here.
    @JoinColumn(name = "traspaso_almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TraspasoAlmacen traspasoAlmacenId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoAlmacenDet() {
    }

    public TraspasoAlmacenDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    // Also satisfies Line's getId, so the id is null until the line is persisted.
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public TraspasoAlmacen getTraspasoAlmacenId() {
        return traspasoAlmacenId;
    }

    public void setTraspasoAlmacenId(TraspasoAlmacen traspasoAlmacenId) {
        this.traspasoAlmacenId = traspasoAlmacenId;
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

    // Hash is the id's hash, or 0 while id is null, so it changes when the line is first
    // persisted.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoAlmacenDet)) {
            return false;
        }
        TraspasoAlmacenDet other = (TraspasoAlmacenDet) object;
        // Two unsaved lines whose ids are both null compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.TraspasoAlmacenDet[ id=" + id + " ]";
    }
    
    // Line view of productoId. Reading it may trigger the lazy load, which needs an open entity
    // manager.
    @Override
    public Producto getProduct() {
        return this.productoId;
    }
    
    // Line view of cantidad, with no scaling or defaulting, so a null quantity comes back as null.
    @Override
    public BigDecimal getAmount() {
        return this.cantidad;
    }
    
}
