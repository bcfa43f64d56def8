/*
 * Maps a link row between a Traspaso and a TraspasoSolicitud, with creator and modifier users and
 * two timestamps. Both sides of the link are required. The traspasoSolicitudId field owns the
 * foreign key that fills TraspasoSolicitud's traspasoTraspasoSolicitudList. JPQL named queries
 * filter by id or timestamp, and a native query fetches one row by id. Equality and hashing use
 * the sequence-generated id only.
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
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "traspaso_traspaso_solicitud")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TraspasoTraspasoSolicitud.findAll", query = "SELECT t FROM TraspasoTraspasoSolicitud t")
    , @NamedQuery(name = "TraspasoTraspasoSolicitud.findById", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.id = :id")
    , @NamedQuery(name = "TraspasoTraspasoSolicitud.findByFecha", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TraspasoTraspasoSolicitud.findByModificacion", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "TraspasoTraspasoSolicitud.trById", query = "select * "
        + " from traspaso_traspaso_solicitud where id = ? ", resultSetMapping = "TraspasoTraspasoSolicitudRS")
})

public class TraspasoTraspasoSolicitud implements Serializable {

    private static final long serialVersionUID = 1L;
    // One sequence value is taken per insert because allocationSize is 1. The id stays null until
    // the row is persisted.
    @SequenceGenerator(name = "traspaso_traspaso_solicitud_seq", sequenceName = "traspaso_traspaso_solicitud_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "traspaso_traspaso_solicitud_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The transfer side of the link is required, so a link row cannot be stored without a
    // Traspaso.
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    // Setting this field writes traspaso_solicitud_id, which is the only way the parent's list
    // gains this row. The request side is required as well.
    @JoinColumn(name = "traspaso_solicitud_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TraspasoSolicitud traspasoSolicitudId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoTraspasoSolicitud() {
    }

    // Only the id is set here; both required links still need values before a persist can succeed.
    public TraspasoTraspasoSolicitud(Integer id) {
        this.id = id;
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
        // An unsaved link has a null id and hashes to 0, like every other unsaved link.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoTraspasoSolicitud)) {
            return false;
        }
        TraspasoTraspasoSolicitud other = (TraspasoTraspasoSolicitud) object;
        // Null ids on both sides pass as equal. Saved links compare by id value alone, so two
        // links joining the same pair under different ids are not equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output holds only the id, so printing never triggers a lazy load of either linked
        // entity.
        return "com.fenvolio.propsbs.persist.TraspasoTraspasoSolicitud[ id=" + id + " ]";
    }

}
