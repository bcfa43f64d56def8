/*
 * Maps rows of the traspaso_solicitud table to a JPA entity that holds a status string, three
 * timestamps, a required branch, two optional user links and two lazily loaded child collections.
 * JPQL named queries look a request up by single column values. The native query ntBySucursal
 * lists pending requests, and findPendingBySucursal runs it through
 * TransactionRunner.defaultTemplate. The child entities hold the foreign keys for both
 * collections, so the lists here only read those links. Equality and hashing rest on the
 * sequence-generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "traspaso_solicitud")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TraspasoSolicitud.findAll", query = "SELECT t FROM TraspasoSolicitud t")
    , @NamedQuery(name = "TraspasoSolicitud.findByFechaSurtido", query = "SELECT t FROM TraspasoSolicitud t WHERE t.fechaSurtido = :fechaSurtido")
    , @NamedQuery(name = "TraspasoSolicitud.findByEstatus", query = "SELECT t FROM TraspasoSolicitud t WHERE t.estatus = :estatus")
    , @NamedQuery(name = "TraspasoSolicitud.findById", query = "SELECT t FROM TraspasoSolicitud t WHERE t.id = :id")
    , @NamedQuery(name = "TraspasoSolicitud.findByFecha", query = "SELECT t FROM TraspasoSolicitud t WHERE t.fecha = :fecha")
    , @NamedQuery(name = "TraspasoSolicitud.findByModificacion", query = "SELECT t FROM TraspasoSolicitud t WHERE t.modificacion = :modificacion")
})

@NamedNativeQueries({
    // The literal 'pending' must stay equal to STATUS_PENDING, or this query and the constant will
    // disagree. The single ? is bound by position, not by name. Results are sorted by branch id so
    // each branch's requests come out together.
    @NamedNativeQuery(name = "TraspasoSolicitud.ntBySucursal", 
        query =""
        + "select A.* "
        + "\n  from traspaso_solicitud A "
        + " where A.estatus = 'pending' "
        + "   and A.sucursal_id != ? "
        + " order by A.sucursal_id ",
        resultClass = TraspasoSolicitud.class),
    @NamedNativeQuery(name = "TraspasoSolicitud.trById",
        query = "select * "
        + " from traspaso_solicitud where id = ? ", resultSetMapping = "TraspasoSolicitudRS")
})

public class TraspasoSolicitud implements Serializable {

    private static final long serialVersionUID = 1L;
    // These are the status values the class names for the estatus column. Of them, only
    // STATUS_PENDING's value is also written into a query, inside ntBySucursal.
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_SUPPLIER = "supplier";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_OPERATION = "operation";
    
    // Pending requests of every branch except the given one
    public static List<com.fenvolio.propsbs.persist.TraspasoSolicitud> findPendingBySucursal(Sucursal sucursal)
        throws DataAccessException{
        // The lambda runs inside the default transaction template and binds the branch id to
        // positional parameter 1. The raw List cast hands back the provider's result list
        // unchanged. A null sucursal throws NullPointerException inside the callback. If getId()
        // returns null, the SQL comparison with NULL is never true, so the list comes back empty.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query qu = manager.createNamedQuery("TraspasoSolicitud.ntBySucursal",
                TraspasoSolicitud.class);
            qu.setParameter(1, sucursal.getId());
            return qu.getResultList();
        });
    }
    
    @Column(name = "fecha_surtido")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSurtido;
    // optional = false marks status as required, so a request must have estatus set before it is
    // stored.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;

    // With allocationSize 1, each insert takes exactly one value from the database sequence, so
    // the ids match the sequence values one for one. The id stays null until the entity is
    // persisted.
    @SequenceGenerator(name = "traspaso_solicitud_seq",
            sequenceName = "traspaso_solicitud_seq", allocationSize = 1)

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "traspaso_solicitud_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // mappedBy makes TraspasoTraspasoSolicitud.traspasoSolicitudId the owner of this link. Adding
    // an element to this list alone writes nothing; set the child's field instead. Only REFRESH
    // cascades, so persist and remove are not passed on to the children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoSolicitudId", fetch = FetchType.LAZY)
    private List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList;
    // Same ownership rule as above: the foreign key lives in
    // TraspasoSolicitudDet.traspasoSolicitudId, and only refresh cascades to the detail rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoSolicitudId", fetch = FetchType.LAZY)
    private List<TraspasoSolicitudDet> traspasoSolicitudDetList;
    // Every request must reference a branch; the provider rejects a flush that leaves it null.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public TraspasoSolicitud() {
    }

    public TraspasoSolicitud(Integer id) {
        this.id = id;
    }

    public TraspasoSolicitud(Integer id, String estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // Keeping both collections out of XML output stops the serializer from loading the lazy lists.
    // It also stops it from walking back to this request through each child's getter.
    @XmlTransient
    public List<TraspasoTraspasoSolicitud> getTraspasoTraspasoSolicitudList() {
        return traspasoTraspasoSolicitudList;
    }

    public void setTraspasoTraspasoSolicitudList(List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList) {
        this.traspasoTraspasoSolicitudList = traspasoTraspasoSolicitudList;
    }

    @XmlTransient
    public List<TraspasoSolicitudDet> getTraspasoSolicitudDetList() {
        return traspasoSolicitudDetList;
    }

    public void setTraspasoSolicitudDetList(List<TraspasoSolicitudDet> traspasoSolicitudDetList) {
        this.traspasoSolicitudDetList = traspasoSolicitudDetList;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    // The result is the id's hash, or 0 when id is null, so every unsaved instance lands in the
    // same hash bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TraspasoSolicitud)) {
            return false;
        }
        TraspasoSolicitud other = (TraspasoSolicitud) object;
        // Two instances with null ids pass this check and compare equal. Two persisted instances
        // compare by id value, so two separate objects both holding id 7 are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Printing only the id keeps toString from touching any lazy relation.
        return "Id: " + getId();
    }

}
