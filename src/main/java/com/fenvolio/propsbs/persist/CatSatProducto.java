/*
 * Maps one row of the cat_sat_producto table to a JPA entity that is also a JAXB root element,
 * with audit timestamps, the users who created and last modified it, and the Producto rows that
 * point back to it. Static helpers look up one row by key or id: findByClaveSat runs inside an
 * EntityManager the caller already holds, while fetchByClaveSat and findById get one by handing a
 * callback to TransactionRunner.defaultTemplate. Equality and hashing depend only on id, so two
 * instances stand for the same row exactly when their ids match.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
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
@Table(name = "cat_sat_producto")
@XmlRootElement
@NamedQueries({
    // Each JPQL query below compares one attribute for equality, and the caller binds the
    // parameter named after the colon, such as :claveSat.
    @NamedQuery(name = "CatSatProducto.findAll", query = "SELECT c FROM CatSatProducto c")
    , @NamedQuery(name = "CatSatProducto.findByClaveSat", query = "SELECT c FROM CatSatProducto c WHERE c.claveSat = :claveSat")
    , @NamedQuery(name = "CatSatProducto.findByDescripcion", query = "SELECT c FROM CatSatProducto c WHERE c.descripcion = :descripcion")
    , @NamedQuery(name = "CatSatProducto.findById", query = "SELECT c FROM CatSatProducto c WHERE c.id = :id")
    , @NamedQuery(name = "CatSatProducto.findByFecha", query = "SELECT c FROM CatSatProducto c WHERE c.fecha = :fecha")
    , @NamedQuery(name = "CatSatProducto.findByModificacion", query = "SELECT c FROM CatSatProducto c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // The query takes one positional parameter, bound by index 1, and maps its rows through the
    // result-set mapping named here.
    @NamedNativeQuery(name = "CatSatProducto.trById",
            query = "select *  from cat_sat_producto where id = ? ",
            resultSetMapping = "CatSatProductoRS")
})
public class CatSatProducto implements Serializable {

    private static final long serialVersionUID = 1L;
    // optional = false marks the key as non-null for the provider, so persisting an instance
    // without one fails.
    @Basic(optional = false)
    @Column(name = "clave_sat")
    private String claveSat;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // With allocationSize 1, each insert draws exactly one value from the database sequence, so
    // ids follow that sequence with no block reserved in memory.
    @SequenceGenerator(name = "cat_sat_producto_seq", sequenceName = "cat_sat_producto_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cat_sat_producto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TIMESTAMP keeps both date and time of day in the column, not just the date.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Producto.catSatProductoId owns this link, so adding to this list alone writes no foreign
    // key; only setting the field on the Producto side does.
    @OneToMany(mappedBy = "catSatProductoId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
    // Lazy fetch asks the provider to load the user only when the field is first read, not
    // together with this row.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The caller's EntityManager runs a native SQL query whose rows map straight onto this entity;
    // the result list is read first so that no match returns null rather than throwing
    // NoResultException. If two rows share one key, getSingleResult throws
    // NonUniqueResultException.
    public static CatSatProducto findByClaveSat(String claveSat, EntityManager em) {
        var q = em.createNativeQuery("  select *   from cat_sat_producto  where clave_sat = ? ", CatSatProducto.class);
        q.setParameter(1, claveSat);
        if (!q.getResultList().isEmpty()) {
            return (CatSatProducto) q.getSingleResult();
        } else {
            return null;
        }
    }

    // This wraps findByClaveSat in a callback for TransactionRunner.defaultTemplate, so the caller
    // needs no EntityManager of its own; the untyped result of execute is cast back to this
    // entity.
    public static CatSatProducto fetchByClaveSat(
            final String claveSat) throws DataAccessException {
        return (CatSatProducto) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) em -> CatSatProducto.findByClaveSat(claveSat, em));
    }

    // em.find returns null when no row has this id, and a null id makes it throw
    // IllegalArgumentException.
    public static CatSatProducto findById(Integer id) throws DataAccessException {
        return (CatSatProducto) TransactionRunner.defaultTemplate
                .execute((EntityManagerCallback) (em) -> {
                    return em.find(CatSatProducto.class, id);
                });
    }

    public CatSatProducto() {
    }

    // Since equals compares ids alone, an instance built from an id is enough to match a loaded
    // row in collections.
    public CatSatProducto(Integer id) {
        this.id = id;
    }

    public CatSatProducto(Integer id, String claveSat, String descripcion) {
        this.id = id;
        this.claveSat = claveSat;
        this.descripcion = descripcion;
    }

    public String getClaveSat() {
        return claveSat;
    }

    public void setClaveSat(String claveSat) {
        this.claveSat = claveSat;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    @XmlTransient
    public List<Producto> getProductoList() {
        return productoList;
    }

    public void setProductoList(List<Producto> productoList) {
        this.productoList = productoList;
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

    // The hash is the id's own hash, or 0 with no id; an Integer id of 42 hashes to 42, which
    // keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Any non-CatSatProducto, null included, is unequal; two instances that both lack an id
    // compare equal, and otherwise the ids must match.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CatSatProducto)) {
            return false;
        }
        CatSatProducto other = (CatSatProducto) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // The key is returned as it stands, so an instance with no key yields null rather than text.
    @Override
    public String toString() {
        return claveSat;
    }

}
