/*
 * Maps one line of a product package: a pack product, one component product with a quantity, an
 * optional flag, a group number and an extra price, plus creation and modification stamps. Native
 * named queries split a pack's lines into three sets by the seleccionar_uno and opcional flags.
 * Static finders run them either inside TransactionRunner.defaultTemplate or on an EntityManager
 * the caller already holds. Through ProductPriceSource the row exposes its quantity, component
 * product and extra price to pricing code. Equality and hashing rest only on the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.model.ProductPriceSource;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "producto_paquete")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProductoPaquete.findAll", query = "SELECT p FROM ProductoPaquete p"),
    @NamedQuery(name = "ProductoPaquete.findByCantidad", query = "SELECT p FROM ProductoPaquete p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "ProductoPaquete.findById", query = "SELECT p FROM ProductoPaquete p WHERE p.id = :id"),
    @NamedQuery(name = "ProductoPaquete.findByOpcional", query = "SELECT p FROM ProductoPaquete p WHERE p.opcional = :opcional"),
    @NamedQuery(name = "ProductoPaquete.findByGrupo", query = "SELECT p FROM ProductoPaquete p WHERE p.grupo = :grupo"),
    @NamedQuery(name = "ProductoPaquete.findByPrecioAdicional", query = "SELECT p FROM ProductoPaquete p WHERE p.precioAdicional = :precioAdicional"),
    @NamedQuery(name = "ProductoPaquete.findByNota", query = "SELECT p FROM ProductoPaquete p WHERE p.nota = :nota"),
    @NamedQuery(name = "ProductoPaquete.findByFecha", query = "SELECT p FROM ProductoPaquete p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProductoPaquete.findByModificacion", query = "SELECT p FROM ProductoPaquete p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
		// Returns all lines of the pack whose producto id is bound to the single positional
		// parameter. The join to producto is there only to sort by the component's nombre within
		// each grupo.
		@NamedNativeQuery(name ="ProductoPaquete.ntByProducto", query=
	"select A.* from producto_paquete A join producto B "
	+ "                         on B.id = A.producto_componente_id"
	+ " where A.producto_id = ?"
	+ " order by A.grupo, B.nombre "
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.ntDefaultByProducto", query=
	"select A.* from producto_paquete A join producto B "
	+ "                         on B.id = A.producto_componente_id"
	+ " where seleccionar_uno = false "
	+ "  and opcional = false "  
	+ "  and A.producto_id = ?"
	+ " order by B.nombre "
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.ntOptionalByProducto", query=
	"select A.* from producto_paquete A join producto B "
	+ "                         on B.id = A.producto_componente_id"
	+ " where seleccionar_uno = false "
	+ "  and opcional = true "  
	+ "  and A.producto_id = ?"
	+ " order by B.nombre "
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.ntGroupByProducto", query=
	"select A.* from producto_paquete A join producto B "
	+ "                         on B.id = A.producto_componente_id"
	+ " where seleccionar_uno = true "
	+ "  and A.producto_id = ?"
	+ " order by A.grupo, B.nombre "
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.ntByPedidoDet", query=
"  select C.*\n"
+ "  from pedido_det A join pedido_det_comp B\n"
+ "                      on B.pedido_det_id = A.id\n"
+ "                    join producto_paquete C \n"
+ "                      on C.producto_id = A.producto_id\n"
+ "                     and C.producto_componente_id = B.producto_id\n"
+ " where A.id = ?"  
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.ntpackWithThisComponentByProductoComponente",query=
	"  select * "
        + "  from producto_paquete "
        + " where producto_componente_id = ? "
	,resultClass=ProductoPaquete.class),
		@NamedNativeQuery(name ="ProductoPaquete.trById", query=
	 "select * " 
	+" from producto_paquete where id = ? "
	,resultSetMapping="ProductoPaqueteRS")
})
public class ProductoPaquete implements ProductPriceSource, Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "seleccionar_uno")
    private Boolean seleccionarUno;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Each insert draws one value from producto_paquete_seq. With allocationSize=1 no block of ids
    // is kept in memory, so every new row costs one sequence call.
    @Id
    @SequenceGenerator(name = "producto_paquete_seq", sequenceName = "producto_paquete_seq",allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "producto_paquete_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "opcional")
    private boolean opcional;
    @Column(name = "grupo")
    private Integer grupo;
    @Column(name = "precio_adicional")
    private BigDecimal precioAdicional;
    @Column(name = "nota")
    private String nota;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Holds the component product, which getProduct hands to pricing code. Both product links are
    // lazy, so the Producto is read on first access rather than together with the row.
    @JoinColumn(name = "producto_componente_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch=FetchType.LAZY)
    private Producto productoComponenteId;
    // Holds the pack product that owns this line; every native query except the component lookup
    // filters on its column producto_id.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false,fetch=FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch=FetchType.LAZY)
    private Usuario modificaUid;
    // Opens its own unit of work through TransactionRunner.defaultTemplate and delegates to
    // queryByProducto. Callers without an EntityManager get the same ordered list, and the raw
    // List holds ProductoPaquete entities.
    static public List findByProducto(Producto productoId) throws DataAccessException {
      return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
    		  return queryByProducto(productoId, manager);
    	  });      
    }
    // Use this form when an EntityManager is already open, so the lookup joins that context. Only
    // productoId.getId() is bound, so the Producto needs only to carry its id.
    static public List<ProductoPaquete> queryByProducto(Producto productoId, EntityManager manager) {
    	Query q = manager.createNamedQuery("ProductoPaquete.ntByProducto", ProductoPaquete.class);
    	q.setParameter(1, productoId.getId());
    	return q.getResultList();
    }
    // Binds pedidoDet's id to ntByPedidoDet; see that query for how recorded components map to
    // package lines.
    static public List<ProductoPaquete> queryByPedidoDet(PedidoDet pedidoDet, EntityManager manager) {
    	Query q = manager.createNamedQuery("ProductoPaquete.ntByPedidoDet", ProductoPaquete.class);
    	q.setParameter(1, pedidoDet.getId());
    	return q.getResultList();
    }
    // Each of the three finders below runs as a separate defaultTemplate call, so reading all
    // three sets of a pack costs three units of work rather than one.
    public static List findDefaultByProducto(Producto producto) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("ProductoPaquete.ntDefaultByProducto", ProductoPaquete.class);
            query.setParameter(1, producto.getId());
            return query.getResultList();
        });
    }
    public static List findOptionalByProducto(Producto producto) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("ProductoPaquete.ntOptionalByProducto", ProductoPaquete.class);
            query.setParameter(1, producto.getId());
            return query.getResultList();
        });
    }

    public static List findGroupByProducto(Producto producto) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("ProductoPaquete.ntGroupByProducto", ProductoPaquete.class);
            query.setParameter(1, producto.getId());
            return query.getResultList();
        });
    }
    // The query is created without a result class, but the named query declares resultClass
    // ProductoPaquete, so the list still holds entities.
    public static List<ProductoPaquete> queryByComponente(Producto productoComponente, EntityManager manager) {
	Query query = manager.createNamedQuery("ProductoPaquete.ntpackWithThisComponentByProductoComponente");
	query.setParameter(1, productoComponente.getId());
	return query.getResultList();
    }
    public ProductoPaquete() {
    }
    public ProductoPaquete(Integer id) {
        this.id = id;
    }
    // grupo arrives as an int and is boxed into the Integer field, so this constructor never
    // leaves it null; the other two constructors do.
    public ProductoPaquete(Integer id, BigDecimal cantidad, boolean opcional, int grupo) {
        this.id = id;
        this.cantidad = cantidad;
        this.opcional = opcional;
        this.grupo = grupo;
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

    public boolean isOpcional() {
        return opcional;
    }

    public void setOpcional(boolean opcional) {
        this.opcional = opcional;
    }

    public Integer getGrupo() {
        return grupo;
    }

    public void setGrupo(Integer grupo) {
        this.grupo = grupo;
    }

    public BigDecimal getPrecioAdicional() {
        return precioAdicional;
    }

    public void setPrecioAdicional(BigDecimal precioAdicional) {
        this.precioAdicional = precioAdicional;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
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

    public Producto getProductoComponenteId() {
        return productoComponenteId;
    }

    public void setProductoComponenteId(Producto productoComponenteId) {
        this.productoComponenteId = productoComponenteId;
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

    // Only id feeds the hash, matching equals. Every unsaved instance hashes to 0, and an instance
    // put in a hash set before persist hashes differently once the sequence gives it an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProductoPaquete)) {
            return false;
        }
        ProductoPaquete other = (ProductoPaquete) object;
        // Returns false when exactly one side has an id or when the two ids differ; when both ids
        // are null it falls through to true. Example: new ProductoPaquete(5) equals any other line
        // with id 5, whatever cantidad holds.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ProductoPaquete[ id=" + id + " ]";
    }

    // In the ProductPriceSource view, the quantity is cantidad and the product is the component,
    // not the pack. The unit price is precioAdicional, which may be null because its column is not
    // marked required.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    @Override
    public Producto getProduct() {
        return productoComponenteId;
    }

    @Override
    public BigDecimal getUnitPrice() {
        return precioAdicional;
    }

	public boolean isSeleccionarUno() {
		return seleccionarUno;
	}

	public void setSeleccionarUno(Boolean seleccionarUno) {
		this.seleccionarUno = seleccionarUno;
	}
    
}
