/*
 * Maps each row of the factor table to an entity that links an origin product (producto_id) to a
 * destination product (producto_destino_id) through a required BigDecimal factor, plus timestamps
 * and the creating and modifying users. The static finders look up a factor by either product. The
 * single-result lookups come in two forms: one opens its own unit of work through
 * AppConfig.transactionRunner, and the other runs inside an EntityManager the caller holds. Those
 * lookups rely on native queries capped at one row, while the list lookup returns every match.
 * Equality and hashing depend on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "factor")
@XmlRootElement
@NamedQueries({
    // findAll has no ORDER BY, so the row order is left to the database.
    @NamedQuery(name = "Factor.findAll", query = "SELECT f FROM Factor f"),
    @NamedQuery(name = "Factor.findByFactor", query = "SELECT f FROM Factor f WHERE f.factor = :factor"),
    @NamedQuery(name = "Factor.findById", query = "SELECT f FROM Factor f WHERE f.id = :id"),
    @NamedQuery(name = "Factor.findByFecha", query = "SELECT f FROM Factor f WHERE f.fecha = :fecha"),
    @NamedQuery(name = "Factor.findByModificacion", query = "SELECT f FROM Factor f WHERE f.modificacion = :modificacion")})

@NamedNativeQueries({
        // ntByProductoDestino and ntByProductoOrigen end in limit 1, which the single-result
        // finders depend on. ntListByProductoOrigen drops the limit so it returns every factor for
        // a product. trById reads one row by id through the FactorRS result-set mapping.
        @NamedNativeQuery(name = "Factor.ntByProductoDestino",
                query = "select *\n"
                        + "  from factor\n"
                        + " where producto_destino_id = ?\n"
                        + " limit 1 ",
                resultClass = Factor.class),
        @NamedNativeQuery(name = "Factor.ntByProductoOrigen",
                query = "select *\n"
                        + "  from factor\n"
                        + " where producto_id = ?\n"
                        + " limit 1 ",
                resultClass = Factor.class),
        @NamedNativeQuery(name = "Factor.ntListByProductoOrigen",
                query = "select *\n"
                        + "  from factor\n"
                        + " where producto_id = ?\n",
                resultClass = Factor.class),
        @NamedNativeQuery(
                name = "Factor.trById",
                query = "select *  from factor where id = ? ",
                resultSetMapping = "FactorRS"
        )})
public class Factor implements Serializable {

    // Runs the destination lookup in its own transaction and passes the EntityManager to the
    // two-argument overload.
    public static Factor findByProductoDestino(Producto producto) throws AppException {
        return AppConfig.transactionRunner.execute((mgr) -> {
            return findByProductoDestino(producto, mgr);
        });
    }

    // Needs a non-null product, whose id fills positional parameter 1. Because of limit 1, the
    // query yields zero or one row, so getSingleResult cannot raise NonUniqueResultException. The
    // emptiness check before it keeps it from raising NoResultException and turns no match into
    // null.
    public static Factor findByProductoDestino(Producto producto, EntityManager em) {
        Query q = em.createNamedQuery("Factor.ntByProductoDestino");
        q.setParameter(1, producto.getId());
        if (!q.getResultList().isEmpty()) {
            return (Factor) q.getSingleResult();
        }
        return null;

    }

    // Follows the same pattern as the destination lookup but matches on producto_id. The query has
    // no ORDER BY, so when one product has several factors, the database decides which row limit 1
    // returns.
    public static Factor findByProductoOrigen(Producto producto, EntityManager em) {
        Query q = em.createNamedQuery("Factor.ntByProductoOrigen");
        q.setParameter(1, producto.getId());
        if (!q.getResultList().isEmpty()) {
            return (Factor) q.getSingleResult();
        }
        return null;

    }

    // Returns every factor whose origin is the given product. getResultList yields an empty list
    // rather than null when none match, and the cast matches the resultClass Factor declared on
    // the named query.
    public static java.util.List<Factor> findListByProductoOrigen(Producto producto, EntityManager em) {
        Query q = em.createNamedQuery("Factor.ntListByProductoOrigen");
        q.setParameter(1, producto.getId());
        return (java.util.List<Factor>) q.getResultList();

    }

    // Transaction-wrapped form of the origin lookup, for callers without an EntityManager.
    public static Factor findByProductoOrigen(Producto producto) throws AppException {
        return AppConfig.transactionRunner.execute((mgr) -> {
            return findByProductoOrigen(producto, mgr);
        });
    }

    private static final long serialVersionUID = 1L;
    // Declared non-optional; the Factor(id, factor) constructor sets it together with the key.
    @Basic(optional = false)
    @Column(name = "factor")
    private BigDecimal factor;
    // Primary key, generated on persist; the constructors that take an id set it directly instead.
    @SequenceGenerator(name = "factor_seq", sequenceName = "factor_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "factor_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required, lazily loaded link to the destination product; ntByProductoDestino filters on this
    // column.
    @JoinColumn(name = "producto_destino_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoDestinoId;
    // Required, lazily loaded link to the origin product, matched by both origin queries.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // crea_uid and modifica_uid are optional, so either may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Factor() {
    }

    public Factor(Integer id) {
        this.id = id;
    }

    public Factor(Integer id, BigDecimal factor) {
        this.id = id;
        this.factor = factor;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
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

    public Producto getProductoDestinoId() {
        return productoDestinoId;
    }

    public void setProductoDestinoId(Producto productoDestinoId) {
        this.productoDestinoId = productoDestinoId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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

    // Id 7 hashes to 7 and a null id to 0, which stays consistent with equals, since equals also
    // compares only ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Factor)) {
            return false;
        }
        // When both ids are null the objects are equal; when one is null and the other set, they
        // are not.
        Factor other = (Factor) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives, for example, com.fenvolio.propsbs.persist.Factor[ id=5 ].
        return "com.fenvolio.propsbs.persist.Factor[ id=" + id + " ]";
    }

}
