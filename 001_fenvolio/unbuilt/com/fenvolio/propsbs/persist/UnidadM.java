/*
 * Maps table unidad_m, a catalog entry with a code (clave), a name, an active flag and an
 * optimistic-locking version, linked to a CatSatUm and to the Producto rows that point at it.
 * findById, findAllActive and findByClave open their own transaction through
 * AppConfig.transactionRunner, while find and findAllByManager run on an EntityManager the caller
 * already holds; findById simply calls find inside its transaction. The native queries walk rows
 * in id order and add up versions over an id range. Identity rests on id, and the display text is
 * clave.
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
import javax.persistence.EntityManager;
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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;

@Entity
@Table(name = "unidad_m")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "UnidadM.findAll", query = "SELECT u FROM UnidadM u")
    , @NamedQuery(name = "UnidadM.findAllActive", query = "SELECT u FROM UnidadM u WHERE u.estatus = true ORDER BY u.id")
    , @NamedQuery(name = "UnidadM.findByClave", query = "SELECT u FROM UnidadM u WHERE u.clave = :clave")
    , @NamedQuery(name = "UnidadM.findByNombre", query = "SELECT u FROM UnidadM u WHERE upper(u.nombre) like upper(:nombre)")
    , @NamedQuery(name = "UnidadM.findById", query = "SELECT u FROM UnidadM u WHERE u.id = :id")
    , @NamedQuery(name = "UnidadM.findByEstatus", query = "SELECT u FROM UnidadM u WHERE u.estatus = :estatus")
    , @NamedQuery(name = "UnidadM.findByVersion", query = "SELECT u FROM UnidadM u WHERE u.version = :version")
    , @NamedQuery(name = "UnidadM.findByFecha", query = "SELECT u FROM UnidadM u WHERE u.fecha = :fecha")
    , @NamedQuery(name = "UnidadM.findByModificacion", query = "SELECT u FROM UnidadM u WHERE u.modificacion = :modificacion")
})
@NamedNativeQueries({
    // trSync returns rows with id above the first parameter, ascending, at most the second
    // parameter; with 100 and 50 it yields up to 50 rows starting after id 100, and passing the
    // largest id of one batch as the next first parameter yields the following batch.
    @NamedNativeQuery(name = "UnidadM.trById", query = "select *  from unidad_m where id = ? ", resultSetMapping = "UnidadMRS")
    ,
    @NamedNativeQuery(name = "UnidadM.trSync", query = "  select *   from unidad_m  where id > ?  order by id  limit ? ", resultSetMapping = "UnidadMRS")
    ,
    @NamedNativeQuery(name = "UnidadM.sumVersion", query = "  select sum(version)   from unidad_m  where id <= ?    and id > ? ")
    ,
    @NamedNativeQuery(name = "UnidadM.trUpdate", query = "  select * from unidad_m  where id <= ?  order by id desc  limit ? ", resultSetMapping = "UnidadMRS")
})
public class UnidadM implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "clave")
    private String clave;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @SequenceGenerator(name = "unidad_m_seq", sequenceName = "unidad_m_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "unidad_m_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // The provider raises this value on each update and rejects a write whose version no longer
    // matches the stored one, so concurrent edits of one row cannot both succeed.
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
    // Owned by Producto.unidadMId, so changes to this list are not written; only refresh cascades
    // to the loaded products, and the list loads on first access.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "unidadMId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
    @JoinColumn(name = "cat_sat_um_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatSatUm catSatUmId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Nullable Boolean, so rows where the column is null give null rather than false.
    @Column(name = "marcar")
    private Boolean marcar;

    // Runs find inside its own transaction and returns null when no row has that id; a null id
    // fails when unboxed for find(int, ...).
    public static UnidadM findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager t) -> {
            return find(id, t);
        });
    }

    // Reads all rows, active or not, on the caller's EntityManager, so no transaction is opened
    // here.
    public static List<UnidadM> findAllByManager(EntityManager mng) {
        Query q = mng.createNamedQuery("UnidadM.findAll");
        // With the EclipseLink READ_ONLY hint the results are not registered for change tracking,
        // so edits made to them are not saved through this manager.
        q.setHint(QueryHints.READ_ONLY, HintValues.TRUE);
        return q.getResultList();
    }

    // Only rows with estatus true, in ascending id order, read-only as above.
    public static List<UnidadM> findAllActive() throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager mng) -> {
            Query q = mng.createNamedQuery("UnidadM.findAllActive");
            q.setHint(QueryHints.READ_ONLY, HintValues.TRUE);
            return q.getResultList();
        });
    }

    // Primary-key lookup on the given manager; returns null when the id does not exist.
    public static UnidadM find(int id, EntityManager mng) {
        return mng.find(UnidadM.class, id);
    }

    public static UnidadM findByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager mng) -> {
            UnidadM u = null;
            Query q = mng.createNamedQuery("UnidadM.findByClave");
            q.setParameter("clave", clave);
            // The list is fetched first because getSingleResult throws when no row matches; if it
            // is non-empty the query runs again, and more than one row with the same clave makes
            // getSingleResult throw instead of choosing one.
            List result = q.getResultList();
            if (!result.isEmpty()) {
                u = (UnidadM) q.getSingleResult();
            }
            return u;
        });
    }

    public UnidadM() {
    }

    public UnidadM(Integer id) {
        this.id = id;
    }

    // Fills the columns that are declared non-optional; the rest stay unset.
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

    public boolean getEstatus() {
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

    // Kept out of XML output, so serializing a unit does not pull in its product list.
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
        // Uses only the id's hash, or 0 while id is unset, matching equals.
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
        // Unequal when exactly one id is null or the ids differ; two unsaved instances with null
        // ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the code, so any list or text built from this object shows clave, or null if it
        // is unset.
        return clave;
    }

    public Boolean getMarcar() {
        return marcar;
    }

    public void setMarcar(Boolean marcar) {
        this.marcar = marcar;
    }

}
