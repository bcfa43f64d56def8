/*
 * Maps one row of table traspaso_traspaso_solicitud, which pairs a Traspaso with a
 * TraspasoSolicitud through two required foreign keys and records when, and by which Usuario, the
 * row was created and last modified. The JPQL named queries filter by id or by an exact timestamp,
 * and the native query reads one row by id through a positional parameter. Equality and hashing
 * rest on id alone, so two instances stand for the same row exactly when their ids match.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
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

/**
 *
 * Entidad donde se guarda el id de un traspaso y el traspaso_solicitud_id
 */
@Entity
@Table(name = "traspaso_traspaso_solicitud")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TraspasoTraspasoSolicitud.findAll", query = "SELECT t FROM TraspasoTraspasoSolicitud t"),
    @NamedQuery(name = "TraspasoTraspasoSolicitud.findById", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.id = :id"),
    @NamedQuery(name = "TraspasoTraspasoSolicitud.findByFecha", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "TraspasoTraspasoSolicitud.findByModificacion", query = "SELECT t FROM TraspasoTraspasoSolicitud t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries( {
	// Raw SQL lookup: the caller binds the single "?" positionally, and the columns are turned
	// back into this entity through the result set mapping named TraspasoTraspasoSolicitudRS.
	@NamedNativeQuery(name = "TraspasoTraspasoSolicitud.trById",
    query = "select *  from traspaso_traspaso_solicitud where id = ? ",
    resultSetMapping = "TraspasoTraspasoSolicitudRS")
})
public class TraspasoTraspasoSolicitud implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is assigned by the persistence provider from the generator named
    // traspaso_traspaso_solicitud_seq when the entity is persisted, taking one value per insert
    // because allocationSize is 1.
    @SequenceGenerator(name = "traspaso_traspaso_solicitud_seq", sequenceName = "traspaso_traspaso_solicitud_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "traspaso_traspaso_solicitud_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Both timestamps keep the date and the time of day; nothing in this class sets them, so
    // whoever saves the row fills them in.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both links are declared non-optional, so a saved row must point at a Traspaso and a
    // TraspasoSolicitud; LAZY means the linked object is loaded on first access instead of
    // together with this row.
    @JoinColumn(name = "traspaso_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Traspaso traspasoId;
    @JoinColumn(name = "traspaso_solicitud_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TraspasoSolicitud traspasoSolicitudId;
    // Creator and last modifier are optional links and may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoTraspasoSolicitud() {
    }

    // Builds a reference carrying only the key; every other field stays null.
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
        // Uses only the id's hash, or 0 while id is unset, which keeps it consistent with equals.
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
        // Unequal when exactly one side has a null id or the ids differ; two instances that both
        // have a null id fall through and compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the fully qualified class name and the id, e.g. "...TraspasoTraspasoSolicitud[
        // id=7 ]".
        return "com.fenvolio.propsbs.persist.TraspasoTraspasoSolicitud[ id=" + id + " ]";
    }
    
}
