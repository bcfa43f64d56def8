/*
 * JPA entity for the agotado_det table that holds a required cantidad for one Producto in one
 * Sucursal, along with timestamps and the creating and modifying users. The static finders run
 * native SQL with positional parameters. One finder returns the single row for a product/branch
 * pair, and the other returns every row of a branch. The EclipseLink @Cache annotation isolates
 * instances from the shared cache. As in the other entities, equals and hashCode depend only on
 * id.
 */
package com.fenvolio.propsbs.persist;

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

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

@Entity
@Table(name = "agotado_det")
@Cache(isolation= CacheIsolationType.ISOLATED)
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AgotadoDet.findAll", query = "SELECT a FROM AgotadoDet a"),
    @NamedQuery(name = "AgotadoDet.findByCantidad", query = "SELECT a FROM AgotadoDet a WHERE a.cantidad = :cantidad"),
    @NamedQuery(name = "AgotadoDet.findById", query = "SELECT a FROM AgotadoDet a WHERE a.id = :id"),
    @NamedQuery(name = "AgotadoDet.findByFecha", query = "SELECT a FROM AgotadoDet a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "AgotadoDet.findByModificacion", query = "SELECT a FROM AgotadoDet a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL with positional "?" markers. Callers bind parameter 1 to the product id and
    // parameter 2 to the branch id, in column order. resultClass makes the rows come back as
    // AgotadoDet entities.
    @NamedNativeQuery(
            name = "AgotadoDet.ntbyPK",
            query = "select *\n"
            + "  from agotado_det\n"
            + " where producto_id = ?\n"
            + "   and sucursal_id = ?\n",
            resultClass = AgotadoDet.class),
    @NamedNativeQuery(
            name = "AgotadoDet.ntByAlmacen",
            query = "select *\n"
            + "  from agotado_det \n"
            + " where sucursal_id = ?\n",
            resultClass = AgotadoDet.class),
    
    @NamedNativeQuery(name = "AgotadoDet.trById", 
            query = "select *  from agotado_det where id = ? ", 
            resultSetMapping = "AgotadoDetRS")
})
public class AgotadoDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Required column: the (id, cantidad) constructor sets it, while the no-arg and id-only
    // constructors leave it null until setCantidad is called.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @SequenceGenerator(name = "agotado_det_seq", sequenceName = "agotado_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "agotado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both product and branch are required and lazily fetched. Together they form the key that
    // ntbyPK searches on.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Both p and s must be non-null, because their getId() values are bound directly. The query
    // runs once for getResultList and again for getSingleResult. It returns null on no match and
    // throws NonUniqueResultException if the pair matches more than one row.
    public static AgotadoDet findByProductoAndSucursal(Producto p, Sucursal s, EntityManager EntityManager) {
        Query q = EntityManager.createNamedQuery("AgotadoDet.ntbyPK", AgotadoDet.class);
        q.setParameter(1, p.getId());
        q.setParameter(2, s.getId());
        if (!q.getResultList().isEmpty()) {
            return (AgotadoDet) q.getSingleResult();
        }
        return null;
    }

    // Returns a raw List of AgotadoDet for the branch id, which is empty when the branch has no
    // rows. s must be non-null.
    public static List findBySucursal(Sucursal s, EntityManager EntityManager) {
        Query q = EntityManager.createNamedQuery("AgotadoDet.ntByAlmacen");
        q.setParameter(1, s.getId());
        return q.getResultList();
    }

    public AgotadoDet() {
    }

    public AgotadoDet(Integer id) {
        this.id = id;
    }

    // Sets the two required values, the id and the quantity, in one call.
    public AgotadoDet(Integer id, BigDecimal cantidad) {
        this.id = id;
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public Producto getProducto() {
        return productoId;
    }

    public void setProducto(Producto productoId) {
        this.productoId = productoId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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

    // A null id hashes to 0, and the value changes once an id is assigned, so an unsaved instance
    // should not be stored in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Instanceof is the first check, so null or a foreign type gives false. Two instances with
    // null ids count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AgotadoDet)) {
            return false;
        }
        AgotadoDet other = (AgotadoDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.AgotadoDet[ id=" + id + " ]";
    }

}
