/*
 * Maps each row of envase_relacion to an entity that ties a product (producto_id) to a second
 * product (producto_envase_id), along with a tara amount, a manual flag, two timestamps and the
 * users who created and modified it. The static finders run named queries in one of two ways. They
 * either open their own unit of work by handing a lambda to AppConfig.transactionRunner, or they
 * run inside an EntityManager the caller already holds. Equality and hashing depend on the id
 * alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
@Table(name = "envase_relacion")
@XmlRootElement
@NamedQueries({
    // findAll joins each relation to its producto row, so results are sorted by that product's
    // nombre rather than by id.
    @NamedQuery(name = "EnvaseRelacion.findAll", query = "SELECT e FROM EnvaseRelacion e JOIN e.productoId p ORDER BY p.nombre"),
    @NamedQuery(name = "EnvaseRelacion.findByTara", query = "SELECT e FROM EnvaseRelacion e WHERE e.tara = :tara"),
    @NamedQuery(name = "EnvaseRelacion.findById", query = "SELECT e FROM EnvaseRelacion e WHERE e.id = :id"),
    @NamedQuery(name = "EnvaseRelacion.findByFecha", query = "SELECT e FROM EnvaseRelacion e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "EnvaseRelacion.findByModificacion", query = "SELECT e FROM EnvaseRelacion e WHERE e.modificacion = :modificacion")})

@NamedNativeQueries({
    // ntByProducto has no limit, so several rows can match one producto_id, and findByProducto
    // keeps only the first. trSync takes a starting id and a row count: with 100 and 50 it returns
    // at most 50 rows from id 101 upward, in ascending order. sumVersion takes the upper bound
    // first and the lower bound second, so 200 and 100 add version over ids 101 to 200. trUpdate
    // walks down from an id, highest first, up to the given count.
    @NamedNativeQuery(name = "EnvaseRelacion.ntByProducto",
            query = "  SELECT *\n"
                    + "  FROM envase_relacion\n"
                    + " WHERE producto_id      = ?\n",
            resultClass = EnvaseRelacion.class
    ),
        @NamedNativeQuery(
                name = "EnvaseRelacion.trById",
                query = "select *  from envase_relacion where id = ? ",
                resultSetMapping = "EnvaseRelacionRS"
        ),
        @NamedNativeQuery(
                name = "EnvaseRelacion.trSync",
                query = "  select *   from envase_relacion  where id > ?  order by id  limit ? ",
                resultSetMapping = "EnvaseRelacionRS"
        ),
        @NamedNativeQuery(
                name = "EnvaseRelacion.sumVersion",
                query = "  select sum(version)   from envase_relacion  where id <= ?    and id > ? "
        ),
        @NamedNativeQuery(
                name = "EnvaseRelacion.trUpdate",
                query = "  select * from envase_relacion  where id <= ?  order by id desc  limit ? ",
                resultSetMapping = "EnvaseRelacionRS"
        )})
public class EnvaseRelacion implements Serializable {

    // Runs in its own transaction through the runner and returns a raw List of EnvaseRelacion; the
    // method declares AppException, which execute can raise.
    public static List findAll() throws AppException {
        return AppConfig.transactionRunner.execute((mgr) -> {
            return mgr.createNamedQuery("EnvaseRelacion.findAll", EnvaseRelacion.class).getResultList();
        });
    }

    // Opens a unit of work through transactionRunner and delegates to the EntityManager overload,
    // for callers that hold no EntityManager.
    public static EnvaseRelacion findByProducto(Producto producto) throws AppException {
        return AppConfig.transactionRunner.execute((mgr) -> {
            return findByProducto(producto, mgr);
        });
    }

    // Works inside the caller's EntityManager so it can take part in a larger transaction. The
    // product must be non-null, because its id is read directly. The result is the first matching
    // row, or null when the product has no relation.
    public static EnvaseRelacion findByProducto(Producto producto, EntityManager em) {
        Query q = em.createNamedQuery("EnvaseRelacion.ntByProducto", EnvaseRelacion.class);

        q.setParameter(1, producto.getId());
        // Checking for an empty list first keeps get(0) from throwing IndexOutOfBoundsException
        // when nothing matches.
        if (!q.getResultList().isEmpty()) {
            return (EnvaseRelacion) q.getResultList().get(0);
        }
        return null;

    }
    private static final long serialVersionUID = 1L;
    @Column(name = "manual")
    private Boolean manual;
    // Tara is held as BigDecimal, which avoids binary floating-point rounding.
    @Column(name = "tara")
    private BigDecimal tara;
    // Primary key, generated by the persistence provider when the entity is persisted; the
    // id-taking constructors set it by hand instead.
    @SequenceGenerator(name = "envase_relacion_seq", sequenceName = "envase_relacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "envase_relacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the second product. It is loaded lazily, so the Producto is read on first
    // access rather than together with this row.
    @JoinColumn(name = "producto_envase_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoEnvaseId;
    // Required link to the owning product; ntByProducto filters on this column and findAll joins
    // on it.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public EnvaseRelacion() {
    }

    public EnvaseRelacion(Integer id) {
        this.id = id;
    }

    public EnvaseRelacion(Integer id, BigDecimal tara) {
        this.id = id;
        this.tara = tara;
    }

    public BigDecimal getTara() {
        return tara;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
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

    public Producto getProductoEnvaseId() {
        return productoEnvaseId;
    }

    public void setProductoEnvaseId(Producto productoEnvaseId) {
        this.productoEnvaseId = productoEnvaseId;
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

    // The hash is the id's own hash, so id 7 gives 7 and a null id gives 0; this agrees with
    // equals, which also compares only ids.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EnvaseRelacion)) {
            return false;
        }
        // Two instances with null ids pass both tests and compare equal, while an instance with an
        // id never equals one without.
        EnvaseRelacion other = (EnvaseRelacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives, for example, com.fenvolio.propsbs.persist.EnvaseRelacion[ id=5 ].
        return "com.fenvolio.propsbs.persist.EnvaseRelacion[ id=" + id + " ]";
    }

    public Boolean getManual() {
        return manual;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

}
