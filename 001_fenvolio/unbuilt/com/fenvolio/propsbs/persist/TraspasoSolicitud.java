/*
 * Maps traspaso_solicitud rows to a JPA entity holding a status string, a supply date, the owning
 * Sucursal, audit stamps and users, and two child lists that their children map back through
 * traspasoSolicitudId. findBySucursal runs the native ntBySucursal query inside
 * AppConfig.transactionRunner and returns the rows as entities through resultClass. The string
 * constants give the status values, and the native query hard-codes 'pending', the same text as
 * STATUS_PENDING. Equality and hashing depend on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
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
    , @NamedQuery(name = "TraspasoSolicitud.findByModificacion", query = "SELECT t FROM TraspasoSolicitud t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
  // The literal 'pending' here must stay equal to STATUS_PENDING, or findBySucursal returns a
  // different set of rows. The single ? is positional parameter 1, and resultClass maps each row
  // straight to this entity rather than through a result set mapping.
  @NamedNativeQuery(name = "TraspasoSolicitud.ntBySucursal",
query = "select A.* \n" +
"  from traspaso_solicitud A " +
" where A.estatus = 'pending'" +
"    and A.sucursal_id != ? " +
" order by A.sucursal_id ",resultClass = TraspasoSolicitud.class),

  @NamedNativeQuery(name = "TraspasoSolicitud.trById", query = "select *  from traspaso_solicitud where id = ? ", resultSetMapping = "TraspasoSolicitudRS")})
public class TraspasoSolicitud implements Serializable {

  // The native query is bound to the id of the given Sucursal.
  // The query returns requests whose estatus is 'pending' and whose sucursal_id
  // differs from that bound value, ordered by sucursal_id.
  public static List<TraspasoSolicitud> findBySucursal(Sucursal sucursal) throws AppException{
    // The lambda receives an entity manager from transactionRunner, and the list it returns
    // becomes the result of findBySucursal.
    return AppConfig.transactionRunner.execute((eManager) -> {
      Query query = eManager.createNamedQuery("TraspasoSolicitud.ntBySucursal",TraspasoSolicitud.class);
      // sucursal must be non-null because getId is called on it directly; its id fills the ? that
      // leaves out requests from that same sucursal.
      query.setParameter(1, sucursal.getId());
      return query.getResultList();
    });
  }

    private static final long serialVersionUID = 1L;
    // These are plain strings for the estatus column; setEstatus accepts any String and does not
    // check it against them.
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_SUPPLIER = "supplier";
    public static final String STATUS_REMOVED = "removed";

  public final static String STATUS_OPERATION="operation";
    @Column(name = "fecha_surtido")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSurtido;
    // Required column; the native query filters on it by exact string comparison.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // The id is assigned on persist by the generator traspaso_solicitud_seq with allocation size
    // 1, the same scheme the detail entities use.
    @SequenceGenerator(name="traspaso_solicitud_seq", sequenceName="traspaso_solicitud_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "traspaso_solicitud_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // These are inverse sides of their relations: the foreign key is written from each child's
    // traspasoSolicitudId field, so adding to a list alone does not link a row. Only REFRESH
    // cascades, so persisting or removing this request does not persist or remove its children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoSolicitudId", fetch = FetchType.LAZY)
    private List<TraspasoTraspasoSolicitud> traspasoTraspasoSolicitudList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "traspasoSolicitudId", fetch = FetchType.LAZY)
    private List<TraspasoSolicitudDet> traspasoSolicitudDetList;
    // Mandatory, lazily loaded join through sucursal_id, the column the native query compares
    // against the bound id.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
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

    // Left out of XML binding, which also keeps a marshaller from following TraspasoSolicitudDet
    // rows whose traspasoSolicitudId points back here.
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

    // The hash is 0 while id is null and id.hashCode() once it is set, matching equals.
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
        // The two objects are equal when both ids are null or both ids are equal; no other field
        // is compared.
        TraspasoSolicitud other = (TraspasoSolicitud) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives "Id: 5" for id 5 and "Id: null" before an id is set, shorter than the
        // class-qualified form the detail entities print.
        return "Id: "+id;
    }

}
