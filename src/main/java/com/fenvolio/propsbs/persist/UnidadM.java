/*
 * Maps the unidad_m table to a JPA entity and groups its lookups as static methods in two styles:
 * methods that take an EntityManager run against the caller's persistence context, while the
 * methods without one wrap the work in TransactionRunner.defaultTemplate and may throw
 * DataAccessException. loadById delegates to findById and the one-argument findByClave to its
 * two-argument form, so a change to the inner method affects both paths. The entity links to one
 * CatSatUm catalogue row, to the Producto rows that point back at it, and to audit users, and
 * carries timestamps and an optimistic-lock version.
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
@Table(name = "unidad_m")
@XmlRootElement
@NamedQueries({
    // JPQL named queries; findAllActive orders by id, and findByNombreLike upper-cases both sides
    // and expects the caller to supply wildcards in the name.
    @NamedQuery(name = "UnidadM.findAll", query = "SELECT u FROM UnidadM u"),
    @NamedQuery(name = "UnidadM.findAllActive", query = "SELECT u FROM UnidadM u WHERE u.estatus = true ORDER BY u.id"),
    @NamedQuery(name = "UnidadM.findByClave", query = "SELECT u FROM UnidadM u WHERE u.clave = :clave"),
    @NamedQuery(name = "UnidadM.findByNombreLike", query = "  SELECT u "
                                                           + "  FROM UnidadM u "
                                                           + " WHERE upper(u.nombre) like upper(:nombre) "
                                                           + "   AND (u.estatus = :estatus or u.estatus = :estatus2) "
                                                           + " ORDER BY u.nombre"),
    @NamedQuery(name = "UnidadM.findById", query = "SELECT u FROM UnidadM u WHERE u.id = :id"),
    @NamedQuery(name = "UnidadM.findByEstatus", query = "SELECT u FROM UnidadM u WHERE u.estatus = :estatus"),
    @NamedQuery(name = "UnidadM.findByVersion", query = "SELECT u FROM UnidadM u WHERE u.version = :version"),
    @NamedQuery(name = "UnidadM.findByFecha", query = "SELECT u FROM UnidadM u WHERE u.fecha = :fecha"),
    @NamedQuery(name = "UnidadM.findByModificacion", query = "SELECT u FROM UnidadM u WHERE u.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL queries keyed by id: trById fetches one row; trSync fetches up to the limit rows
    // with id above the given id, in ascending order; trUpdate fetches up to the limit rows at or
    // below an id, in descending order; sumVersion totals version over ids greater than the second
    // parameter and up to and including the first, so parameters 100 and 50 cover ids 51 to 100.
    // Row results are mapped through the UnidadMRS result-set mapping. Because each update made
    // through JPA raises a row's version, that total grows whenever a row in the range changes
    // that way.
    @NamedNativeQuery(name = "UnidadM.trById", query = "select *"
                                                       + "  from unidad_m"
                                                       + " where id = ? ", resultSetMapping = "UnidadMRS"),
    @NamedNativeQuery(name = "UnidadM.trSync", query = "  select * "
                                                       + "  from unidad_m "
                                                       + " where id > ? "
                                                       + " order by id "
                                                       + " limit ? ", resultSetMapping = "UnidadMRS"),
    @NamedNativeQuery(name = "UnidadM.sumVersion", query = "  select sum(version) "
                                                           + "  from unidad_m "
                                                           + " where id <= ? "
                                                           + "   and id > ? "),
    @NamedNativeQuery(name = "UnidadM.trUpdate", query = "  select * from unidad_m "
                                                         + " where id <= ? "
                                                         + " order by id desc "
                                                         + " limit ? ", resultSetMapping = "UnidadMRS")})
public class UnidadM implements Serializable {
  private static final long serialVersionUID = 1L;
  @Column(name = "sistema")
  private Boolean sistema;
  @Column(name = "es_caja")
  private Boolean esCaja;
  // Code and name are declared non-optional, so the provider can reject a persist that leaves them
  // null; clave is what findByClave matches and what toString returns.
  @Basic(optional = false)
  @Column(name = "clave")
  private String clave;
  @Basic(optional = false)
  @Column(name = "nombre")
  private String nombre;
  // allocationSize 1 means each insert takes the next database sequence value directly, with no
  // ids reserved in memory.
  @SequenceGenerator(name = "unidad_m_seq", sequenceName = "unidad_m_seq", allocationSize = 1)
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "unidad_m_seq")
  @Basic(optional = false)
  @Column(name = "id")
  private Integer id;
  // Primitive boolean, so an instance built without a status defaults to false, that is, inactive;
  // findAllActive matches only rows where it is true.
  @Basic(optional = false)
  @Column(name = "estatus")
  private boolean estatus;
  // Optimistic-lock counter maintained by JPA; the sumVersion native query totals this column.
  @Version
  @Basic(optional = false)
  @Column(name = "version")
  private long version;
  @Column(name = "fecha")
  @Temporal(TemporalType.TIMESTAMP)
  private Date fecha;
  @Column(name = "modificacion")
  @Temporal(TemporalType.TIMESTAMP)
  private Date modificacion;
  // Inverse side of the link from Producto: Producto's unidadMId field owns the foreign key, so
  // adding to this list alone writes nothing. REFRESH cascade makes a refresh of this unit also
  // refresh the loaded products.
  @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "unidadMId", fetch = FetchType.LAZY)
  private List<Producto> productoList;
  // Link to the catalogue unit row that findByClaveSat joins on through its clave_sat column.
  @JoinColumn(name = "cat_sat_um_id", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private CatSatUm catSatUmId;
  @JoinColumn(name = "crea_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario creaUid;
  @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
  @ManyToOne(fetch = FetchType.LAZY)
  private Usuario modificaUid;
  @Column(name = "marcar")
  private Boolean marcar;

  // Loads by primary key in the default template's EntityManager; the id must be non-null because
  // findById takes a primitive int, and an unknown id yields null.
  public static UnidadM loadById(final Integer id) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<UnidadM>() {
      @Override
      public UnidadM doInEntityManager(EntityManager manager) {
        return findById(id, manager);
      }
    });
  }

  // Uses the caller's EntityManager, so it runs inside whatever context the caller already holds.
  public static List<UnidadM> findAll(EntityManager manager) {
    final Query query = manager.createNamedQuery("UnidadM.findAll");
    // EclipseLink read-only hint: the returned objects are not tracked for changes, so edits made
    // to them are not written back on commit and they should be treated as unmodifiable.
    query.setHint("eclipselink.read-only", "True");
    return query.getResultList();
  }

  // Returns active units in ascending id order, with the same read-only hint, so the list is for
  // display or lookup rather than for editing.
  public static List<UnidadM> findAllActive() throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<UnidadM>>() {
      @Override
      public List<UnidadM> doInEntityManager(EntityManager manager) {
        Query query = manager.createNamedQuery("UnidadM.findAllActive");
        query.setHint("eclipselink.read-only", "True");
        return query.getResultList();
      }
    });
  }

  // EntityManager.find checks the persistence context first and returns null when no row has this
  // key.
  public static UnidadM findById(int id, EntityManager manager) {
    return manager.find(UnidadM.class, id);
  }

  public static UnidadM findByClave(final String clave) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<UnidadM>() {
      @Override
      public UnidadM doInEntityManager(EntityManager manager) {
        return findByClave(clave, manager);
      }
    });
  }

  // Returns null when no row has the code; otherwise the query runs a second time through
  // getSingleResult, which throws if two or more rows share the code.
  public static UnidadM findByClave(String clave, EntityManager manager) {
    final Query query = manager.createNamedQuery("UnidadM.findByClave");
    query.setParameter("clave", clave);
    if (!query.getResultList().isEmpty()) {
      return (UnidadM) query.getSingleResult();
    }
    return null;
  }

  // Finds the unit whose linked CatSatUm row has the given clave_sat, through a native join mapped
  // straight to UnidadM. limit 1 caps the rows at one, so when several units share the catalogue
  // code the result is one of them, with no order set, rather than an exception; no match yields
  // null.
  public static UnidadM findByClaveSat(final String claveSat) throws DataAccessException {
    return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<UnidadM>() {
      @Override
      public UnidadM doInEntityManager(EntityManager manager) {
        final Query query = manager.createNativeQuery(
            "  select u.*"
            + "   from unidad_m u"
            + "   join cat_sat_um c"
            + "     on c.id = u.cat_sat_um_id"
            + "  where c.clave_sat = ? "
            + " limit 1 ", UnidadM.class);
        // Native queries take positional parameters, and position 1 is the single ? in the where
        // clause.
        query.setParameter(1, claveSat);
        if (!query.getResultList().isEmpty()) {
          return (UnidadM) query.getSingleResult();
        }
        return null;
      }
    });
  }

  public UnidadM() {
  }

  public UnidadM(Integer id) {
    this.id = id;
  }

  // Fills in exactly the four columns declared non-optional apart from version, so this is the
  // smallest state the mapping accepts for an insert.
  public UnidadM(Integer id, String clave, String nombre, boolean estatus) {
    this.id = id;
    this.clave = clave;
    this.nombre = nombre;
    this.estatus = estatus;
  }

  public String getClave() {
    return clave;
  }

  public void setClave(String clave) {
    this.clave = clave;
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

  public boolean isEstatus() {
    return estatus;
  }

  public void setEstatus(boolean estatus) {
    this.estatus = estatus;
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

  // Left out of XML binding, so marshalling a unit does not walk into its products.
  @XmlTransient
  public List<Producto> getProductoList() {
    return productoList;
  }

  public void setProductoList(List<Producto> productoList) {
    this.productoList = productoList;
  }

  public CatSatUm getCatSatUmId() {
    return catSatUmId;
  }

  public void setCatSatUmId(CatSatUm catSatUmId) {
    this.catSatUmId = catSatUmId;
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
    // The hash is the id's Integer hash, its int value, or 0 when id is null; id 7 gives 7,
    // consistent with equals comparing only id.
    int hash = 0;
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof UnidadM)) {
      return false;
    }
    UnidadM other = (UnidadM) object;
    // Compares only id: any two instances with the same id are equal, and two instances with a
    // null id also count as equal.
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Shows the unit by its code, which may be null on an instance not yet filled in.
    return clave;
  }

  public Boolean getMarcar() {
    return marcar;
  }

  public void setMarcar(Boolean marcar) {
    this.marcar = marcar;
  }

  public Boolean getEsCaja() {
    return esCaja;
  }

  public void setEsCaja(Boolean esCaja) {
    this.esCaja = esCaja;
  }

  public Boolean getSistema() {
    return sistema;
  }

  public void setSistema(Boolean sistema) {
    this.sistema = sistema;
  }

}
