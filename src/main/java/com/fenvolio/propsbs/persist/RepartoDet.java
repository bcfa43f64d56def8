/*
 * Maps one row of reparto_det to a JPA entity: a BigDecimal cantidad of a required Producto within
 * a required Reparto, with timestamps and optional creating and modifying Usuario links. The
 * repartoId field owns the reparto_id key that Reparto.repartoDetList reads through mappedBy, so a
 * detail is tied to its Reparto by setting repartoId here. Named JPQL finders each select on one
 * field, and the native trById query goes through the RepartoDetRS result set mapping. Equality
 * and hashing use only id, which reparto_det_seq supplies when the row is persisted.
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
@Table(name = "reparto_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "RepartoDet.findAll", query = "SELECT r FROM RepartoDet r")
    , @NamedQuery(name = "RepartoDet.findByCantidad", query = "SELECT r FROM RepartoDet r WHERE r.cantidad = :cantidad")
    , @NamedQuery(name = "RepartoDet.findById", query = "SELECT r FROM RepartoDet r WHERE r.id = :id")
    , @NamedQuery(name = "RepartoDet.findByFecha", query = "SELECT r FROM RepartoDet r WHERE r.fecha = :fecha")
    , @NamedQuery(name = "RepartoDet.findByModificacion", query = "SELECT r FROM RepartoDet r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
    // Positional parameter 1 is the id. Rows are shaped by the result set mapping named
    // RepartoDetRS rather than by resultClass.
    @NamedNativeQuery(name = "RepartoDet.trById", query = "select * "
            + " from reparto_det"
            + " where id = ? ", resultSetMapping = "RepartoDetRS")
})
public class RepartoDet implements Serializable {
    private static final long serialVersionUID = 1L;

    // BigDecimal keeps the exact decimal scale of a quantity. The column is not marked required,
    // so null is accepted.
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    
    // One sequence value is drawn per insert (allocationSize 1). id stays null until persist
    // assigns it, and equals and hashCode depend on that value.
    @SequenceGenerator(name="reparto_det_seq", sequenceName="reparto_det_seq", allocationSize=1)        
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="reparto_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // A required link that is loaded lazily: the row brings only producto_id, and the Producto
    // itself is read on first access.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;

    // This is the owning side of Reparto.repartoDetList, so setting this field is what writes
    // reparto_id. The Reparto's in-memory list is not updated by this setter.
    @JoinColumn(name = "reparto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Reparto repartoId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public RepartoDet() {
    }

    // Fills only the key, which is enough for equals to match a loaded detail with the same id.
    public RepartoDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Reparto getRepartoId() {
        return repartoId;
    }

    public void setRepartoId(Reparto repartoId) {
        this.repartoId = repartoId;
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

    // id 7 hashes to 7 and a null id hashes to 0, which keeps the result consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RepartoDet)) {
            return false;
        }
        RepartoDet other = (RepartoDet) object;
        // Equal ids make two details equal, and so do two null ids.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.RepartoDet[ id=" + id + " ]";
    }
    
}
