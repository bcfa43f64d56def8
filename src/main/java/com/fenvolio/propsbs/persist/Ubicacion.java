/*
 * Maps rows of the ubicacion table to a JPA entity and offers two static lookups that run JPQL
 * named queries through TransactionRunner.defaultTemplate. Each lookup wraps its query in an
 * EntityManagerCallback, so the template supplies the EntityManager and the caller never passes
 * one. Both lookups filter by the Sucursal the caller passes, comparing the association itself
 * rather than a raw key. Identity for equals and hashCode comes only from the sequence-generated
 * id, and the version column drives JPA optimistic locking.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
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

@Entity
@Table(name = "ubicacion")
@XmlRootElement
@NamedQueries({
    // JPQL named queries checked by the provider when the persistence unit starts, so a typo in a
    // field name here fails at startup rather than at call time; only findAllActive and
    // findByNombreLike are run by code in this class.
    @NamedQuery(name = "Ubicacion.findAll", query = "SELECT u FROM Ubicacion u"),
    @NamedQuery(name = "Ubicacion.findAllActive", query = "  SELECT u"
                                                          + " FROM Ubicacion u "
                                                          + " WHERE u.estatus = true "
                                                          + "   AND u.sucursalId = :sucursalId "),
    @NamedQuery(name = "Ubicacion.findByNombreLike", query = "  SELECT u "
                                                             + "  FROM Ubicacion u "
                                                             + " WHERE upper(u.nombre) like upper(:nombre) "
                                                             + "   AND (u.estatus = :estatus or u.estatus = :estatus2) "
                                                             + "   AND u.sucursalId = :sucursalId "
                                                             + " ORDER BY u.nombre"),
    @NamedQuery(name = "Ubicacion.findByNombre", query = "SELECT u FROM Ubicacion u WHERE u.nombre = :nombre"),
    @NamedQuery(name = "Ubicacion.findByEstatus", query = "SELECT u FROM Ubicacion u WHERE u.estatus = :estatus"),
    @NamedQuery(name = "Ubicacion.findByVersion", query = "SELECT u FROM Ubicacion u WHERE u.version = :version"),
    @NamedQuery(name = "Ubicacion.findById", query = "SELECT u FROM Ubicacion u WHERE u.id = :id"),
    @NamedQuery(name = "Ubicacion.findByFecha", query = "SELECT u FROM Ubicacion u WHERE u.fecha = :fecha"),
    @NamedQuery(name = "Ubicacion.findByModificacion", query = "SELECT u FROM Ubicacion u WHERE u.modificacion = :modificacion")})
public class Ubicacion implements Serializable {
  private static final long serialVersionUID = 1L;
  // Nullable name column; it is also what toString returns.
  @Column(name = "nombre")
  private String nombre;
  // Nullable Boolean, so a row may be true, false or null; the active-row queries compare with
  // true, and in SQL a null never equals true, so null rows are left out.
  @Column(name = "estatus")
  private Boolean estatus;
  // Optimistic-lock counter managed by JPA: it rises on each update written through JPA, and a
  // write from an instance holding an older value fails.
  @Version
  @Basic(optional = false)
  @Column(name = "version")
  private long version;
  // allocationSize 1 makes the provider read the database sequence once per insert, so each new id
  // is exactly the next sequence value with no block of ids held in memory.
  @SequenceGenerator(name = "ubicacion_seq", sequenceName = "ubicacion_seq", allocationSize = 1)
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ubicacion_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  // Audit links to the creating and modifying users, fetched lazily so loading a Ubicacion does
  // not load the Usuario rows until a getter is used.
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;
  // Owning side of the branch link; the sucursal_id column holds the Sucursal key, and both static
  // finders filter on this field.
  @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Sucursal sucursalId;

  // Returns every row whose estatus is true and whose branch is the given Sucursal; rows with
  // estatus false or null are excluded. An empty list comes back when none match.
  public static List<Ubicacion> findAllActiveBySucursal(final Sucursal sucursal) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<Ubicacion>>() {
      @Override
      public List<Ubicacion> doInEntityManager(EntityManager manager) {
        Query query = manager.createNamedQuery("Ubicacion.findAllActive");
        query.setParameter("sucursalId", sucursal);
        return query.getResultList();
      }
    });
  }

  // Case-insensitive name search within one branch, sorted by name: both sides are upper-cased,
  // and the caller must put any SQL wildcards into nombre, for example "%alm%" matches "Almacen
  // Norte". The result is a raw List of Ubicacion.
  public static List findByNombreLike(final String nombre, final Sucursal sucursal) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {
      @Override
      public List doInEntityManager(EntityManager manager) {
        Query query = manager.createNamedQuery("Ubicacion.findByNombreLike");
        query.setParameter("nombre", nombre);
        // Both status parameters are bound to true, so the OR in the query reduces to estatus =
        // true and only active rows are returned.
        query.setParameter("estatus", true);
        query.setParameter("estatus2", true);
        query.setParameter("sucursalId", sucursal);
        return query.getResultList();
      }
    });
  }

  // No-argument constructor required by JPA to build instances when reading rows.
  public Ubicacion() {
  }

  // Builds an instance holding only a key, which is enough for equals and hashCode to treat it as
  // the same row as a loaded entity with that id.
  public Ubicacion(Integer id) {
    this.id = id;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public Boolean getEstatus() {
    return estatus;
  }

  public void setEstatus(Boolean estatus) {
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
    // The hash is the id's own Integer hash, which is its int value, or 0 when id is null; an id
    // of 42 hashes to 42, matching equals, which also looks only at id.
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof Ubicacion)) {
      return false;
    }
    Ubicacion other = (Ubicacion) object;
    // Equality rests only on id: two instances with the same id are equal whatever their other
    // fields hold, and two instances whose id is null also compare equal because neither branch of
    // this test fires.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Yields the nombre value, or null when the name is unset.
    return nombre;
  }

  public Sucursal getSucursalId() {
    return sucursalId;
  }

  public void setSucursalId(Sucursal sucursalId) {
    this.sucursalId = sucursalId;
  }

}
