/*
 * Maps the ruta_visita table: each row ties a Ruta to a Sucursal, names the visit, flags the
 * weekdays it applies to, and owns a list of RutaVisitaDet rows. The static finders run named
 * native queries through TransactionRunner.defaultTemplate, which passes an EntityManager to the
 * callback and returns the callback's result. Identity for equals and hashCode comes only from the
 * generated id. The version column drives JPA optimistic locking, and the sumVersion and tr*
 * queries read rows in id ranges.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.persistence.Version;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "ruta_visita")
@XmlRootElement
@NamedQueries({
  // Each JPQL query binds named parameters, so callers must use setParameter with the names shown,
  // such as ":nombre".
  @NamedQuery(name = "RutaVisita.findAll", query = "SELECT r FROM RutaVisita r"),
  @NamedQuery(name = "RutaVisita.findByVersion", query = "SELECT r FROM RutaVisita r WHERE r.version = :version"),
  @NamedQuery(name = "RutaVisita.findByRepetir", query = "SELECT r FROM RutaVisita r WHERE r.repetir = :repetir"),
  @NamedQuery(name = "RutaVisita.findByNombre", query = "SELECT r FROM RutaVisita r WHERE r.nombre = :nombre"),
  @NamedQuery(name = "RutaVisita.findByNombreLike", query =
    "  SELECT r" +
    "   FROM RutaVisita r" +
    "  WHERE upper(r.nombre) like upper(:nombre)" +
    "    AND (r.estatus = :estatus or r.estatus = :estatus2)" +
    "  ORDER BY r.nombre"),
  @NamedQuery(name = "RutaVisita.findById", query = "SELECT r FROM RutaVisita r WHERE r.id = :id"),
  @NamedQuery(name = "RutaVisita.findByFecha", query = "SELECT r FROM RutaVisita r WHERE r.fecha = :fecha"),
  @NamedQuery(name = "RutaVisita.findByModificacion", query = "SELECT r FROM RutaVisita r WHERE r.modificacion = :modificacion")
})

@NamedNativeQueries({
  // Native queries take positional parameters starting at 1, in the order the question marks
  // appear.
  @NamedNativeQuery(name = "RutaVisita.ntByRutaSucursal", query =
    "  select *" +
    "   from ruta_visita" +
    "  where ruta_id = ?" +
    "    and sucursal_id = ?" +
    "  order by nombre ", resultClass = RutaVisita.class),
  @NamedNativeQuery(name = "RutaVisita.ntBySucursal", query =
    "  select A.*" +
    "   from ruta_visita A join ruta B" +
    "                       on B.id = A.ruta_id" +
    "  where sucursal_id = ?" +
    "  order by B.nombre, A.lunes desc, A.martes desc, A.miercoles desc, A.jueves desc, A.viernes desc, A.sabado desc, A.domingo desc ", resultClass = RutaVisita.class),
  @NamedNativeQuery(name = "RutaVisita.trById", query =
    "select *" +
    "  from ruta_visita" +
    " where id = ? ", resultSetMapping = "RutaVisitaRS"),
  @NamedNativeQuery(name = "RutaVisita.trSync", query =
    "  select *" +
    "   from ruta_visita" +
    "  where id > ?" +
    "  order by id" +
    "  limit ? ", resultSetMapping = "RutaVisitaRS"),
  @NamedNativeQuery(name = "RutaVisita.sumVersion", query =
    "  select sum(version)" +
    "   from ruta_visita" +
    "  where id <= ?" +
    "    and id > ? "),
  @NamedNativeQuery(name = "RutaVisita.trUpdate", query =
    "  select * from ruta_visita" +
    "  where id <= ?" +
    "  order by id desc" +
    "  limit ? ", resultSetMapping = "RutaVisitaRS")
})

public class RutaVisita implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String REPEAT_DIARY = "diary";
  public static final String REPEAT_WEEK = "week";

  // JPA increments this value on each update and checks it on write, so a stale copy fails to save
  // instead of overwriting newer data.
  @Version
  @Basic(optional = false)
  @Column(name = "version")
  private long version;
  @Basic(optional = false)
  @Column(name = "nombre")
  private String nombre;
  @Basic(optional = false)
  @Column(name = "repetir")
  private String repetir;
  @Column(name = "estatus")
  private Boolean estatus;
  @Column(name = "lunes")
  private Boolean lunes;
  @Column(name = "martes")
  private Boolean martes;
  @Column(name = "miercoles")
  private Boolean miercoles;
  @Column(name = "jueves")
  private Boolean jueves;
  @Column(name = "viernes")
  private Boolean viernes;
  @Column(name = "sabado")
  private Boolean sabado;
  @Column(name = "domingo")
  private Boolean domingo;

  // With allocationSize 1, each persist takes the next sequence value and no block of ids is
  // cached.
  @SequenceGenerator(name = "ruta_visita_seq", sequenceName = "ruta_visita_seq", allocationSize = 1)
  @Id
  @GeneratedValue(
          strategy = GenerationType.SEQUENCE,
          generator = "ruta_visita_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  @JoinColumn(name = "ruta_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Ruta rutaId;
  @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Sucursal sucursalId;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;
  // The owning side is RutaVisitaDet.rutaVisitaId. Changing this list alone does not write
  // ruta_visita_id, and only refresh cascades, so persist and remove of details must be done on
  // each detail.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "rutaVisitaId", fetch = FetchType.LAZY)
  private List<RutaVisitaDet> rutaVisitaDetList;

  // Returns the visits for one branch, grouped by route name. The sucursal must be non-null, since
  // its id is read inside the callback.
  @SuppressWarnings("unchecked")
  public static List<RutaVisita> findBySucursal(Sucursal sucursal) throws DataAccessException {
    return (List<RutaVisita>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
      Query query = manager.createNamedQuery("RutaVisita.ntBySucursal");
      query.setParameter(1, sucursal.getId());
      return query.getResultList();
    });
  }

  // Returns the visits for one route and branch pair, ordered by visit name. Both arguments must
  // be non-null.
  @SuppressWarnings("unchecked")
  public static List<RutaVisita> findByRutaSucursal(Ruta ruta, Sucursal sucursal) throws DataAccessException {
    return (List<RutaVisita>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager) -> {
      Query query = manager.createNamedQuery("RutaVisita.ntByRutaSucursal");
      query.setParameter(1, ruta.getId());
      query.setParameter(2, sucursal.getId());
      return query.getResultList();
    });
  }

  // No-arg constructor used by JPA to create instances when loading rows.
  public RutaVisita() {
  }

  public RutaVisita(Integer id) {
    this.id = id;
  }

  // Sets the two non-optional columns besides the generated id. A detached instance still needs
  // rutaId and sucursalId before it can be persisted.
  public RutaVisita(Integer id, String repetir, String nombre) {
    this.id = id;
    this.repetir = repetir;
    this.nombre = nombre;
  }

  public String getRepetir() {
    return repetir;
  }
  public void setRepetir(String repetir) {
    this.repetir = repetir;
  }

  public String getNombre() {
    return nombre;
  }
  public void setNombre(String nombre) {
    this.nombre = nombre;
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

  public Ruta getRutaId() {
    return rutaId;
  }

  public void setRutaId(Ruta rutaId) {
    this.rutaId = rutaId;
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

  // Kept out of XML output. The list loads lazily on first access.
  @XmlTransient
  public List<RutaVisitaDet> getRutaVisitaDetList() {
    return rutaVisitaDetList;
  }

  public void setRutaVisitaDetList(List<RutaVisitaDet> rutaVisitaDetList) {
    this.rutaVisitaDetList = rutaVisitaDetList;
  }

  // Based only on id, so it matches equals. An entity with a null id hashes to 0, and its hash
  // changes once persist assigns an id, so it should not sit in a hash set across that point.
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof RutaVisita)) {
      return false;
    }
    RutaVisita other = (RutaVisita) object;
    // Two instances with the same id are equal whatever their other fields: new RutaVisita(5)
    // equals a loaded row with id 5. Two instances with null ids also compare equal.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Returns only the name, which is null for instances built with the no-arg or id-only
    // constructor.
    return nombre;
  }

  public Boolean getEstatus() {
    return estatus;
  }

  public void setEstatus(Boolean estatus) {
    this.estatus = estatus;
  }

  public Boolean getLunes() {
    return lunes;
  }

  public void setLunes(Boolean lunes) {
    this.lunes = lunes;
  }

  public Boolean getMartes() {
    return martes;
  }

  public void setMartes(Boolean martes) {
    this.martes = martes;
  }

  public Boolean getMiercoles() {
    return miercoles;
  }

  public void setMiercoles(Boolean miercoles) {
    this.miercoles = miercoles;
  }

  public Boolean getJueves() {
    return jueves;
  }

  public void setJueves(Boolean jueves) {
    this.jueves = jueves;
  }

  public Boolean getViernes() {
    return viernes;
  }

  public void setViernes(Boolean viernes) {
    this.viernes = viernes;
  }

  public Boolean getSabado() {
    return sabado;
  }

  public void setSabado(Boolean sabado) {
    this.sabado = sabado;
  }

  public Boolean getDomingo() {
    return domingo;
  }

  public void setDomingo(Boolean domingo) {
    this.domingo = domingo;
  }

}
