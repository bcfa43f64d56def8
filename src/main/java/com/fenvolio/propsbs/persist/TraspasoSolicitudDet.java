/*
 * Maps a detail line of a transfer request: a required quantity of a required product, tied to its
 * parent TraspasoSolicitud and optionally to a Traspaso, plus creator and modifier users and two
 * timestamps. This entity owns the foreign key behind TraspasoSolicitud's
 * traspasoSolicitudDetList. Named JPQL queries filter by single columns, and a native query
 * fetches one row by id. Equality and hashing rest on the sequence-generated id.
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
@Table(name = "traspaso_solicitud_det")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TraspasoSolicitudDet.findAll", query = "SELECT t FROM TraspasoSolicitudDet t")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByCantidad", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.cantidad = :cantidad")
    , @NamedQuery(name = "TraspasoSolicitudDet.findById", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.id = :id")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByFecha", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TraspasoSolicitudDet.findByModificacion", query = "SELECT t FROM TraspasoSolicitudDet t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "TraspasoSolicitudDet.trById", query = "select * "
        + " from traspaso_solicitud_det where id = ? ", resultSetMapping = "TraspasoSolicitudDetRS")
})
public class TraspasoSolicitudDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // The quantity is required, and BigDecimal keeps decimal quantities without binary rounding.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // With allocationSize 1, each new line draws one sequence value. The id is null until persist.
    @SequenceGenerator(name = "traspaso_solicitud_det_seq", sequenceName = "traspaso_solicitud_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "traspaso_solicitud_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Every line must name a product; a null here fails when the entity is flushed.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Unlike the other links, this one carries no required marker, so a line may be stored with
    // traspaso_id left null.
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    // This field is what writes traspaso_solicitud_id. The parent's detail list is filled from it
    // when read, but changes made only to that list are not stored.
    @JoinColumn(name = "traspaso_solicitud_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TraspasoSolicitud traspasoSolicitudId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoSolicitudDet() {
    }

    public TraspasoSolicitudDet(Integer id) {
        this.id = id;
    }

    // This sets the id and the required quantity but not the required product and parent, which
    // must still be set before persisting.
    public TraspasoSolicitudDet(Integer id, BigDecimal cantidad) {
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

    public Traspaso getTraspasoId() {
        return traspasoId;
    }

    public void setTraspasoId(Traspaso traspasoId) {
        this.traspasoId = traspasoId;
    }

    public TraspasoSolicitud getTraspasoSolicitudId() {
        return traspasoSolicitudId;
    }

    public void setTraspasoSolicitudId(TraspasoSolicitud traspasoSolicitudId) {
        this.traspasoSolicitudId = traspasoSolicitudId;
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
        // A null id hashes to 0, so all unsaved lines share one hash value.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoSolicitudDet)) {
            return false;
        }
        TraspasoSolicitudDet other = (TraspasoSolicitudDet) object;
        // Both ids null counts as equal. Otherwise the Integer values must match, so new
        // TraspasoSolicitudDet(3) equals any other line whose id is 3.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so no lazy product, transfer or request is loaded.
        return "com.fenvolio.propsbs.persist.TraspasoSolicitudDet[ id=" + id + " ]";
    }

}
