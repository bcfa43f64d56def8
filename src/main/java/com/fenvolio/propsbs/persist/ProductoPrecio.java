/*
 * Holds a product's base and cost price, the previous pair of prices, and creation and
 * modification stamps; queryByProductoId expects one row per product. Static finders either wrap a
 * lookup in TransactionRunner.defaultTemplate or run it on the caller's EntityManager. Native
 * queries also read prices by category and read a pack's component costs through producto_paquete
 * into ComponentCost objects. The price setters record each change through
 * ProductService.logProductChange on the same EntityManager before storing the new value. Isolated
 * cache mode keeps these rows out of EclipseLink's shared cache, so each persistence context reads
 * them from the database.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.pricing.ComponentCost;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

@Entity
@Cache(isolation=CacheIsolationType.ISOLATED)
@Table(name = "producto_precio")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProductoPrecio.findAll", query = "SELECT p FROM ProductoPrecio p"),
    @NamedQuery(name = "ProductoPrecio.findByPrecioBase", query = "SELECT p FROM ProductoPrecio p WHERE p.precioBase = :precioBase"),
    @NamedQuery(name = "ProductoPrecio.findById", query = "SELECT p FROM ProductoPrecio p WHERE p.id = :id"),
    @NamedQuery(name = "ProductoPrecio.findByFecha", query = "SELECT p FROM ProductoPrecio p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProductoPrecio.findByModificacion", query = "SELECT p FROM ProductoPrecio p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
	@NamedNativeQuery(name="ProductoPrecio.ntByProducto", 
	 query=" select * " 
	+" from producto_precio where producto_id = ? "
	,resultClass=ProductoPrecio.class),
	@NamedNativeQuery(name="ProductoPrecio.ntByCategoria", query=
	 " select A.* " 
	+" from producto_precio A join producto B                         "
        + " on B.id = A.producto_id where B.categoria_id = ? "
	,resultClass=ProductoPrecio.class  ),
	@NamedNativeQuery(name="ProductoPrecio.ntComponentsByProducto", query=
		"  select A.precio_base, A.precio_costo, B.cantidad \n"
	+ "  from producto_precio A join producto_paquete B\n"
	+ "                           on B.producto_componente_id = A.producto_id \n"
	+ " where B.producto_id = ? "
	,resultSetMapping="ComponentCostRS"),
	@NamedNativeQuery(name="ProductoPrecio.trById", query=
	 "select * " 
	+" from producto_precio where id = ? "
	,resultSetMapping="ProductoPrecioRS")
}
)
@SqlResultSetMappings({
// Columns are mapped by name, not by select order. The ComponentCost constructor receives
// cantidad, precio_base and precio_costo in that order, even though the query selects precio_base
// first. Changing the constructor or this list alone breaks the mapping.
@SqlResultSetMapping(
 name = "ComponentCostRS",
 classes = {
 @ConstructorResult(targetClass = ComponentCost.class,
   columns = {
      @ColumnResult(name="cantidad",  type=BigDecimal.class),
      @ColumnResult(name="precio_base",  type=BigDecimal.class),        
      @ColumnResult(name="precio_costo", type=BigDecimal.class)
    }
 )
 }
),    
})
public class ProductoPrecio implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    // Previous prices (conversion/ConversionService keeps them).
    @Column(name = "precio_base_anterior")
    private BigDecimal precioBaseAnterior;
    @Column(name = "precio_costo_anterior")
    private BigDecimal precioCostoAnterior;
    // New rows take one producto_precio_seq value each, with no preallocated block.
    @Id
    @SequenceGenerator(name = "producto_precio_seq", sequenceName = "producto_precio_seq",allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "producto_precio_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Links lazily to the priced product; both price setters pass this link to logProductChange to
    // name the product that changed.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch=FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;

    // The given id is looked up as a product id.
    public static ProductoPrecio findById(Integer precioId) throws DataAccessException {
        // Runs in its own defaultTemplate call and yields null when nothing matches, as
        // queryByProductoId does.
        return (ProductoPrecio) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryByProductoId(precioId, manager);
        });
    }    
    public static ProductoPrecio findByProducto(Producto producto) throws DataAccessException {
        return (ProductoPrecio) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryByProducto(producto, manager);
        });
    }
    // Only the product's id is used, so any Producto carrying an id works. A null id binds SQL
    // null, which matches no row, and the result is null.
    public static ProductoPrecio queryByProducto(Producto producto, EntityManager manager) {
        Integer productoId = producto.getId();
        return queryByProductoId(productoId, manager);
    }
    // Runs the query once to test for rows and again through getSingleResult. The result is null
    // when there is no price row and the entity when there is one. JPA throws
    // NonUniqueResultException if the product has two or more rows.
    public static ProductoPrecio queryByProductoId(Integer productoId, EntityManager manager) {
          Query query = manager.createNamedQuery("ProductoPrecio.ntByProducto");;
          query.setParameter(1, productoId);
          if(!query.getResultList().isEmpty())
              return (ProductoPrecio) query.getSingleResult();
          return null;
    }
    // Loads every price row in one defaultTemplate call; with isolated caching each call reads the
    // whole table from the database.
    public static List findAll() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryAll(manager);
        });
    }  
    public static List<ProductoPrecio> queryAll(EntityManager manager) {
        return manager.createNamedQuery("ProductoPrecio.findAll").getResultList();
    }

    public static List<ProductoPrecio> queryByCategoria(Categoria categoria, EntityManager manager) {
        Query query = manager.createNamedQuery("ProductoPrecio.ntByCategoria");
        query.setParameter(1, categoria.getId());
        return query.getResultList();
    }

    // Returns ComponentCost objects built through ComponentCostRS, not entities. Example: a pack
    // with line A (cantidad 2) and line B (cantidad 1), both components priced, yields two items.
    public static List<ComponentCost> queryComponentCostsByProducto(Producto product, EntityManager manager) {
        Query query = manager.createNamedQuery("ProductoPrecio.ntComponentsByProducto");
        query.setParameter(1, product.getId());
        return query.getResultList();
    }
    public ProductoPrecio() {
    }
    public ProductoPrecio(Integer id) {
        this.id = id;
    }
    // Leaves id null for the sequence and sets no stamps or users. precioBase and precioCosto are
    // assigned directly, so no change is logged.
    public ProductoPrecio( BigDecimal precioBase, BigDecimal precioCosto, Producto productoId) {
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.productoId = productoId;
    }
    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    // logProductChange gets the old value from this.precioBase and the new one from the argument,
    // so it has to run before the assignment below; after it, both values would be the same. It
    // uses the caller's manager, so the log entry joins the caller's unit of work.
    public void setPrecioBase(BigDecimal precioBase, TerminalConfig tc, EntityManager manager) {
	  ProductService.logProductChange("update",
	     this.precioBase, precioBase,
	     "precioBase", this.getProductoId(),
	     null,
	     "price",
	     tc,	    
	     manager);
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

    // Follows the same order as setPrecioBase: it logs the old and new cost under the field name
    // precioCosto, then assigns. The annotations sit on fields, so JPA fills them directly;
    // outside the constructor, code changes the cost only through this logging setter.
    public void setPrecioCosto(BigDecimal precioCosto, TerminalConfig tc, EntityManager manager) {
  	  ProductService.logProductChange("update",
  	     this.precioCosto, precioCosto,
  	     "precioCosto", this.getProductoId(),
  	     null,
  	     "price",
  	     tc,	    
  	     manager);	  
        this.precioCosto = precioCosto;
    }

    // The hash is the id alone, 0 while unsaved, matching equals below.
    @Override
    public int hashCode() {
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
        // Two instances are equal when both ids are null or both ids are equal; all other fields
        // are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoPrecio[ id=" + id + " ]";
    }
    

    // Never returns null: a missing previous price reads as zero, so arithmetic on it needs no
    // null check. The setter still stores null as given.
    public BigDecimal getPrecioBaseAnterior() {
        if (precioBaseAnterior==null) return BigDecimal.ZERO;
        return precioBaseAnterior;
    }

    public void setPrecioBaseAnterior(BigDecimal precioBaseAnterior) {
        this.precioBaseAnterior = precioBaseAnterior;
    }

    public BigDecimal getPrecioCostoAnterior() {
        if (precioCostoAnterior==null) return BigDecimal.ZERO;
        return precioCostoAnterior;
    }

    public void setPrecioCostoAnterior(BigDecimal precioCostoAnterior) {
        this.precioCostoAnterior = precioCostoAnterior;
    }
}
