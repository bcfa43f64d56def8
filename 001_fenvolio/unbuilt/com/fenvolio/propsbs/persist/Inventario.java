/*
 * Maps the inventario table as a JPA entity that holds a stock quantity for a product in a
 * warehouse, with timestamps and links to the creating and modifying users. Static finders run
 * named or inline native queries. The overloads without an EntityManager wrap their work in
 * AppConfig.transactionRunner.execute, whose lambda receives the manager. The overloads that take
 * a manager run inside the caller's existing unit of work. Two constructor result-set mappings
 * turn raw rows into ProductSnapshot and InventarioA objects. The transient fields apartado and
 * enAgotado carry values set outside persistence and are never written to the table.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.transfer.InventarioA;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.dto.ProductSnapshot;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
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
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * ISOLATED keeps these instances out of EclipseLink's shared cache, so each session reads stock
 * rows from the database instead of reusing objects cached by other sessions.
 */
@Entity
@Cache(
		isolation = CacheIsolationType.ISOLATED 
)
@Table(name = "inventario")
@XmlRootElement
@NamedQueries({
	    // JPQL lookups on a single field each, bound by named parameters such as :cantidad rather
	    // than by position.
	    @NamedQuery(name = "Inventario.findAll", query = "SELECT i FROM Inventario i")
	    , @NamedQuery(name = "Inventario.findByCantidad", query = "SELECT i FROM Inventario i WHERE i.cantidad = :cantidad")
	    , @NamedQuery(name = "Inventario.findById", query = "SELECT i FROM Inventario i WHERE i.id = :id")
	    , @NamedQuery(name = "Inventario.findByFecha", query = "SELECT i FROM Inventario i WHERE i.fecha = :fecha")
	    , @NamedQuery(name = "Inventario.findByModificacion", query = "SELECT i FROM Inventario i WHERE i.modificacion = :modificacion")
	})
@NamedNativeQueries({
	// Native queries use positional ? parameters, bound with setParameter(1, ...), setParameter(2,
	// ...) in the order they appear. The warehouse listings filter on cantidad != 0, so negative
	// stock is still returned, and they sort by product name. ntHasInventoryByAlmacen counts only
	// rows with cantidad > 0. trBySucursal joins producto_precio, so each inventory row appears
	// once per price row of its product.
	@NamedNativeQuery(name = "Inventario.ntByProductoAlmacen"
	            , query = ""
	    		    + "  select A.*"
	    		    + "   from inventario A"
	            		+ "  where A.producto_id = ? "
	                    + "   and A.almacen_id = ? "
	            , resultClass = Inventario.class
	)
	,
	@NamedNativeQuery(name = "Inventario.ntByProducto"
		            , query = ""
			    	    + "  select *"
			    	    + "   from inventario A"
			            		+ "  where A.producto_id = ? "
		            		, resultClass = Inventario.class
	)
	,
	@NamedNativeQuery(name = "Inventario.ntByAlmacen"
            , query = ""
				    + "  select A.*"
				    + "   from inventario A join producto B"
				    + "                       on B.id = A.producto_id "
                    + " where A.cantidad != 0 "
                    + "   and A.almacen_id = ? "
                    + " order by B.nombre"
            , resultClass = Inventario.class
)
	,
	@NamedNativeQuery(name = "Inventario.ntByCategoriaAlmacen"
	            , query = ""
	    		    + "  select A.*"
	    		    + "   from inventario A join producto B"
	    		    + "                       on B.id = A.producto_id "
	                + " where A.cantidad != 0 "
	                + "   and B.categoria_id = ? "
	                + "   and A.almacen_id = ? "
	                + " order by B.nombre"
	            , resultClass = Inventario.class
	)
	,
	@NamedNativeQuery(name = "Inventario.ntByUbicacionAlmacen"
	            , query = ""
	    		    + "  select A.*"
	    		    + "   from inventario A join producto B"
	    		    + "                       on B.id = A.producto_id "
	                + " where A.cantidad != 0 "
	                + "   and B.ubicacion_id = ? "
	                + "   and A.almacen_id = ? "
	                + " order by B.nombre"
	            , resultClass = Inventario.class
	)
	,
    @NamedNativeQuery(name = "Inventario.ntByProductoSucursal"
            , query = ""
		    + "  select A.*"
		    + "   from inventario A join almacen B"
		    + "\t                       on B.id = A.almacen_id "
		    + " where A.producto_id = ? "
            + "   and B.sucursal_id = ? "
            , resultClass = Inventario.class
    )
    ,
    @NamedNativeQuery(name = "Inventario.ntHasInventoryByAlmacen"
    		, query = ""
			    + "  select count(*)"
			    + "   from inventario"
	            + "  where cantidad > 0"
                + "   and almacen_id = ? "
    )
    ,
	@NamedNativeQuery(name = "Inventario.trById"
	            , query = "select * " 
	        		    + " from inventario where id = ? "
	            , resultSetMapping = "InventarioRS"
	 )
	,
	@NamedNativeQuery(name = "Inventario.trBySucursal"
	            , query = "select A.*, D.precio_costo, D.precio_base "
	        		    + " from inventario A join almacen B "
	                    + "                    on B.id = A.almacen_id "
	                    + "                   join producto C "
	                    + "                     on C.id = A.producto_id "
	                    + "                   join producto_precio D "
	                    + "                     on D.producto_id = C.id"
	            		+ " where A.cantidad > 0 "
	            		+ "  and B.sucursal_id = ? order by C.nombre "
	            , resultSetMapping = "InventarioA"
	 )
})
@SqlResultSetMappings({
	// Columns are matched by name but passed to the target constructor in the listed order, so
	// each list must follow its constructor's parameter order. In GlobalInventoryRS,
	// cantidad_apartado comes from a left join and is null for products without reservations.
	@SqlResultSetMapping(
		  name="GlobalInventoryRS"
	    , classes = @ConstructorResult(
	    	  targetClass = ProductSnapshot.class
	    	, columns = {
		    			  @ColumnResult(name="producto_id", type=Integer.class)
				    	, @ColumnResult(name="clave", type=String.class)
				    	, @ColumnResult(name="nombre", type=String.class)
				    	, @ColumnResult(name="cantidad", type=BigDecimal.class)
		    	        , @ColumnResult(name="cantidad_apartado", type=BigDecimal.class)
		    			, @ColumnResult(name="modificacion", type=Date.class)
    		    }
	    )
	)
	,
	  @SqlResultSetMapping(
			  name = "InventarioA"
		    , classes = @ConstructorResult(
		    	  targetClass = InventarioA.class
		    	, columns = {
			    	          @ColumnResult(name="id", type=Integer.class)
			    	        , @ColumnResult(name="cantidad", type=BigDecimal.class)
			    	        , @ColumnResult(name="precio_costo", type=BigDecimal.class)
			    	        , @ColumnResult(name="precio_base", type=BigDecimal.class)
			    			, @ColumnResult(name="fecha", type=Date.class)
			    			, @ColumnResult(name="modificacion", type=Date.class)
			    			, @ColumnResult(name="almacen_id", type=Integer.class)
			    			, @ColumnResult(name="producto_id", type=Integer.class)
			    			, @ColumnResult(name="unidadm_id", type=Integer.class)
			    			, @ColumnResult(name="crea_uid", type=Integer.class)
			    	        , @ColumnResult(name="modifica_uid", type=Integer.class)
	    	    }
		    )
		)	
})
public class Inventario implements Serializable {
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize 1 makes the provider fetch a fresh value from inventario_seq for every insert
    // instead of reserving a block of ids.
    @SequenceGenerator(name = "inventario_seq", sequenceName = "inventario_seq", allocationSize = 1)
    @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "inventario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Warehouse and product are required on insert (optional = false) and are loaded lazily, on
    // first access through the getter.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Creator and last modifier may be null, unlike the warehouse and product links.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // The inverse side of InventarioDet.inventarioId. Only REFRESH cascades, so persisting or
    // removing an Inventario leaves its detail rows untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "inventarioId", fetch = FetchType.LAZY)
    private List<InventarioDet> inventarioDetList;
    // Reserved quantity that callers fill in; it is never read from or written to the table.
    @Transient
	private BigDecimal apartado;
	// Opens its own transaction through the runner and delegates to the overload that takes the
	// manager.
	public static Inventario findByProductoAndAlmacen(Producto producto, Almacen almacen) throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)-> {
				return findByProductoAndAlmacen(producto, almacen, manager);
			}
		);
	}
    
    // Returns null when no row matches. The query is run once with getResultList to test for
    // emptiness and again with getSingleResult, so two rows for the same product and warehouse
    // make the second call throw.
    public static Inventario findByProductoAndAlmacen(Producto producto, Almacen almacen, EntityManager manager){
  		Query query = manager.createNamedQuery("Inventario.ntByProductoAlmacen");
 		query.setParameter(1, producto.getId());
 		query.setParameter(2, almacen.getId());
 		if (!query.getResultList().isEmpty()) {
 		     return (Inventario) query.getSingleResult();
  		}
  		return null;
  	}

	public static List<Inventario> findByProductoAndSucursal(Producto producto, Sucursal sucursal) throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)-> {
				return findByProductoAndSucursal(producto, sucursal, manager);
			}
		);
	}

    
    // Joins almacen to return this product's rows in every warehouse of the branch, including zero
    // quantities.
    public static List<Inventario> findByProductoAndSucursal(Producto producto, Sucursal sucursal, EntityManager manager){
  		Query query = manager.createNamedQuery("Inventario.ntByProductoSucursal");
 		query.setParameter(1, producto.getId());
 		query.setParameter(2, sucursal.getId());
 		return  query.getResultList();
  	}

    // Returns every inventory row of the product across all warehouses, zero quantities included,
    // in database order.
    public static List<Inventario> findByProducto(Producto producto) throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)-> {
		        Query query = manager.createNamedQuery("Inventario.ntByProducto");

		        query.setParameter(1, producto.getId());
		        return  query.getResultList();
		    }
		);
	}

	  // extraFilter is inserted as-is after the joins, ahead of the branch condition
	  public static List<ProductSnapshot> findGlobalInventory(String extraFilter, Sucursal sucursal) throws AppException {
			// Subquery D totals apartado_det quantities per product and branch, counting only
			// apartado rows with estatus 'in force'. The result is left-joined so products without
			// reservations still appear. With an empty extraFilter the branch condition joins the
			// left join's on clause and no longer filters rows, so a fragment starting with where
			// keeps it a row filter. Rows are sorted by warehouse name.
			return AppConfig.transactionRunner.execute(
				(manager)-> {
					Query query = manager.createNativeQuery(""
									+ "  select A.producto_id, B.clave, B.nombre, A.cantidad, "
									+ "       D.cantidad_apartado, A.modificacion"
									+ "   from inventario A join producto B"
				 				    + "\t                       on B.id = A.producto_id "
				                    + "                    join almacen C "
				                    + "                       on C.id = A.almacen_id"
				                    + "                left join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad_apartado "
				                    + "                             from apartado_det A join apartado B "
				                    + "                                                   on B.id = A.apartado_id "
				                    + "                            where B.estatus = 'in force' "
				                    + "                            group by 1, 2) D "
				                    + "                       on D.producto_id = A.producto_id "
				                    + "                      and D.sucursal_id = C.sucursal_id "
				                    + extraFilter
				                    + "   and C.sucursal_id = ? "
				                    + " order by C.nombre "
										, "GlobalInventoryRS"
					);
					
		  		    // The branch id is bound as parameter 1, so extraFilter must add no positional
		  		    // ? of its own, or the numbering would shift.
		  		    query.setParameter(1, sucursal.getId());
					// Each row becomes a ProductSnapshot through the GlobalInventoryRS constructor
					// mapping.
					return query.getResultList();

				}
			);
		}	public static List<Inventario> findByAlmacen(Almacen almacen, EntityManager manager){
  		// Runs in the caller's manager. It returns the warehouse's non-zero rows sorted by product
  		// name.
  		Query query = manager.createNamedQuery("Inventario.ntByAlmacen");
 		query.setParameter(1, almacen.getId());
 		  return  query.getResultList();
	}

	
  	// Cost value of the positive stock of a branch before the given day
  	public static BigDecimal sumImporteBefore(Date date, Sucursal sucursal) throws AppException {
		// Sums kardex movements per product and cost price for the branch, dated before midnight
		// of the given day because of date_trunc('day', ...). It keeps only products whose net
		// quantity is positive and adds up quantity times cost price. For example, +10 and -4
		// units at cost 2.50 give 6 × 2.50 = 15. A product whose movements sum to -3 is dropped.
		// The joins to producto, almacen and sucursal add no columns, but they drop movements
		// whose product or warehouse has no matching row.
		return AppConfig.transactionRunner.execute(
			(manager)-> {
			      	Query query = manager.createNativeQuery(""
			      			+ "select sum(importe) total\n" + 
			      			"  from (select B.producto_id, B.precio_costo, \n" + 
			      			"               sum(A.cantidad) cantidad, sum(A.cantidad) * B.precio_costo importe\n" + 
			      			"          from kardex A join producto_precio B\n" + 
			      			"                          on B.producto_id = A.producto_id\n" + 
			      			"                        join producto C\n" + 
			      			"                          on C.id = A.producto_id\n" + 
			      			"                        join almacen D\n" + 
			      			"                          on D.id = A.almacen_id\n" + 
			      			"                        join sucursal E\n" + 
			      			"                          on E.id = D.sucursal_id\n" + 
			      			"         where A.fecha < date_trunc('day', '"
			      			+ date	      			
			      			+ "'::timestamp)" 
			      			+ "            and A.sucursal_id = "
			      			+ sucursal.getId()
			      			+ "         group by 1, 2\n" + 
			      			"         having sum(A.cantidad) > 0) A");
			
				// sum over no qualifying rows yields SQL NULL rather than zero, so the result
				// starts as null and falls back to BigDecimal.ZERO.
				BigDecimal total = null;
			  	if (!query.getResultList().isEmpty()) {
				     total = (BigDecimal)query.getSingleResult();
				}
			  	if(total == null) total = BigDecimal.ZERO;
				return total;
			}
		);

   }
  	
  	// Returns an untyped List of InventarioA built through the InventarioA mapping. It holds the
  	// branch's rows with positive quantity, each paired with the product's cost and base price,
  	// sorted by product name.
  	public static List findBySucursal(Integer sucursalId) throws AppException {
		return AppConfig.transactionRunner.execute(
			(manager)-> {
				Query query = manager.createNamedQuery("Inventario.trBySucursal");
		      	query.setParameter(1, sucursalId);
		      	return query.getResultList();
		   }
		);
   }
  	
  	// Runs in the caller's manager. It returns non-zero rows of the warehouse whose product
  	// belongs to the category, sorted by product name.
  	public static List<Inventario> findByCategoriaAndAlmacen(Categoria categoria, Almacen almacen, EntityManager manager) throws AppException {
   		Query query = manager.createNamedQuery("Inventario.ntByCategoriaAlmacen");
  		query.setParameter(1, categoria.getId());
  		query.setParameter(2, almacen.getId());
  		return query.getResultList();		
   }	public static List<Inventario> findByUbicacionAndAlmacen(Ubicacion ubicacion, Almacen almacen, EntityManager manager) throws AppException {
   		// Same as the category filter, but it matches the product's ubicacion_id instead of its
   		// category.
   		Query query = manager.createNamedQuery("Inventario.ntByUbicacionAlmacen");
  		query.setParameter(1, ubicacion.getId());
  		query.setParameter(2, almacen.getId());
  		return query.getResultList();		
   }
  	
  	public static boolean hasInventoryInAlmacen(Almacen almacen) throws AppException {
	// execute returns the lambda's Boolean, and the cast unboxes it. True means at least one row
	// in the warehouse has positive quantity.
	return (boolean) AppConfig.transactionRunner.execute(
		(manager)-> {
	      	Query query = manager.createNamedQuery("Inventario.ntHasInventoryByAlmacen");
	      	query.setParameter(1, almacen.getId());
	      	// The cast assumes the driver returns count(*) as a Long. Any other numeric type would
	      	// throw ClassCastException.
	      	Long count = (Long) query.getSingleResult();
	      	if(count == null) {
	      		count = 0l;
	      	}
	      	return count > 0l;
	    }
	);
}
	
  	// JPA needs this no-argument constructor to create instances when loading rows.
  	public Inventario() {
    }

    public Inventario(Integer id) {
        this.id = id;
    }

    public Inventario(Integer id, BigDecimal cantidad) {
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

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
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

    @XmlTransient
    public List<InventarioDet> getInventarioDetList() {
        return inventarioDetList;
    }

    public void setInventarioDetList(List<InventarioDet> inventarioDetList) {
        this.inventarioDetList = inventarioDetList;
    }

    // Hashes on id alone, so every unsaved instance with a null id hashes to 0, and the hash
    // changes once an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only. Two unsaved instances with null ids count as equal, and the other fields
    // are ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Inventario)) {
            return false;
        }
        Inventario other = (Inventario) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Inventario[ id=" + id + " ]";
    }

    // Transient flag, false unless a caller sets it; it is not persisted.
    @Transient
	private boolean enAgotado = false;

	public boolean isEnAgotado() {
		return enAgotado;
	}

	public void setEnAgotado(boolean enAgotado) {
		this.enAgotado = enAgotado;
	}

	public BigDecimal getApartado() {
		return apartado;
	}

	public void setApartado(BigDecimal apartado) {
		this.apartado = apartado;
	}
}
