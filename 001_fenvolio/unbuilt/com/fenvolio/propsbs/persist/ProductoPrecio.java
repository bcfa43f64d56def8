/*
 * Holds a product's base and cost prices, their previous values, and the users and timestamps of
 * creation and change. Static finders take an EntityManager, and the InSession variants run the
 * same lookups through AppConfig.transactions.execute, which supplies one. findByProducto expects
 * at most one price row per product, and findByCategoria reaches prices through the product's
 * categoria_id. The getters for the previous prices turn a null column into zero, while the
 * current base and cost prices are non-null columns.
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

/**
 * JPA entity for table producto_precio: base and cost price of a product.
 */

@Entity
@Table(name = "producto_precio")
@XmlRootElement

@NamedQueries({
    @NamedQuery(name = "ProductoPrecio.findAll", query = "SELECT p FROM ProductoPrecio p"),
    @NamedQuery(name = "ProductoPrecio.findByPrecioBase", query = "SELECT p FROM ProductoPrecio p WHERE p.precioBase = :precioBase"),
    @NamedQuery(name = "ProductoPrecio.findById", query = "SELECT p FROM ProductoPrecio p WHERE p.id = :id"),
    @NamedQuery(name = "ProductoPrecio.findByFecha", query = "SELECT p FROM ProductoPrecio p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProductoPrecio.findByModificacion", query = "SELECT p FROM ProductoPrecio p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Each native query binds one positional parameter: the product id for ntByProducto, the
    // category id for ntByCategoria and the row id for trById. ntByProducto and ntByCategoria map
    // their rows directly to this entity.
    @NamedNativeQuery(name = "ProductoPrecio.ntByProducto", query = " "
            + "select * "
            + " from producto_precio where producto_id = ? ",
            resultClass = ProductoPrecio.class),
    @NamedNativeQuery(name = "ProductoPrecio.ntByCategoria", query = " "
            + "select A.* "
            + " from producto_precio A join producto B                          on B.id = A.producto_id "
            + "where B.categoria_id = ? ",
            resultClass = ProductoPrecio.class),
    @NamedNativeQuery(name = "ProductoPrecio.trById", query = "select * "
            + " from producto_precio where id = ? ",
            resultSetMapping = "ProductoPrecioRS")

})
public class ProductoPrecio implements Serializable {

    private static final long serialVersionUID = 1L;
    // Current base and cost prices are required columns, so both must be set before persisting.
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    // Previous prices are nullable columns; their getters return zero in place of null.
    @Column(name = "precio_base_anterior")
    private BigDecimal precioBaseAnterior;
    @Column(name = "precio_costo_anterior")
    private BigDecimal precioCostoAnterior;
    // The SEQUENCE strategy draws its ids from the generator named here, one id per insert.
    @SequenceGenerator(name = "producto_precio_seq", sequenceName = "producto_precio_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "producto_precio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Creation and modification timestamps keep both date and time.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required owning product, loaded lazily; it is the link that ntByProducto and ntByCategoria
    // filter through.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // Returns null when the product has no price row; an AppException from the transaction layer
    // propagates.
    public static ProductoPrecio findByProductoInSession(Producto producto) throws AppException {
        return AppConfig.transactions.execute(em -> findByProducto(producto, em));
    }
    public static ProductoPrecio findByProducto(Producto producto, EntityManager em){
        // The untyped named query relies on the declared result class, so the single result is
        // cast here.
        Query find=em.createNamedQuery("ProductoPrecio.ntByProducto");
        find.setParameter(1, producto.getId());
        // The query runs twice: getResultList decides between returning null for no rows and
        // calling getSingleResult. getSingleResult throws NonUniqueResultException if the product
        // has two or more price rows.
        return find.getResultList().isEmpty()?null:(ProductoPrecio) find.getSingleResult();
    }
    
    // Returns every price row as a raw List, loaded inside one transaction.
    public static List findAllInSession() throws AppException {
        return AppConfig.transactions.execute(em -> findAll(em));
    }
    // The JPQL has no ORDER BY, so the row order is whatever the database returns.
    public static List<ProductoPrecio> findAll(EntityManager em){
        return em.createNamedQuery("ProductoPrecio.findAll").getResultList();
    }
    
    // categoria must not be null; the result holds one price row for each matching row of a
    // product in that category.
    public static List<ProductoPrecio> findByCategoria(Categoria categoria, EntityManager em){
        Query find=em.createNamedQuery("ProductoPrecio.ntByCategoria");
        find.setParameter(1, categoria.getId());
        return find.getResultList();
    }
    public ProductoPrecio() {
    }

    public ProductoPrecio(Integer id) {
        this.id = id;
    }

    // Leaves id null for the generator to fill on insert, and leaves the previous prices null,
    // which their getters report as zero.
    public ProductoPrecio(BigDecimal precioBase, BigDecimal precioCosto, Producto productoId) {
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.productoId = productoId;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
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

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, so all unsaved entities share one hash value.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProductoPrecio)) {
            return false;
        }
        ProductoPrecio other = (ProductoPrecio) object;
        // Two unsaved entities with null ids compare equal, and an unsaved entity never equals a
        // saved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoPrecio[ id=" + id + " ]";
    }

    public BigDecimal getPrecioBaseAnterior() {
        // Null becomes BigDecimal.ZERO, so a row whose precio_base_anterior is NULL compares
        // against a current base of 150 as a change of 150.
        if (precioBaseAnterior==null) return BigDecimal.ZERO;
        return precioBaseAnterior;
    }

    public void setPrecioBaseAnterior(BigDecimal precioBaseAnterior) {
        this.precioBaseAnterior = precioBaseAnterior;
    }

    public BigDecimal getPrecioCostoAnterior() {
        // Same null-to-zero rule for the previous cost: with NULL stored and a current cost of 80,
        // the previous cost reads as 0 and the change as 80.
        if (precioCostoAnterior==null) return BigDecimal.ZERO;
        return precioCostoAnterior;
    }

    public void setPrecioCostoAnterior(BigDecimal precioCostoAnterior) {
        this.precioCostoAnterior = precioCostoAnterior;
    }

}
