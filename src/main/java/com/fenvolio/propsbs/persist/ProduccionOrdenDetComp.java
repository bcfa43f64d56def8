/*
 * Maps a component row of produccion_orden_det_comp to a JPA entity. Each row holds a product and
 * a quantity attached to one ProduccionOrdenDet through produccion_orden_det_id, plus creating and
 * modifying user links and two timestamps. The class has no static helpers; rows are reached
 * through the detail line's component list or through the named queries declared on the class.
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
@Table(name = "produccion_orden_det_comp")
@XmlRootElement

@NamedQueries({
    // Each JPQL lookup binds one named parameter and matches by equality. None filters by detail
    // line or product.
    @NamedQuery(name = "ProduccionOrdenDetComp.findAll", query = "SELECT p FROM ProduccionOrdenDetComp p")
    , @NamedQuery(name = "ProduccionOrdenDetComp.findByCantidad", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.cantidad = :cantidad")
    , @NamedQuery(name = "ProduccionOrdenDetComp.findById", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.id = :id")
    , @NamedQuery(name = "ProduccionOrdenDetComp.findByObservacion", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "ProduccionOrdenDetComp.findByFecha", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "ProduccionOrdenDetComp.findByModificacion", query = "SELECT p FROM ProduccionOrdenDetComp p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Binds the id as positional parameter 1. Rows are mapped through the result-set mapping named
    // ProduccionOrdenDetCompRS rather than through a result class.
    @NamedNativeQuery(name = "ProduccionOrdenDetComp.trById", query = "select *  from produccion_orden_det_comp where id = ? ", resultSetMapping = "ProduccionOrdenDetCompRS")
})
public class ProduccionOrdenDetComp implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required quantity, held as BigDecimal so decimal amounts are kept exactly, without binary
    // rounding.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // With allocationSize 1, each insert draws exactly one value from
    // produccion_orden_det_comp_seq.
    @SequenceGenerator(name = "produccion_orden_det_comp_seq", sequenceName = "produccion_orden_det_comp_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produccion_orden_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of ProduccionOrdenDet.produccionOrdenDetCompList. Setting this field is what
    // stores the link, and it is required. Adding to the detail line's list alone writes nothing.
    @JoinColumn(name = "produccion_orden_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProduccionOrdenDet produccionOrdenDetId;
    // Required product of the component, loaded only when first accessed.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Optional user links, creaUid for the creating user and modificaUid for the modifying user.
    // Both are lazy, so reading them can trigger a separate load.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor used by JPA when it builds instances from rows.
    public ProduccionOrdenDetComp() {
    }

    public ProduccionOrdenDetComp(Integer id) {
        this.id = id;
    }

    // Sets only id and quantity. The detail line and the product are declared non-optional, so
    // both must still be set before persisting.
    public ProduccionOrdenDetComp(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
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

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public ProduccionOrdenDet getProduccionOrdenDetId() {
        return produccionOrdenDetId;
    }

    public void setProduccionOrdenDetId(ProduccionOrdenDet produccionOrdenDetId) {
        this.produccionOrdenDetId = produccionOrdenDetId;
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

    @Override
    public int hashCode() {
        // The hash is built from id alone, matching equals. A component without an id hashes to 0,
        // and the hash changes once the sequence assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionOrdenDetComp)) {
            return false;
        }
        ProduccionOrdenDetComp other = (ProduccionOrdenDetComp) object;
        // Returns false for different ids, or when exactly one id is null. Two components that
        // both lack an id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders, for example, "com.fenvolio.propsbs.persist.ProduccionOrdenDetComp[ id=3 ]".
        return "com.fenvolio.propsbs.persist.ProduccionOrdenDetComp[ id=" + id + " ]";
    }
}
