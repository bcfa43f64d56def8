/*
 * Maps the producto table as a JPA entity and gathers the product lookups, catalog edits and stock
 * projections that run against it. Several finders come in pairs: one takes an EntityManager and
 * runs a named or native query, and the other hands that work to TransactionRunner.defaultTemplate
 * and casts the callback's result. The projection finders build native SQL for sales, component
 * sales, orders and stock limits, and map each row to a PriceLine through ProductProjectionRS.
 * They then merge lines for the same product by adding quantities. Every setter that takes a
 * TerminalConfig and EntityManager reports the old and new value to
 * ProductService.logProductChange before assigning, and the transient ubicacion field caches one
 * location lookup per instance.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.ProductoT;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.PriceLine;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.model.PurchaseLine;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The native queries declared below bind values by position, so callers set parameters 1, 2, 3 in
 * the order the placeholders appear. The ones with resultClass return whole Producto entities, and
 * trSyncImage returns ProductoT objects through ProductoImageRS. trSync pages forward by key: pass
 * the last id seen and a page size to get the next rows with a larger id. sumVersion adds the
 * version column over a half-open id range with the upper bound first, so ids 11 to 20 need
 * parameters 20 and 10.
 */
@Entity
@Table(name = "producto")
@XmlRootElement
@NamedQueries({
		// The ByClave variants differ only in which tipo values they accept, and their literals
		// must match the TYPE_ constants. For example, compraByClave accepts product, conditioning
		// and manufacturing, while paqueteByClave accepts package in place of product, and
		// ventaByClave filters on materiaPrima instead of tipo. The name searches take two status
		// values joined by OR, so true twice finds only active products and true with false finds
		// both. nombre goes straight into LIKE, so the caller supplies any % wildcards.
		@NamedQuery(name = "Producto.findAll", query = "SELECT p FROM Producto p ORDER BY p.nombre"),
		@NamedQuery(name = "Producto.findAllActiveWithImage", query = "SELECT p FROM Producto p WHERE p.estatus = true "
				+ "  AND p.imagen is not null ORDER BY p.nombre"),
		@NamedQuery(name = "Producto.findByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave"),
		@NamedQuery(name = "Producto.ventaByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.materiaPrima = false "),
		@NamedQuery(name = "Producto.compraByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.tipo in ('product', 'conditioning', 'manufacturing')"),
		@NamedQuery(name = "Producto.componenteByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.tipo in ('product', 'conditioning', 'manufacturing', 'service')"),
		@NamedQuery(name = "Producto.acondicionamientoByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.tipo in ('product', 'conditioning')"),
		@NamedQuery(name = "Producto.fabricacionByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.tipo in ('product', 'manufacturing')"),
		@NamedQuery(name = "Producto.paqueteByClave", query = " SELECT p "
				+ " FROM Producto p WHERE p.clave = :clave  "
				+ " AND p.tipo in ('package', 'conditioning', 'manufacturing')"),
		@NamedQuery(name = "Producto.findByNombreLike", query = "  SELECT p "
        		+ "  FROM Producto p "
        		+ " WHERE upper(p.nombre) like upper(:nombre) "
        		+ "   AND (p.estatus = :estatus or p.estatus = :estatus2) "
        		+ "   AND p.deSistema = false "
        		+ " ORDER BY p.nombre, p.unidadM "),
		@NamedQuery(name = "Producto.findById", query = "SELECT p FROM Producto p WHERE p.id = :id"),
		@NamedQuery(name = "Producto.findByTipo", query = "SELECT p FROM Producto p WHERE p.tipo = :tipo"),
		@NamedQuery(name = "Producto.findByAplicaIva", query = "SELECT p FROM Producto p WHERE p.aplicaIva = :aplicaIva"),
		@NamedQuery(name = "Producto.findByAplicaIeps", query = "SELECT p FROM Producto p WHERE p.aplicaIeps = :aplicaIeps"),
		@NamedQuery(name = "Producto.findByPorcIeps", query = "SELECT p FROM Producto p WHERE p.porcIeps = :porcIeps"),
		@NamedQuery(name = "Producto.findByEstatus", query = "SELECT p FROM Producto p WHERE p.estatus = :estatus"),
		@NamedQuery(name = "Producto.findByTomarPeso", query = "SELECT p FROM Producto p WHERE p.tomarPeso = :tomarPeso"),
		@NamedQuery(name = "Producto.findByDeSistema", query = "SELECT p FROM Producto p WHERE p.deSistema = :deSistema"),
        @NamedQuery(name = "Producto.findByNombreCategoria", query = " SELECT p "
        		+ " FROM Producto p JOIN p.categoriaId c "
        		+ "WHERE p.deSistema = false "
                + "   AND (p.estatus = :estatus or p.estatus = :estatus2) "
                + "  AND upper(p.nombre) like upper(:nombre) "
				+ "  AND p.categoriaId = :categoriaId "
                + "ORDER BY p.nombre "),
        @NamedQuery(name = "Producto.findByNombreDepartamento", query = " SELECT p "
        		+ " FROM Producto p JOIN p.categoriaId c "
        		+ "WHERE p.deSistema = false "
                + "   AND (p.estatus = :estatus or p.estatus = :estatus2) "
                + "  AND upper(p.nombre) like upper(:nombre) "
				+ "  AND p.departamentoId = :departamentoId "
                + "ORDER BY p.nombre ")
	})
@NamedNativeQueries( { 
	// Regresa los productos activos sin registro de stock en la sucursal
	@NamedNativeQuery(name = "Producto.ntNotInStockBySucursal", 
			query = "  select A.*\n"
			+ "  from producto A\n"
			+ " where A.tipo in  ('product', 'conditioning', 'manufacturing') "
			+ "   and A.estatus = true \n"
			+ "   and not exists(select *\n"
			+ "                    from stock B\n"
			+ "                   where B.producto_id = A.id\n"
			+ "                     and B.sucursal_id = ?)", resultClass = Producto.class),
	// Regresa los productos frecuentes de una sucursal
	@NamedNativeQuery(name = "Producto.ntFrequent", 
			query = "  select A.*\n"
			+ "  from producto A join (select B.producto_id, count(*) operaciones\n"
			+ "                          from venta A join venta_det B \n"
			+ "                                         on B.venta_id = A.id \n"
			+ "                         where A.fecha > current_date - 30\n"
			+ "                           and A.sucursal_id = ? "
			+ "                         group by 1\n"
			+ "                         order by 2 desc\n"
			+ "                         limit 100) B \n"
			+ "                    on B.producto_id = A.id\n"
			+ " where A.de_sistema = false\n"
			+ "   and A.estatus = true\n"
			+ " order by B.operaciones desc\n"
			+ " limit 20", resultClass = Producto.class),
	// Regresa los productos marcados como favoritos
	@NamedNativeQuery(name = "Producto.ntFavorite", 
			query = "  select * \n"
			+ "  from producto "
			+ " where favorito = true "
			+ "   and de_sistema = false\n"
			+ "   and estatus = true\n"
			+ " order by nombre \n", resultClass = Producto.class),
	// Regresa los productos con existencia en el inventario
	@NamedNativeQuery(name = "Producto.ntInInventory", 
			query = "  select A.*\n"
			+ "  from producto A join inventario B \n"
			+ "                    on B.producto_id = A.id\n"
			+ " where A.de_sistema = false\n"
			+ "   and B.cantidad > 0\n", resultClass = Producto.class),
	// Regresa los productos con existencia en el inventario por categoria
	@NamedNativeQuery(name = "Producto.ntInInventoryByCategoria", 
			query = "  select A.*\n"
			+ "  from producto A join inventario B \n"
			+ "                    on B.producto_id = A.id\n"
			+ " where A.de_sistema = false\n"
			+ "   and B.cantidad > 0\n"
            + "   and A.categoria_id = ? ", resultClass = Producto.class),
    // Regresa todos los productos de un Pedido de compra que ya se recibieron
	@NamedNativeQuery(name = "Producto.ntByPedidoDeCompra", 
			query = "  select A.* "
			+ "  from producto A join pedido_de_compra_det B "
            + "                    on B.producto_id = A.id "
			+ " where A.estatus = true "
			+ "   and A.de_sistema = false "
            + "   and B.cantidad_surtida is not null "
			+ "   and B.pedido_de_compra_id = ? "
			+ " order by A.nombre ", resultClass = Producto.class),
    // Regresa los productos de una venta
	@NamedNativeQuery(name = "Producto.ntByVenta", 
			query = "  select A.* "
			+ "  from producto A join venta_det B "
            + "                    on B.producto_id = A.id "
			+ " where A.estatus = true "
			+ "   and A.de_sistema = false "
			+ "   and B.venta_id = ? "
			+ " order by A.nombre ", resultClass = Producto.class),
    // Busca productos por nombre y ubicacion
	@NamedNativeQuery(name = "Producto.ntByNombreUbicacion", 
			query = "  select A.*\n"
			+ "  from producto A join producto_ubicacion B\n"
            + "                    on B.producto_id = A.id\n"
            + "                  join ubicacion C\n"
            + "                    on C.id = B.ubicacion_id\n"
            + " where A.de_sistema = false\n"
            + "   and A.estatus = true\n"
            + "   and upper(A.nombre) like upper(?)\n"
            + "   and B.ubicacion_id = ?\n"
            + "   and C.sucursal_id = ?\n"
            + " order by A.nombre", resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.trById", 
			query = "select *  from producto where id = ? ", resultSetMapping = "ProductoRS"),
	@NamedNativeQuery(name = "Producto.trSync", 
			query = "  select *  "
			+ " from producto "
			+ " where id > ? "
			+ " order by id "
			+ " limit ? ", resultSetMapping = "ProductoRS"),
	@NamedNativeQuery(name = "Producto.sumVersion", 
			query = "  select sum(version)  "
			+ " from producto "
			+ " where id <= ? "
			+ "   and id > ? "),
	@NamedNativeQuery(name = "Producto.trUpdate", 
			query = "  select * from producto "
			+ " where id <= ? "
			+ " order by id desc "
			+ " limit ? ", resultSetMapping = "ProductoRS"),
	@NamedNativeQuery(name = "Producto.trSyncImage", 
			query = "  select *  "
			+ " from producto "
			+ " where imagen is not null "
			+ " order by id "
			+ " limit ? offset ? ", resultSetMapping = "ProductoImageRS")
		})
@SqlResultSetMappings({
		// ProductoImageRS builds ProductoT from id and imagen only. Constructor mappings pass
		// columns by name, in the order listed here rather than the SELECT order, so the
		// projection queries can select existencia before minimo and still fill PriceLine
		// correctly. Each target constructor must take its parameters in this order and with these
		// types. Every query that uses ProductProjectionRS must alias its columns exactly as
		// nombre_categoria, existencia, cantidad_pedida, cantidad_vendida and the rest.
		@SqlResultSetMapping(name = "ProductoImageRS", 
				classes = @ConstructorResult(targetClass = ProductoT.class,
		            columns = {
				        @ColumnResult(name = "id", type = Integer.class),
				        @ColumnResult(name = "imagen", type = byte[].class)
				}
		) ),
		@SqlResultSetMapping(name = "ProductUtilityRS", 
				classes = @ConstructorResult(targetClass = PurchaseLine.class,
                    columns = {
                            @ColumnResult(name = "id", type = Integer.class),
                            @ColumnResult(name = "clave", type = String.class),
					        @ColumnResult(name = "nombre", type = String.class),
					        @ColumnResult(name = "condicion", type = String.class),
					        @ColumnResult(name = "porc_iva", type = BigDecimal.class),
					        @ColumnResult(name = "porc_ieps", type = BigDecimal.class),
					        @ColumnResult(name = "cantidad", type = BigDecimal.class),
					        @ColumnResult(name = "costo", type = BigDecimal.class),
                            @ColumnResult(name = "total", type = BigDecimal.class)
				}
		) ),
		@SqlResultSetMapping(name = "ProductProjectionRS", 
				classes = @ConstructorResult(targetClass = PriceLine.class,
                    columns = {
                            @ColumnResult(name = "id", type = Integer.class),
                            @ColumnResult(name = "clave", type = String.class),
					        @ColumnResult(name = "nombre", type = String.class),
                            @ColumnResult(name = "nombre_categoria", type = String.class),
                            @ColumnResult(name = "minimo", type = BigDecimal.class),
                            @ColumnResult(name = "maximo", type = BigDecimal.class),
					        @ColumnResult(name = "pedido_minimo", type = BigDecimal.class),
                            @ColumnResult(name = "existencia", type = BigDecimal.class),
					        @ColumnResult(name = "cantidad_pedida", type = BigDecimal.class),
                            @ColumnResult(name = "cantidad_vendida", type = BigDecimal.class)
				}
		) )
		})
public class Producto implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String BALANCE = "saldo_ini";
    // These are the allowed tipo values. The same strings appear as literals in the named and
    // native queries, so adding or renaming a kind means changing those queries too.
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_PACKAGE = "package";
    public static final String TYPE_CONDITIONING = "conditioning";
    public static final String TYPE_MANUFACTURING = "manufacturing";
    
	// Runs the EntityManager overload through TransactionRunner.defaultTemplate and casts the
	// callback's result. Returns null when no product has this clave.
	public static Producto findByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findByClave(clave, em);
		});	
	}
	
	// Returns null when no row matches. The query runs twice, once for the emptiness check and
	// once for getSingleResult, which throws NonUniqueResultException if more than one product
	// shares the clave.
	public static Producto findByClave(String clave, EntityManager em) {
		TypedQuery<Producto> query = em.createNamedQuery("Producto.findByClave", Producto.class);
		// EclipseLink hint asking for read-only results, so changes made to the returned entity
		// are not written back through this EntityManager.
		query.setHint("eclipselink.read-only", "True");
		query.setParameter("clave", clave);
		if (query.getResultList().isEmpty())
			return null;
		return query.getSingleResult();
	}
	
	// Wrapper that runs the EntityManager overload inside the default template.
	public static Producto findById(Integer id) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findById(id, em);
		});
	}
	
	// Primary-key lookup through em.find, which returns null for an unknown id and, under the JPA
	// contract, rejects a null id with IllegalArgumentException.
	public static Producto findById(Integer id, EntityManager em) throws DataAccessException {
		return em.find(Producto.class, id);
	}
	
    // Wrapper around the EntityManager overload; it returns a raw List of Producto.
    public static List findByNombreCategoria(boolean estatus, boolean altEstatus,
    		String nombre, Categoria categoria) throws DataAccessException {
		return (List)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findByNombreCategoria(estatus, altEstatus, nombre, categoria, em);
        });
    }
    
    // Category search that excludes system products. estatus and altEstatus are ORed, so true and
    // false together return active and inactive products alike. nombre is matched
    // case-insensitively with LIKE: "%cable%" finds names containing that word, and a value
    // without % must match the whole name.
    public static List findByNombreCategoria(boolean estatus, boolean altEstatus,
    		String nombre, Categoria categoria, EntityManager em) {
        Query query = em.createNamedQuery("Producto.findByNombreCategoria");
        query.setParameter("estatus", Boolean.valueOf(estatus));
        query.setParameter("estatus2",Boolean.valueOf(altEstatus));
        query.setParameter("nombre", nombre);
        // The JPQL compares the association itself, so the Categoria entity is bound rather than
        // its id.
        query.setParameter("categoriaId", categoria);
        return query.getResultList();
    }
    
    // Same lookup as findByClave but limited to purchasable kinds (product, conditioning,
    // manufacturing). Returns null when the clave is missing or belongs to another kind.
    public static Producto findCompraByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.compraByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
    }
    
    // Accepts any tipo but rejects raw materials, where materiaPrima is true; returns null when
    // nothing qualifies.
    public static Producto findVentaByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.ventaByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
    }
    
    // Limited to the product and manufacturing kinds; returns null otherwise.
    public static Producto findFabricacionByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.fabricacionByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
    }
    
    // Limited to the product and conditioning kinds; returns null otherwise.
    public static Producto findAcondicionamientoByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.acondicionamientoByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
    }
    
    // Limited to package, conditioning and manufacturing, the same set isComposite accepts.
    public static Producto findPaqueteByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.paqueteByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
    }
	
	// Returns active products of the inventory kinds that have no stock row for the branch. The
	// branch id binds the single positional parameter, so sucursal must not be null.
	public static List<Producto> findNotInStockBySucursal(Sucursal sucursal) throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.ntNotInStockBySucursal");
			query.setParameter(1, sucursal.getId());
			return query.getResultList();
		});
	}
    
    // Both status parameters are true, which reduces the OR to active products only. System
    // products are excluded, and results are ordered by name, then unit.
    public static List<Producto> findActiveByNombreLike(String nombre) throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.findByNombreLike");
			query.setParameter("nombre", nombre);
			query.setParameter("estatus", Boolean.valueOf(true));
			query.setParameter("estatus2", Boolean.valueOf(true));
			return query.getResultList();
		});
    }
    
    // Returns favorites that are active and not system products, ordered by name; the query takes
    // no parameters.
    public static List<Producto> findFavorites() throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.ntFavorite");
			return query.getResultList();
		});
    }
    
    // The inner query ranks the 100 products with the most sale lines in this branch over the last
    // 30 days. Only after that are system and inactive products dropped and the top 20 kept, so
    // fewer than 20 can come back even when more products sold.
    public static List<Producto> findFrequentBySucursal(Sucursal sucursal) throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.ntFrequent");
			query.setParameter(1, sucursal.getId());
			return query.getResultList();
		});
    }
    
    // Runs on the caller's EntityManager. The join yields one row per inventario row with a
    // positive quantity, so a product held in two such rows appears twice.
    public static List<Producto> findInInventory(EntityManager em) 
    		throws DataAccessException {
		Query query = em.createNamedQuery("Producto.ntInInventory");
		return query.getResultList();
	}
    
    // Same as findInInventory, narrowed to one category by its id; category must not be null.
    public static List<Producto> findInInventoryByCategoria(Categoria category, EntityManager em) 
    		throws DataAccessException {
		Query query = em.createNamedQuery("Producto.ntInInventoryByCategoria");
		query.setParameter(1, category.getId());
		return query.getResultList();
	}
    
    // Adds up net sales per product, sale condition and tax rates, mapped to PurchaseLine through
    // ProductUtilityRS. filter is pasted between the joins and GROUP BY with nothing in front of
    // it, so it must carry the whole WHERE clause.
    public static List<PurchaseLine> findUtilityRows(String filter) 
    		throws DataAccessException {
		return (List<PurchaseLine>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
			// Each sum subtracts returned units when cantidad_devuelta is set. A line with
			// cantidad 5, cantidad_devuelta 2, precio_costo 4 and precio_unit 10 adds 3 to
			// cantidad, 12 to costo and 30 to total. Rows are grouped by the six leading columns
			// and ordered by nombre, then condicion.
			Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, A.condicion, B.porc_iva, B.porc_ieps, \n"
					+ "       sum(case when B.cantidad_devuelta is null then B.cantidad \n"
					+ "                else B.cantidad - B.cantidad_devuelta\n"
					+ "           end) cantidad,\n"
					+ "       sum(case when B.cantidad_devuelta is null then B.cantidad * B.precio_costo\n"
					+ "                else (B.cantidad - B.cantidad_devuelta) * B.precio_costo\n"
					+ "           end) costo, \n"
					+ "       sum(case when B.cantidad_devuelta is null then B.cantidad * B.precio_unit\n"
					+ "                else (B.cantidad - B.cantidad_devuelta) * B.precio_unit\n"
					+ "           end) total \n"
					+ "  from venta A join venta_det B \n"
					+ "                 on B.venta_id = A.id \n"
					+ "               join producto C \n"
					+ "                 on C.id = B.producto_id \n"
					+ filter
					+ " group by 1, 2, 3, 4, 5, 6 \n"
					+ " order by 3, 4 ", "ProductUtilityRS");
			return query.getResultList();
		});
	}
    
	/*
     * Carga los productos con sus totales de ventas y pedidos
     */
    public static List<PriceLine> findProjections(boolean minimumStock, boolean maximumStock,
    		String purchaseFilter, String minAndMax, String filter, 
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		// Builds one PriceLine per product from direct sales, then folds in component sales, open
		// orders and, on request, products with a minimum or maximum stock, and sorts the result.
		// filter must start the WHERE clause of both sales queries. purchaseFilter and minAndMax
		// are bare conditions that the order and stock queries prefix with AND. from and to bound
		// order delivery dates, and sucursal picks the branch for orders and stock limits.
		return (List<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
        	// filter is appended right after the category join and is followed by AND conditions,
        	// so it must begin with WHERE and hold at least one condition. The constant 0
        	// cantidad_pedida is column 9 and is grouped on, so only cantidad_vendida, column 10,
        	// is aggregated. Stock rows must have pedir true and belong to the sale's branch. D
        	// sums inventory over every warehouse of that branch.
        	Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
                    + "        0 cantidad_pedida,\n"
                    + "        sum(case when B.cantidad_devuelta is null then B.cantidad \n"
                    + "                else B.cantidad - B.cantidad_devuelta\n"
                    + "           end) cantidad_vendida\n"
                    + "  from venta A join venta_det B \n"
                    + "                 on B.venta_id = A.id \n"
                    + "               join producto C \n"
                    + "                 on C.id = B.producto_id \n"
                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
                    + "                       from inventario A join almacen B\n"
                    + "                                           on B.id = A.almacen_id\n"
                    + "                      group by 1, 2) D\n"
                    + "                 on D.producto_id = C.id\n"
                    + "               join stock E                 \n"
                    + "                 on E.producto_id = C.id               join categoria G                  on G.id = C.categoria_id "
                    + filter
                    + "   and E.pedir = true    and D.sucursal_id = A.sucursal_id\n"
                    + "   and E.sucursal_id = A.sucursal_id\n"
                    + "  group by 1, 2, 3, 4, 5, 6, 7, 8, 9", "ProductProjectionRS");
        	List<PriceLine> lines = query.getResultList();
        	// Component sales are matched with indexOf, that is, by PriceLine.equals. If product 7
        	// sold 10 units directly and 4 as a component, the existing line ends with 14. A
        	// product sold only as a component gets its component line added.
        	for (PriceLine lineAlt: findComponentSalesProjections(filter)) {
        		// Si el producto existe lo suma, esto para evitar duplicados
        		int ix = lines.indexOf(lineAlt);
        		if (ix >= 0) {
        			PriceLine lineLn = lines.get(ix);
        			lineLn.setQuantitySold(lineLn.getQuantitySold().add(lineAlt.getQuantitySold()));
        		}
        		// Si el producto no existe lo agrega a la lista de productos
        		else {
        			lines.add(lineAlt);
        		}
        	}
        	
        	////////////////////////////////////// PEDIDOS //////////////////////////////////
        	for (PriceLine lineAlt: findPurchaseProjections(purchaseFilter, minAndMax, 
        			from, to, sucursal)) {
        		// Si el producto existe lo suma, esto para evitar duplicados
        		int ix = lines.indexOf(lineAlt);
        		// Order quantities are added the same way into quantityOnOrder, so after this loop
        		// a line may carry both sales and orders.
        		if (ix >= 0) {
        			PriceLine lineLn = lines.get(ix);
        			lineLn.setQuantityOnOrder(lineLn.getQuantityOnOrder().add(lineAlt.getQuantityOnOrder()));
        		}
        		// Si el producto no existe lo agrega a la lista de productos
        		else {
        			lines.add(lineAlt);
        		}
        	}
        	// Minimum-stock lines only fill gaps. A product already present keeps its quantities,
        	// and one with no sales or orders is added with zeros so it still shows up when its
        	// minimum is set.
        	if (minimumStock) {
	        	//Busca los productos que no estan en el resultado y que tienen stock minimo
	        	for (PriceLine lineAlt: findMinStockProjections(purchaseFilter, 
	        			minAndMax, sucursal)) {
	        		// Si el producto existe lo ignora
	        		int ix = lines.indexOf(lineAlt);
	        		if (ix < 0) {
	        			//Si el producto no existe lo agrega
	        			lines.add(lineAlt);
	        		}
	        	}
        	}
        	// Same gap filling for products whose maximum is set. When both flags are on, a
        	// product found by both stock queries is added once, by the minimum pass.
        	if (maximumStock) {
	        	//Busca los productos que no estan en el resultado y que tienen stock maximo
	        	for (PriceLine lineAlt: findMaxStockProjections(purchaseFilter, 
	        			minAndMax, sucursal)) {
	        		// Si el producto existe lo ignora
	        		int ix = lines.indexOf(lineAlt);
	        		if (ix < 0) {
	        			//Si el producto no existe lo agrega
	        			lines.add(lineAlt);
	        		}
	        	}
        	}
        	// The final order is by getDescription, then getName; both must be non-null for
        	// compareTo to succeed.
        	Collections.sort(lines, new Comparator<PriceLine>() {

				@Override
				public int compare(PriceLine first, PriceLine second) {
					int ix = first.getDescription().compareTo(second.getDescription());
					if (ix != 0)
						return ix;
					return first.getName().compareTo(second.getName());
				}
			});
        	return lines;
		});
	}
    
    // Counts units sold inside other sold items through venta_det_comp F. Product, quantity and
    // returns come from F, while the branch comes from the parent sale A. filter is appended as in
    // findProjections, so it must begin with WHERE.
    public static List<PriceLine> findComponentSalesProjections(String filter) throws DataAccessException {
		return (List<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
					+ "G.nombre nombre_categoria, D.cantidad existencia, "
					+ "E.minimo, E.maximo, E.pedido_minimo,\n"
	                + "        0 cantidad_pedida,\n"
	                + "        sum(case when F.cantidad_devuelta is null then F.cantidad \n"
	                + "                else F.cantidad - F.cantidad_devuelta\n"
	                + "           end) cantidad_vendida\n"
	                + "  from venta A join venta_det B \n"
	                + "                 on B.venta_id = A.id \n"
	                + "               join venta_det_comp F                  on F.venta_det_id = B.id                join producto C \n"
	                + "                 on C.id = F.producto_id \n"
	                + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
	                + "                       from inventario A join almacen B\n"
	                + "                                           on B.id = A.almacen_id\n"
	                + "                      group by 1, 2) D\n"
	                + "                 on D.producto_id = C.id\n"
	                + "               join stock E                 \n"
	                + "                 on E.producto_id = C.id\n"
	                + "               join categoria G                  on G.id = C.categoria_id "
	                + filter
	                + "   and E.pedir = true    and D.sucursal_id = A.sucursal_id\n"
	                + "   and E.sucursal_id = A.sucursal_id\n"
	                + "  group by 1, 2, 3, 4, 5, 6, 7, 8, 9", "ProductProjectionRS");
			return query.getResultList();
		});
    }
    
    /*
     * Carga los productos con sus totales de pedidos, incluyendo los pedidos como componentes
     */
    private static List<PriceLine> findPurchaseProjections(String purchaseFilter, String minAndMax,
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		// Totals ordered quantities per product for the branch and delivery window. Component
		// order totals are then merged into the same list by PriceLine equality.
		return (List<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
	        	// Column 9 here is sum(B.cantidad), so the GROUP BY skips 9 and groups on the
	        	// constant 0 in column 10. The WHERE already has its first condition, which is why
	        	// the optional filters below are prefixed with AND.
	        	String sql = "  select C.id, C.clave, C.nombre, "
	            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
	            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
	                    + "       sum(B.cantidad) cantidad_pedida, 0 cantidad_vendida\n"
	                    + "  from pedido A join pedido_det B \n"
	                    + "                 on B.pedido_id = A.id \n"
	                    + "               join producto C \n"
	                    + "                 on C.id = B.producto_id \n"
	                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
	                    + "                       from inventario A join almacen B\n"
	                    + "                                           on B.id = A.almacen_id\n"
	                    + "                      group by 1, 2) D\n"
	                    + "                 on D.producto_id = C.id\n"
	                    + "               join stock E                 \n"
	                    + "                 on E.producto_id = C.id\n"
	                    + "               join categoria G                  on G.id = C.categoria_id  where D.sucursal_id = A.sucursal_id\n"
	                    + "   and E.sucursal_id = A.sucursal_id\n";
	        	// A null purchaseFilter or minAndMax is simply left out of the SQL.
	        	if (purchaseFilter != null)
	        		sql += " and " + purchaseFilter;
				if (minAndMax!= null)
	            	sql += " and " + minAndMax;
	        	// Only orders with estatus active, assortment or request and a delivery date
	        	// inclusively between from and to count. Service and package products are
	        	// excluded.
	        	sql += "     and E.pedir = true"
	        			+ "    and A.estatus in ('active', 'assortment', 'request')\n"
	                    + "   and C.tipo in ('product', 'conditioning', 'manufacturing')"
	                    + "    and A.fecha_entrega between ? and ?"
	                    + "    and A.sucursal_id = ?  \n"
	                    + " group by 1, 2, 3, 4, 5, 6, 7, 8, 10\n";
				Query query = em.createNativeQuery(sql, "ProductProjectionRS");
				// Positions 1 to 3 follow the placeholders in the SQL built above; sucursal must
				// be non-null.
				query.setParameter(1, from);
	        	query.setParameter(2, to);
	        	query.setParameter(3, sucursal.getId());
	        	List<PriceLine> result = query.getResultList();
	        	// If product 7 has 6 units ordered directly and 2 as a component, its line ends
	        	// with 8 on order.
	        	for (PriceLine lineAlt: findPurchaseComponentProjections(purchaseFilter, 
	        			minAndMax, from, to, sucursal)) {
	        		int ix = result.indexOf(lineAlt);
	        		if (ix >= 0) {
	        			PriceLine lineLn = result.get(ix);
	        			lineLn.setQuantityOnOrder(lineLn.getQuantityOnOrder().add(lineAlt.getQuantityOnOrder()));
	        		}
	        		else {
	        			result.add(lineAlt);
	        		}
	        	}
	        	return result;
		});
	}
    
    // Same as findPurchaseProjections, but the ordered quantity of each component is read from
    // pedido_det_comp F. Order status, delivery window and branch still come from the parent order
    // A.
    private static List<PriceLine> findPurchaseComponentProjections(String purchaseFilter, String minAndMax,
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		return (List<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
	        	String sql = "  select C.id, C.clave, C.nombre, "
	            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
	            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
	                    + "       sum(F.cantidad) cantidad_pedida, 0 cantidad_vendida\n"
	                    + "  from pedido A join pedido_det B \n"
	                    + "                 on B.pedido_id = A.id \n"
	                    + "                join pedido_det_comp F                   on F.pedido_det_id = B.id                join producto C \n"
	                    + "                 on C.id = F.producto_id \n"
	                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
	                    + "                       from inventario A join almacen B\n"
	                    + "                                           on B.id = A.almacen_id\n"
	                    + "                      group by 1, 2) D\n"
	                    + "                 on D.producto_id = C.id\n"
	                    + "               join stock E                 \n"
	                    + "                 on E.producto_id = C.id\n"
	                    + "               join categoria G                  on G.id = C.categoria_id  where D.sucursal_id = A.sucursal_id\n"
	                    + "   and E.sucursal_id = A.sucursal_id\n";
	        	if (purchaseFilter != null)
	        		sql += " and " + purchaseFilter;
				if (minAndMax!= null)
	            	sql += " and " + minAndMax;
	        	sql += "   and E.pedir = true"
	        			+ "    and A.estatus in ('active', 'assortment', 'request')\n"
	                    + "   and C.tipo in ('product', 'conditioning', 'manufacturing')\n"
	                    + "   and A.fecha_entrega between ? and ?"
	                    + "    and A.sucursal_id = ?  \n"
	                    + " group by 1, 2, 3, 4, 5, 6, 7, 8, 10";
				Query query = em.createNativeQuery(sql, "ProductProjectionRS");
				query.setParameter(1, from);
	        	query.setParameter(2, to);
	        	query.setParameter(3, sucursal.getId());
	        	return query.getResultList();
		});
	}
    
    /*
     * Devuelve los productos con stock minimo diferente de null
     */
    private static Iterable<PriceLine> findMinStockProjections(String purchaseFilter, String minAndMax,
    		Sucursal sucursal) throws DataAccessException {
		// Lists the branch's stock rows that have a minimum set, each with zero ordered and sold
		// quantities. No sale or order is read, so only purchaseFilter and minAndMax narrow the
		// list.
		return (Iterable<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			// Here alias A is the stock row, while in the order queries A is the order. A
			// purchaseFilter or minAndMax shared with those queries must only use aliases that
			// mean the same in both, such as C, D and G.
			String sql = "  select C.id, C.clave, C.nombre, "
    		+ "G.nombre nombre_categoria, D.cantidad existencia, "
    		+ "A.minimo, A.maximo, A.pedido_minimo,\n"
        	+ "\t   0 cantidad_pedida, 0 cantidad_vendida\n"
        	+ "  from stock A join producto C\n"
        	+ "\t             on C.id = A.producto_id\n"
        	+ "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
        	+ "                       from inventario A join almacen B\n"
        	+ "                                           on B.id = A.almacen_id\n"
        	+ "                      group by 1, 2) D\n"
        	+ "                 on D.producto_id = C.id\n"
        	+ "               join categoria G                  on G.id = C.categoria_id  where A.sucursal_id = ?\n"
        	+ "   and A.minimo is not null ";
        	if (purchaseFilter != null)
        		sql += " and " + purchaseFilter;
        	if (minAndMax != null)
        		sql += " and " + minAndMax;
				// The single positional parameter is the branch id, bound below.
				Query query = em.createNativeQuery(sql, "ProductProjectionRS");
		    	query.setParameter(1, sucursal.getId());
		    	return query.getResultList();
		});
	}
    
    /*
     * Devuelve los productos con stock maximo diferente de null
     */
    private static Iterable<PriceLine> findMaxStockProjections(String purchaseFilter, String minAndMax,
    		Sucursal sucursal) throws DataAccessException {
		// Mirror of findMinStockProjections that selects stock rows whose maximum is set.
		return (Iterable<PriceLine>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			String sql = "  select C.id, C.clave, C.nombre, "
    		+ "G.nombre nombre_categoria, D.cantidad existencia, "
    		+ "A.minimo, A.maximo, A.pedido_minimo,\n"
        	+ "\t   0 cantidad_pedida, 0 cantidad_vendida\n"
        	+ "  from stock A join producto C\n"
        	+ "\t             on C.id = A.producto_id\n"
        	+ "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
        	+ "                       from inventario A join almacen B\n"
        	+ "                                           on B.id = A.almacen_id\n"
        	+ "                      group by 1, 2) D\n"
        	+ "                 on D.producto_id = C.id\n"
        	+ "               join categoria G                  on G.id = C.categoria_id  where A.sucursal_id = ?\n"
        	+ "   and A.maximo is not null ";
        	if (purchaseFilter != null)
        		sql += " and " + purchaseFilter;
        	if (minAndMax != null)
        		sql += " and " + minAndMax;
				Query query = em.createNativeQuery(sql, "ProductProjectionRS");
		    	query.setParameter(1, sucursal.getId());
		    	return query.getResultList();
		});
	}
    
    // Builds one product's PriceLine by adding its direct sales, component sales and order totals.
    // Returns null only when all three lookups find nothing. Unlike in findProjections, filter
    // here follows AND, so it is a bare condition. The product and branch ids are written into the
    // SQL text, and from and to are used only by the order part.
    public static PriceLine findProjection(String filter, Producto product,
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		return (PriceLine) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
			Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
					+ "G.nombre nombre_categoria, D.cantidad existencia, "
					+ "E.minimo, E.maximo, E.pedido_minimo,\n"
					+ "        0 cantidad_pedida,\n"
					+ "        sum(case when B.cantidad_devuelta is null then B.cantidad \n"
					+ "                else B.cantidad - B.cantidad_devuelta\n"
					+ "           end) cantidad_vendida\n"
					+ "  from venta A join venta_det B \n"
					+ "                 on B.venta_id = A.id \n"
					+ "               join producto C \n"
					+ "                 on C.id = B.producto_id \n"
					+ "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
					+ "                       from inventario A join almacen B\n"
					+ "                                           on B.id = A.almacen_id\n"
					+ "                      group by 1, 2) D\n"
					+ "                 on D.producto_id = C.id\n"
					+ "          left join stock E                 \n"
					+ "                 on E.producto_id = C.id\n"
					+ "               join categoria G                  on G.id = C.categoria_id  where C.id = "
					+ product.getId() + "   and " + filter
					+ "   and D.sucursal_id = A.sucursal_id\n" + "   and E.sucursal_id = A.sucursal_id\n"
					+ "   and A.sucursal_id = " + sucursal.getId() + "  group by 1, 2, 3, 4, 5, 6, 7, 8, 9",
					"ProductProjectionRS");
			PriceLine line = null;
			// The query runs twice: once to test for rows and once for getSingleResult, which
			// throws NonUniqueResultException if more than one row comes back.
			if (!query.getResultList().isEmpty()) {
				line = (PriceLine) query.getSingleResult();
			}
			// Each lookup runs in its own template call; its result is merged into line, or
			// becomes line when the direct-sales query found nothing.
			PriceLine alternativeLine = findSalesProjection(filter, product, sucursal);
			PriceLine purchaseLine = findPurchaseProjection(product, from, to, sucursal);
			// Example: direct sales 10 and component sales 4 give quantitySold 14. With no direct
			// sales, the component line with 4 is used as it is.
			if (alternativeLine != null) {
				if (line != null) {
					line.setQuantitySold(line.getQuantitySold().add(alternativeLine.getQuantitySold()));
				} else {
					line = alternativeLine;
				}
			}
			// Orders add into quantityOnOrder. If neither sales query returned a row, the order
			// line alone becomes the result.
			if (purchaseLine != null) {
				if (line != null) {
					line.setQuantityOnOrder(line.getQuantityOnOrder().add(purchaseLine.getQuantityOnOrder()));
				} else {
					line = purchaseLine;
				}
			}
			return line;
		});
	}

    /*
     * Carga el total vendido del producto como componente
     */
    public static PriceLine findSalesProjection(String filter, Producto product,
    		Sucursal sucursal) throws DataAccessException {
		// Counts units of this product sold as a component of other sold items in the branch.
		// filter is a bare condition joined with AND, and null comes back when nothing matches.
		return (PriceLine)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
        	Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
                    + "        0 cantidad_pedida,\n"
                    + "        sum(case when F.cantidad_devuelta is null then F.cantidad \n"
                    + "                else F.cantidad - F.cantidad_devuelta\n"
                    + "           end) cantidad_vendida\n"
                    + "  from venta A join venta_det B \n"
                    + "                 on B.venta_id = A.id \n"
                    + "               join venta_det_comp F                  on F.venta_det_id = B.id                join producto C \n"
                    + "                 on C.id = F.producto_id \n"
                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
                    + "                       from inventario A join almacen B\n"
                    + "                                           on B.id = A.almacen_id\n"
                    + "                      group by 1, 2) D\n"
                    + "                 on D.producto_id = C.id\n"
                    + "          left join stock E                 \n"
                    + "                 on E.producto_id = C.id\n"
                    + "               join categoria G                  on G.id = C.categoria_id  where C.id = "
                    + product.getId() 
                    + "   and " + filter
                    + "   and D.sucursal_id = A.sucursal_id\n"
                    + "   and E.sucursal_id = A.sucursal_id\n"
                    + "   and A.sucursal_id = " + sucursal.getId()
                    + "  group by 1, 2, 3, 4, 5, 6, 7, 8, 9", "ProductProjectionRS"); 
        	// The same two-step read as findProjection: an emptiness check, then getSingleResult.
        	if (!query.getResultList().isEmpty())
        		return (PriceLine)query.getSingleResult();
    		return null;
		});
	}
    
    /*
     * Carga el total pedido del producto, incluyendo los pedidos como componente
     */
    private static PriceLine findPurchaseProjection(Producto product,
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		// Direct order total for one product in the branch and delivery window, with component
		// orders added in. Returns null when neither query finds a row.
		return (PriceLine)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
        	// Column 9 is sum(B.cantidad) and column 10 the constant sold quantity, so the GROUP
        	// BY lists 10 and skips 9.
        	Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
                    + "       sum(B.cantidad) cantidad_pedida, 0 cantidad_vendida\n"
                    + "  from pedido A join pedido_det B \n"
                    + "                 on B.pedido_id = A.id \n"
                    + "               join producto C \n"
                    + "                 on C.id = B.producto_id \n"
                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
                    + "                       from inventario A join almacen B\n"
                    + "                                           on B.id = A.almacen_id\n"
                    + "                      group by 1, 2) D\n"
                    + "                 on D.producto_id = C.id\n"
                    + "          left join stock E                 \n"
                    + "                 on E.producto_id = C.id\n"
                    + "               join categoria G                  on G.id = C.categoria_id  where C.id = "
                    + product.getId()
                    + "   and D.sucursal_id = A.sucursal_id\n"
                    + "   and E.sucursal_id = A.sucursal_id\n"
        			+ "   and A.estatus in ('active', 'assortment', 'request')\n"
                    + "   and C.tipo in ('product', 'conditioning', 'manufacturing')"
                    + "    and A.fecha_entrega between ? and ?"
                    + "    and A.sucursal_id = ?  \n"
                    + " group by 1, 2, 3, 4, 5, 6, 7, 8, 10", "ProductProjectionRS");
        	// The three positional parameters are the delivery window start and end, both
        	// inclusive, and the branch id.
        	query.setParameter(1, from);
        	query.setParameter(2, to);
        	query.setParameter(3, sucursal.getId());
        	PriceLine line = null;
        	if (!query.getResultList().isEmpty()) {
        		line = (PriceLine)query.getSingleResult();
        	}
        	// Example: 6 units ordered directly and 2 as a component give quantityOnOrder 8. With
        	// no direct orders, the component line is returned alone.
        	PriceLine alternativeLine = findPurchaseComponentProjection(product, from, to, sucursal);
        	if (alternativeLine != null) {
        		if (line != null)
        			line.setQuantityOnOrder(line.getQuantityOnOrder().add(alternativeLine.getQuantityOnOrder()));
        		else
        			line = alternativeLine;
        	}
        	return line;
		});
	}

    /*
     * Carga el total pedido del producto como componente
     */
    private static PriceLine findPurchaseComponentProjection(Producto product,
    		Date from, Date to, Sucursal sucursal) throws DataAccessException {
		// Component order total for one product, taken from pedido_det_comp lines of orders in the
		// branch and delivery window. Returns null when nothing matches.
		return (PriceLine)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
        	Query query = em.createNativeQuery("  select C.id, C.clave, C.nombre, "
            		+ "G.nombre nombre_categoria, D.cantidad existencia, "
            		+ "E.minimo, E.maximo, E.pedido_minimo,\n"
                    + "       sum(F.cantidad) cantidad_pedida, 0 cantidad_vendida\n"
                    + "  from pedido A join pedido_det B \n"
                    + "                 on B.pedido_id = A.id \n"
                    + "                join pedido_det_comp F                   on F.pedido_det_id = B.id                join producto C \n"
                    + "                 on C.id = F.producto_id \n"
                    + "               join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad\n"
                    + "                       from inventario A join almacen B\n"
                    + "                                           on B.id = A.almacen_id\n"
                    + "                      group by 1, 2) D\n"
                    + "                 on D.producto_id = C.id\n"
                    + "          left join stock E                 \n"
                    + "                 on E.producto_id = C.id\n"
                    + "               join categoria G                  on G.id = C.categoria_id  where C.id = "
                    + product.getId() 
                    + "   and D.sucursal_id = A.sucursal_id\n"
                    + "   and E.sucursal_id = A.sucursal_id\n"
        			+ "   and A.estatus in ('active', 'assortment', 'request')\n"
                    + "   and C.tipo in ('product', 'conditioning', 'manufacturing')\n"
                    + "   and A.fecha_entrega between ? and ?"
                    + "    and A.sucursal_id = ?  \n"
                    + " group by 1, 2, 3, 4, 5, 6, 7, 8, 10", "ProductProjectionRS");
        	query.setParameter(1, from);
        	query.setParameter(2, to);
        	query.setParameter(3, sucursal.getId());
        	if (!query.getResultList().isEmpty()) 
        		return (PriceLine)query.getSingleResult();
    		return null;
		});
	}

	// Wrapper that runs the EntityManager overload inside the default template.
	public static List findByNombreUbicacion(String nombre, Ubicacion ubicacion, 
			Sucursal sucursal) throws DataAccessException {
		return (List)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findByNombreUbicacion(nombre, ubicacion, sucursal, em);
        });
	}
    
    // Returns active non-system products whose name matches the LIKE pattern and that are assigned
    // to the given location. The location's branch is checked through the ubicacion join.
    public static List findByNombreUbicacion(String nombre, 
    		Ubicacion ubicacion, Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("Producto.ntByNombreUbicacion");
        // Parameters follow the placeholders: the name pattern with any % wildcards, then the
        // location id, then the branch id.
        query.setParameter(1, nombre);
        query.setParameter(2, ubicacion.getId());
        query.setParameter(3, sucursal.getId());
        return query.getResultList();
    }
    
    // Wrapper around findAll(EntityManager) run inside the default template.
    public static List<Producto> findAll() throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findAll(em);
		});
	}
	
	// Returns every product ordered by name, inactive and system ones included; the raw result is
	// returned as List<Producto>.
	public static List<Producto> findAll(EntityManager em) {
		return em.createNamedQuery("Producto.findAll").getResultList();
	}
	
	// Limited to the component kinds: product, conditioning, manufacturing and service. Returns
	// null when no such product has this clave.
	public static Producto findComponenteByClave(String clave) throws DataAccessException {
		return (Producto)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			TypedQuery<Producto> query = em.createNamedQuery("Producto.componenteByClave", Producto.class);
			query.setHint("eclipselink.read-only", "True");
			query.setParameter("clave", clave);
			if (query.getResultList().isEmpty())
				return null;
			return query.getSingleResult();
		});
	}
	
	// Returns active non-system products from purchase-order lines that have a cantidad_surtida. A
	// product on two such lines appears twice.
	public static List<Producto> findByPedidoDeCompra(PedidoDeCompra purchaseOrder) 
			throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.ntByPedidoDeCompra");
	        query.setParameter(1, purchaseOrder.getId());
	        return query.getResultList();
		});
	}
	
	// Returns active non-system products from the sale's detail lines, one entry per line, ordered
	// by name.
	public static List<Producto> findByVenta(Venta sale) 
			throws DataAccessException {
		return (List<Producto>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			Query query = em.createNamedQuery("Producto.ntByVenta");
	        query.setParameter(1, sale.getId());
	        return query.getResultList();
		});
	}
	
	// Wrapper that runs the EntityManager overload inside the default template.
	public static List findByNombreDepartamento(boolean estatus, boolean altEstatus,
    		String nombre, Departamento department) throws DataAccessException {
		return (List)TransactionRunner.defaultTemplate.execute((EntityManagerCallback)(em) -> {
			return Producto.findByNombreDepartamento(estatus, altEstatus, nombre, department, em);
        });
    }
    
    // Works like findByNombreCategoria but filters on the Departamento association, which is bound
    // as an entity.
    public static List findByNombreDepartamento(boolean estatus, boolean altEstatus,
    		String nombre, Departamento department, EntityManager em) {
        Query query = em.createNamedQuery("Producto.findByNombreDepartamento");
        query.setParameter("estatus", Boolean.valueOf(estatus));
        query.setParameter("estatus2",Boolean.valueOf(altEstatus));
        query.setParameter("nombre", nombre);
        query.setParameter("departamentoId", department);
        return query.getResultList();
    }
    
    // Stored as the enum constant's name, so renaming a TrackingMode constant breaks existing
    // rows; the column holds at most 6 characters.
    @Enumerated(EnumType.STRING)
    @Column(name = "seguimiento", nullable = false, length = 6)
	private TrackingMode tracking;
    // Key that getImagen hands to ImageCache.readProductImageBytes. A null hash together with a
    // non-null imagen is what isImageUnhashed reports.
    @Column(name = "imagen_hash")
	private String imagenHash;
    
    @Column(name = "clave")
    private String clave;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    
	// Ids come from producto_seq one at a time (allocationSize 1), so each insert fetches its own
	// value from the sequence.
	@SequenceGenerator(name = "producto_seq", sequenceName = "producto_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "producto_seq")    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // The image bytes load lazily as a LOB. getImagen reads the cache instead of this field, so
    // only getImageBytes(false) and isImageUnhashed touch it.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] imagen;
    @Basic(optional = false)
    @Column(name = "aplica_iva")
    private boolean aplicaIva;
    @Basic(optional = false)
    @Column(name = "aplica_ieps")
    private boolean aplicaIeps;
    // Only applied when aplicaIeps is true; see getIepsRate.
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "porc_retencion")
	private BigDecimal porcRetencion;
    // Marks an active product; the active-only finders and native queries test it.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Basic(optional = false)
    @Column(name = "tomar_peso")
    private boolean tomarPeso;
    @Basic(optional = false)
    @Column(name = "a_granel")
    private boolean aGranel;
    @Basic(optional = false)
    @Column(name = "de_sistema")
    private boolean deSistema;
    // Optimistic-lock version that JPA maintains on each update; sumVersion adds these values over
    // an id range.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Basic(optional = false)
    @Column(name = "exento_de_iva")
    private boolean exentoDeIva;
    @Column(name = "unidad_m")
    private String unidadM;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Basic(optional = false)
    @Column(name = "materia_prima")
    private boolean materiaPrima;
    @Column(name = "serie")
    private String serie;
    @Column(name = "peso")
    private BigDecimal peso;
    @Column(name = "descripcion")
    private String descripcion;
    // Boxed, so it can be null; ntFavorite returns only rows where it is true.
    @Column(name = "favorito")
    private Boolean favorito;
    @Column(name = "puntos")
    private Integer puntos;
    @Column(name = "precio_compra")
    private BigDecimal precioCompra;
    @JoinColumn(name = "cat_sat_producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatSatProducto catSatProductoId;
    // Mandatory many-to-one, loaded lazily; findByNombreCategoria binds this association directly.
    @JoinColumn(name = "categoria_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Categoria categoriaId;
    @JoinColumn(name = "color_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Color colorId;
    @JoinColumn(name = "marca_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Marca marcaId;
    // Mandatory unit reference, kept apart from the free-text unidadM column above.
    @JoinColumn(name = "unidad_m_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadM unidadMId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
	@JoinColumn(name = "departamento_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Departamento departamentoId;
    // Inverse side of ProductoEtiqueta.productoId. Links are written through the owning side, not
    // through this set.
    @OneToMany(mappedBy = "productoId", fetch = FetchType.LAZY)
	private Set<ProductoEtiqueta> productoEtiquetaSet;

	// Not persisted. It caches the location resolved by getUbicacionName, or one given to
	// setUbicacion, for the life of this instance.
	@Transient
    private Ubicacion ubicacion;
    
    // No-argument constructor required by JPA.
    public Producto() {
    }

    // Builds a reference that carries only the id, which is all equals and hashCode compare.
    public Producto(Integer id) {
        this.id = id;
    }

    // Sets the mandatory scalar columns. clave, the category, the unit and the other references
    // stay null until set.
    public Producto(Integer id, String nombre,
    		String tipo, boolean aplicaIva,
    		boolean aplicaIeps, boolean estatus, boolean tomarPeso,
    		boolean aGranel, boolean deSistema, boolean exentoDeIva) {
        this.id = id;
        this.nombre = nombre;
        this.tipo = tipo;
        this.aplicaIva = aplicaIva;
        this.aplicaIeps = aplicaIeps;
        this.estatus = estatus;
        this.tomarPeso = tomarPeso;
        this.aGranel = aGranel;
        this.deSistema = deSistema;
        this.exentoDeIva = exentoDeIva;
    }

    public String getClave() {
        return clave;
    }

    // Logs the change first. The current field value is passed as the old value, so the assignment
    // must come after the call.
    public void setClave(String clave, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.clave, clave,
				"clave", this, null, 
				"catalog", terminal, em);
        this.clave = clave;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre, TerminalConfig terminal, 
			EntityManager em) {
		// Same log-then-assign order as setClave, with the field name passed as "nombre".
		ProductService.logProductChange("update", this.nombre, nombre,
				"nombre", this, null, 
				"catalog", terminal, em);
        this.nombre = nombre;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.tipo, tipo,
				"tipo", this, null, 
				"catalog", terminal, em);
        this.tipo = tipo;
    }

    // Reads through ImageCache using imagenHash rather than the mapped imagen field.
    public byte[] getImagen() {
        return getImageBytes(true);
    }

    // Plain setter with no change log. It leaves imagenHash as it is, so getImagen keeps serving
    // whatever the cache holds for the old hash.
    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public boolean isAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(boolean aplicaIva, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.aplicaIva, aplicaIva,
				"aplicaIva", this, null, 
				"catalog", terminal, em);
        this.aplicaIva = aplicaIva;
    }

    public boolean isAplicaIeps() {
        return aplicaIeps;
    }

    public void setAplicaIeps(boolean aplicaIeps, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.aplicaIeps, aplicaIeps,
				"aplicaIeps", this, null, 
				"catalog", terminal, em);
        this.aplicaIeps = aplicaIeps;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    // A rate set here has no effect on getIepsRate while aplicaIeps is false.
    public void setPorcIeps(BigDecimal porcIeps, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.porcIeps, porcIeps,
				"porcIeps", this, null, 
				"catalog", terminal, em);
        this.porcIeps = porcIeps;
    }

    public boolean isEstatus() {
        return estatus;
    }

    // Setting estatus to false hides the product from the active-only finders such as
    // findActiveByNombreLike and ntFavorite.
    public void setEstatus(boolean estatus, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.estatus, estatus,
				"estatus", this, null, 
				"catalog", terminal, em);
        this.estatus = estatus;
    }

    public boolean isTomarPeso() {
        return tomarPeso;
    }

    public void setTomarPeso(boolean tomarPeso, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.tomarPeso, tomarPeso,
				"tomarPeso", this, null, 
				"catalog", terminal, em);
        this.tomarPeso = tomarPeso;
    }

    public boolean isAGranel() {
        return aGranel;
    }

    public void setAGranel(boolean aGranel, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.aGranel, aGranel,
				"aGranel", this, null, 
				"catalog", terminal, em);
        this.aGranel = aGranel;
    }

    public boolean isDeSistema() {
        return deSistema;
    }

    // System products are excluded from name searches, favorites, frequent-product and inventory
    // lists.
    public void setDeSistema(boolean deSistema, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.deSistema, deSistema,
				"deSistema", this, null, 
				"catalog", terminal, em);
        this.deSistema = deSistema;
    }
    
    public boolean isExentoDeIva() {
        return exentoDeIva;
    }

    public void setExentoDeIva(boolean exentoDeIva, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.exentoDeIva, exentoDeIva,
				"exentoDeIva", this, null, 
				"catalog", terminal, em);
        this.exentoDeIva = exentoDeIva;
    }

    public String getUnidadM() {
        return unidadM;
    }

    public void setUnidadM(String unidadM, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.unidadM, unidadM,
				"unidadM", this, null, 
				"catalog", terminal, em);
        this.unidadM = unidadM;
    }

	public Date getFecha() {
		return fecha;
	}

	// Not logged, unlike the catalog setters that take a TerminalConfig.
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getModificacion() {
		return modificacion;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

    public CatSatProducto getCatSatProductoId() {
        return catSatProductoId;
    }

    public void setCatSatProductoId(CatSatProducto catSatProductoId, 
    		TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.catSatProductoId, 
				catSatProductoId, "catSatProductoId", this, null, 
				"catalog", terminal, em);
        this.catSatProductoId = catSatProductoId;
    }

    public Categoria getCategoriaId() {
        return categoriaId;
    }

    // Changing the category moves the product between the results of findByNombreCategoria and
    // ntInInventoryByCategoria.
    public void setCategoriaId(Categoria categoriaId, TerminalConfig terminal, 
    		EntityManager em) {
		ProductService.logProductChange("update", this.categoriaId, 
				categoriaId, "categoriaId", this, null, 
				"catalog", terminal, em);
        this.categoriaId = categoriaId;
    }

    public Color getColorId() {
        return colorId;
    }

    public void setColorId(Color colorId, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.colorId, 
				colorId, "colorId", this, null, 
				"catalog", terminal, em);
        this.colorId = colorId;
    }

    public Marca getMarcaId() {
        return marcaId;
    }

    public void setMarcaId(Marca marcaId, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.marcaId, 
				marcaId, "marcaId", this, null, 
				"catalog", terminal, em);
        this.marcaId = marcaId;
    }

    public UnidadM getUnidadMId() {
        return unidadMId;
    }

    public void setUnidadMId(UnidadM unidadMId, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.unidadMId, 
				unidadMId, "unidadMId", this, null, 
				"catalog", terminal, em);
        this.unidadMId = unidadMId;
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

    // Depends only on id, matching equals; a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Producto)) {
            return false;
        }
        Producto other = (Producto) object;
        // Equal when both ids are null or both are equal; every other field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Joins clave and nombre with a space; a null clave prints as the text null.
    @Override
    public String toString() {
        return clave + " " + nombre;
    }
    
    // True for product, conditioning and manufacturing, the kinds the purchase and stock queries
    // accept; tipo must not be null.
    public boolean isInventoryItem() {
    		return 
    				this.tipo.equals(TYPE_PRODUCT) || 
    				this.tipo.equals(TYPE_CONDITIONING)||
    				this.tipo.equals(TYPE_MANUFACTURING);
    }
    
    public boolean isService() {
		return tipo.equals(TYPE_SERVICE);
    }
    
    public boolean isPackage() {
		return this.tipo.equals(TYPE_PACKAGE);
    }
    
	// With false it returns the mapped, lazily loaded column value. With true it ignores that
	// value and reads the cache by imagenHash.
	public byte[] getImageBytes(boolean readFromFile) {
		if (!readFromFile)
			return imagen;
		return ImageCache.readProductImageBytes(imagenHash);
	}
    
    public boolean isMateriaPrima() {
		return materiaPrima;
	}

	public void setMateriaPrima(boolean materiaPrima, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.materiaPrima, materiaPrima,
				"materiaPrima", this, null, 
				"catalog", terminal, em);
		this.materiaPrima = materiaPrima;
	}
    
    // True for package, conditioning and manufacturing. Conditioning and manufacturing are both
    // composite and inventory items, while package is only composite.
    public boolean isComposite() {
		return this.tipo.equals(TYPE_PACKAGE) 
				|| this.tipo.equals(TYPE_CONDITIONING)
				|| this.tipo.equals(TYPE_MANUFACTURING);
	}

	public BigDecimal getPorcRetencion() {
		return porcRetencion;
	}

	public void setPorcRetencion(BigDecimal porcRetencion, 
			TerminalConfig terminal, EntityManager em) {
		ProductService.logProductChange("update", this.porcRetencion, porcRetencion,
				"porcRetencion", this, null, 
				"catalog", terminal, em);
		this.porcRetencion = porcRetencion;
	}

	public BigDecimal ivaOf(BigDecimal base) {
		if (aplicaIva) return base;
		return BigDecimal.ZERO;
	}
	
	// Zero when IEPS does not apply or no rate is stored, so callers can multiply without null
	// checks. aplicaIeps true with porcIeps 8 returns 8; aplicaIeps false with 8 returns 0.
	public BigDecimal getIepsRate() {
		if (!aplicaIeps || porcIeps == null) return BigDecimal.ZERO;
		return porcIeps;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie, TerminalConfig terminal, EntityManager em) {
		ProductService.logProductChange("update", this.serie, serie,
				"serie", this, null, 
				"catalog", terminal, em);
		this.serie = serie;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso, TerminalConfig terminal, EntityManager em) {
		ProductService.logProductChange("update", this.peso, peso,
				"peso", this, null, 
				"catalog", terminal, em);
		this.peso = peso;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.descripcion, descripcion,
				"descripcion", this, null, 
				"catalog", terminal, em);
		this.descripcion = descripcion;
	}

	public Boolean getFavorito() {
		return favorito;
	}

	public void setFavorito(Boolean favorito, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.favorito, favorito,
				"favorito", this, null, 
				"catalog", terminal, em);
		this.favorito = favorito;
	}

	public Integer getPuntos() {
		return puntos;
	}

	public void setPuntos(Integer puntos, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.puntos, puntos,
				"puntos", this, null, 
				"catalog", terminal, em);
		this.puntos = puntos;
	}

	public BigDecimal getPrecioCompra() {
		return precioCompra;
	}

	public void setPrecioCompra(BigDecimal precioCompra, TerminalConfig terminal, 
			EntityManager em) {
		ProductService.logProductChange("update", this.precioCompra, precioCompra,
				"precioCompra", this, null, 
				"catalog", terminal, em);
		this.precioCompra = precioCompra;
	}

	public String getImagenHash() {
		return imagenHash;
	}

	public void setImagenHash(String imagenHash) {
		this.imagenHash = imagenHash;
	}

	// True when the column holds an image but no hash has been recorded for it.
	public boolean isImageUnhashed() {
		return imagenHash == null && this.imagen != null;
	}
	
	// Resolves the location once and caches it in ubicacion. Later calls return the cached name
	// even when given a different sucursal.
	public String getUbicacionName(Sucursal sucursal) {
		if (ubicacion == null) {
			try {
				// Looks up the product's location record for the branch. An unassigned product
				// gets an empty Ubicacion, so the lookup is not repeated.
				ProductoUbicacion pu = 
						ProductoUbicacion.findByProductoAndSucursal(this, sucursal);
				if (pu != null)
					ubicacion = pu.getUbicacionId();
				else
					ubicacion = new Ubicacion();
			}
			catch (DataAccessException e) {
				// A failed lookup returns null and leaves the cache empty, so the next call
				// queries again.
				return null;
			}
		}
		return ubicacion.getNombre();
	}
	
	// Example: nombre Cable with location A3 gives "Cable U:A3", and a failed location lookup
	// shows "U:null".
	public String getDisplayName(Sucursal sucursal) {
		return getNombre() + " U:" + getUbicacionName(sucursal);
	}

	// Replaces the cached location directly and bypasses the lookup in getUbicacionName. Passing
	// null makes the next call look the location up again.
	public void setUbicacion(Ubicacion ubicacion) {
		this.ubicacion = ubicacion;
	}

	public Departamento getDepartamentoId() {
		return departamentoId;
	}

	public void setDepartamentoId(Departamento departamentoId, 
			TerminalConfig terminal, EntityManager em) {
		ProductService.logProductChange("update", this.departamentoId, 
				departamentoId, "departamentoId", this, null, 
				"catalog", terminal, em);
		this.departamentoId = departamentoId;
	}
    
    // Excluded from XML binding, so the lazy tag set is left out when the product is marshalled.
    @XmlTransient
    public Set<ProductoEtiqueta> getProductoEtiquetaSet() {
        return productoEtiquetaSet;
    }

    public void setProductoEtiquetaSet(Set<ProductoEtiqueta> productoEtiquetaSet) {
        this.productoEtiquetaSet = productoEtiquetaSet;
    }

	public TrackingMode getTracking() {
		return tracking;
	}

	// Not logged through ProductService, unlike the catalog setters.
	public void setTracking(TrackingMode tracking) {
		this.tracking = tracking;
	}
    

    /** Same as {@link #isComposite()}. */
    public boolean isCompuesto() {
        return isComposite();
    }
}
