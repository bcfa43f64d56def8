/*
 * Maps the producto table to a JPA entity and gathers the lookups the program uses to fetch
 * products. Each static finder without an EntityManager parameter hands a lambda to
 * AppConfig.transactionRunner.execute and runs a named JPQL query, a named native query or an
 * inline native query on the EntityManager that lambda receives. The overloads that take an
 * EntityManager use the caller's instead, so they run inside whatever transaction the caller
 * holds. Native queries either return whole Producto rows or go through a SqlResultSetMapping that
 * builds ProductoT, SaleLine, ProductPricing or ProductRecord objects from named columns. Instance
 * methods classify a product by its tipo string, derive tax percentages from its flags, and read
 * the image either from the mapped field or from ImageCache.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.ProductoT;
import com.fenvolio.propsbs.movement.ProductRecord;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.catalog.ProductPricing;
import com.fenvolio.propsbs.catalog.SaleLine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A product entity.
 *
 */
@Entity
@Table(name = "producto")
@XmlRootElement
@NamedQueries({
    // JPQL queries refer to entity field names, not column names. The by-clave variants differ
    // only in which tipo values they admit. compraByClave takes the three physical types, and
    // componenteByClave adds service. acondicionamientoByClave and fabricacionByClave each take
    // product plus one composite type. paqueteByClave takes package, conditioning and
    // manufacturing. ventaByClave ignores tipo and drops raw materials instead. The tipo literals
    // repeat the TYPE_ constants, so renaming a constant needs the same edit in these strings.
    @NamedQuery(name = "Producto.findAll", query =
         "SELECT p FROM Producto p ORDER BY p.nombre"),
    @NamedQuery(name = "Producto.findAllActive", query =
            "  SELECT p " +
            "  FROM Producto p" +
            "  WHERE p.estatus = true" +
            "  ORDER BY p.nombre"),
    @NamedQuery(name = "Producto.findAllActiveWithImage", query =
         "SELECT p FROM Producto p " +
             "WHERE p.estatus = true  " +
             " AND p.imagen is not null" +
             " ORDER BY p.nombre"),
    @NamedQuery(name = "Producto.findByClave", query =
         " SELECT p " +
             " FROM Producto p" +
             " WHERE p.clave = :clave"),
    @NamedQuery(name = "Producto.ventaByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.materiaPrima = false "),
    @NamedQuery(name = "Producto.compraByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.tipo in ('product', 'conditioning', 'manufacturing')"),
    @NamedQuery(name = "Producto.componenteByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.tipo in ('product', 'conditioning', 'manufacturing', 'service')"),
    @NamedQuery(name = "Producto.acondicionamientoByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.tipo in ('product', 'conditioning')"),
    @NamedQuery(name = "Producto.fabricacionByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.tipo in ('product', 'manufacturing')"),
    @NamedQuery(name = "Producto.paqueteByClave", query =
         " SELECT p " +
         " FROM Producto p" +
         " WHERE p.clave = :clave  " +
         " AND p.tipo in ('package', 'conditioning', 'manufacturing')"),
    @NamedQuery(name = "Producto.findByNombre", query =
         "  SELECT p " +
         "  FROM Producto p " +
         " WHERE p.deSistema = false " +
         "   AND upper(p.nombre) like upper(:nombre) " +
         " ORDER BY p.nombre "),
    @NamedQuery(name = "Producto.findById", query =
         "SELECT p FROM Producto p" +
             " WHERE p.id = :id"),
    @NamedQuery(name = "Producto.findByTipo", query =
         "SELECT p FROM Producto p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "Producto.findByAplicaIva", query =
         "SELECT p FROM Producto p WHERE p.aplicaIva = :aplicaIva"),
    @NamedQuery(name = "Producto.findByAplicaIeps", query =
         "SELECT p FROM Producto p WHERE p.aplicaIeps = :aplicaIeps"),
    @NamedQuery(name = "Producto.findByPorcIeps", query =
         "SELECT p FROM Producto p WHERE p.porcIeps = :porcIeps"),
    @NamedQuery(name = "Producto.findByEstatus", query =
         "SELECT p FROM Producto p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "Producto.findByTomarPeso", query =
         "SELECT p FROM Producto p WHERE p.tomarPeso = :tomarPeso"),
    @NamedQuery(name = "Producto.findByDeSistema", query =
         "SELECT p FROM Producto p WHERE p.deSistema = :deSistema"),
    @NamedQuery(name = "Producto.findByNombreCategoria", query =
         " SELECT p" +
         "  FROM Producto p" +
         " JOIN p.categoriaId c" +
         " WHERE p.deSistema = false " +
         "  AND upper(p.nombre) like upper(:nombre) " +
         "  AND p.categoriaId = :categoriaId" +
         " ORDER BY p.nombre "),
    @NamedQuery(name = "Producto.findByNombreUbicacion", query =
         " SELECT p" +
         "  FROM Producto p" +
         " JOIN p.categoriaId c" +
         " WHERE p.deSistema = false " +
         "  AND upper(p.nombre) like upper(:nombre) " +
         "  AND p.ubicacionId = :ubicacionId" +
         " ORDER BY p.nombre ")})
@NamedNativeQueries({
	// Native SQL uses column names and positional ? parameters, bound by index from 1 in the order
	// they appear. Queries with resultClass return managed Producto rows, so they select every
	// producto column; those with resultSetMapping build the mapped class instead. trSync pages
	// forward from a given id with a row limit, and trUpdate pages backward from one. sumVersion
	// adds version over ids above its second parameter up to its first: arguments 200 and 100 sum
	// ids 101 through 200. trSyncImage pages only rows that have an image, by limit and offset.
	@NamedNativeQuery(name = "Producto.ntProductNotInStock", query = 
    "  select A.*\n" +
    "  from producto A\n" +
    " where A.tipo in  ('product', 'conditioning', 'manufacturing') " +
    "   and A.estatus = true \n" +
    "   and not exists(select *\n" +
    "                    from stock B\n" +
    "                   where B.producto_id = A.id\n" +
    "                     and B.almacen_id = ?)",
    resultClass = Producto.class),
    @NamedNativeQuery(name = "Producto.ntInExistanceByNombre", query = 
    "  select *" +
    "   from existencia " +
    " where materia_prima = false  " +
    "  and upper(nombre) like upper(?) " +
    "   and almacen_id = ? ",
    resultSetMapping = "ExistenciaRS"),
	@NamedNativeQuery(name = "Producto.ntFrequent", query = 
    "  select A.*\n" +
    "  from producto A join (select B.producto_id, count(*) operaciones\n" +
    "                          from venta A join venta_det B \n" +
    "                                         on B.venta_id = A.id \n" +
    "                         where A.fecha > current_date - 30\n" +
    "                         group by 1\n" +
    "                         order by 2 desc\n" +
    "                         limit 100) B \n" +
    "                    on B.producto_id = A.id\n" +
    " where A.de_sistema = false\n" +
    "   and A.estatus = true\n" +
    " order by B.operaciones desc\n" +
    " limit 20",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntFavorite", query = 
    "  select * \n" +
    "  from producto " +
    " where favorito = true   " +
    " and de_sistema = false\n" +
    "   and estatus = true\n" +
    " order by nombre \n",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntInInventory", query = 
    "  select A.*\n" +
    "  from producto A join inventario B \n" +
    "                    on B.producto_id = A.id\n" +
    " where A.de_sistema = false\n" +
    "   and B.cantidad > 0\n",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntInInventoryByCategoria", query = 
    "  select A.*\n" +
    "  from producto A join inventario B \n" +
    "                    on B.producto_id = A.id\n" +
    " where A.de_sistema = false\n" +
    "   and B.cantidad > 0\n" +
    "   and A.categoria_id = ? ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntByUnidadMCategoria", query = 
    "  select *" +
    "   from producto" +
    "  where estatus = true   " +
    " and de_sistema = false   " +
    " and unidad_m_id = ?   " +
    " and categoria_id = ? " +
    " order by nombre ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntByUnidadM", query = 
    "  select *" +
    "   from producto" +
    "  where estatus = true   " +
    " and de_sistema = false   " +
    " and unidad_m_id = ? " +
    " order by nombre ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntByCategoria", query = 
    "  select *" +
    "   from producto" +
    "  where estatus = true   " +
    " and de_sistema = false   " +
    " and categoria_id = ? " +
    " order by nombre ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntByPedidoDeCompra", query = 
    "  select A.*" +
    "   from producto A join pedido_de_compra_det B " +
    "                    on B.producto_id = A.id " +
    " where A.estatus = true   " +
    " and A.de_sistema = false   " +
    " and B.cantidad_surtida is not null   " +
    " and B.pedido_de_compra_id = ? " +
    " order by A.nombre ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.ntByVenta", query = 
    "  select A.*" +
    "   from producto A join venta_det B " +
    "                    on B.producto_id = A.id " +
    " where A.estatus = true   " +
    " and A.de_sistema = false   " +
    " and B.venta_id = ? " +
    " order by A.nombre ",
    resultClass = Producto.class),
	@NamedNativeQuery(name = "Producto.trById", query = 
    "select * " +
    " from producto" +
    " where id = ? ",
    resultSetMapping = "ProductoRS"),
    @NamedNativeQuery(name = "Producto.trSync", query = 
    "  select *" +
    "   from producto " +
    " where id > ? " +
    " order by id " +
    " limit ? ",
    resultSetMapping = "ProductoRS"),
	@NamedNativeQuery(name = "Producto.sumVersion", query = 
    "  select sum(version)" +
    "   from producto " +
    " where id <= ?   " +
    " and id > ? "),
    
	@NamedNativeQuery(name = "Producto.trUpdate", query = 
    "  select * from producto " +
    " where id <= ? " +
    " order by id desc " +
    " limit ? ",
    resultSetMapping = "ProductoRS"),
    @NamedNativeQuery(name = "Producto.trSyncImage", query = 
    "  select *" +
    "   from producto " +
    " where imagen is not null " +
    " order by id " +
    " limit ? offset ? ",
    resultSetMapping = "ProductoImageRS")
})
@SqlResultSetMappings({
    // Each mapping builds its target through a ConstructorResult, which picks columns by name and
    // passes them to the constructor in the order listed here. The target class therefore needs a
    // constructor with exactly these parameter types in this order. SELECT order does not matter:
    // findProjection selects existencia before minimo, yet ProductPricing still receives minimo,
    // maximo, then existencia. ProductUtilityRS and ProductProjectionRS serve the inline queries
    // in findUtility and findProjection. ExistenciaRS serves the existencia lookup by name, and
    // ProductoImageRS carries only the id and image bytes for trSyncImage.
    @SqlResultSetMapping(name = "ProductoImageRS",
        classes =
            @ConstructorResult(targetClass = ProductoT.class,
                columns = {
                        @ColumnResult(name = "id", type = java.lang.Integer.class),
                        @ColumnResult(name = "imagen", type = byte[].class)
                })),
    @SqlResultSetMapping(name = "ProductUtilityRS",
        classes =
            @ConstructorResult(targetClass = SaleLine.class,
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
                })),
    @SqlResultSetMapping(name = "ProductProjectionRS",
        classes =
            @ConstructorResult(targetClass = ProductPricing.class,
                columns = {
                        @ColumnResult(name = "id", type = Integer.class),
                        @ColumnResult(name = "clave", type = String.class),
                        @ColumnResult(name = "nombre", type = String.class),
                        @ColumnResult(name = "minimo", type = BigDecimal.class),
                        @ColumnResult(name = "maximo", type = BigDecimal.class),
                        @ColumnResult(name = "existencia", type = BigDecimal.class),
                        @ColumnResult(name = "total_venta", type = BigDecimal.class)
                })),
    @SqlResultSetMapping(name = "ExistenciaRS",
        classes =
            @ConstructorResult(targetClass = ProductRecord.class,
                columns = {
                        @ColumnResult(name = "id", type = Integer.class),
                        @ColumnResult(name = "clave", type = String.class),
                        @ColumnResult(name = "nombre", type = String.class),
                        @ColumnResult(name = "ubicacion", type = String.class),
                        @ColumnResult(name = "estatus", type = Boolean.class),
                        @ColumnResult(name = "almacen_id", type = Integer.class),
                        @ColumnResult(name = "unidad_m_id", type = Integer.class),
                        @ColumnResult(name = "tipo", type = String.class),
                        @ColumnResult(name = "cantidad", type = BigDecimal.class),
                        @ColumnResult(name = "materia_prima", type = Boolean.class),
                }))
	})
public class Producto implements Serializable {
	private static final long serialVersionUID = 1L;
	
    // Allowed values of tipo. isPhysicalProduct, isService, isPackage and isComposite compare
    // against these, while the queries above hard-code the same strings.
    public final static String TYPE_PRODUCT = "product";
    public final static String TYPE_SERVICE = "service";
    public final static String TYPE_PACKAGE = "package";
    public final static String TYPE_CONDITIONING = "conditioning";
    public final static String TYPE_MANUFACTURING = "manufacturing";
    
    @Column(name = "clave")
    private String clave;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // Ids come from the database sequence producto_seq. With allocationSize 1, each persisted
    // product takes the next sequence value directly and no block of ids is reserved in memory,
    // which matches a sequence that increments by one.
    @SequenceGenerator(name = "producto_seq", sequenceName = "producto_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "producto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Holds one of the TYPE_ constants. The classification methods call equals on it, so it must
    // be set before they run.
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // The image bytes are fetched lazily, so ordinary product loads need not pull the large
    // object. getImagen does not return this field; see readImagen.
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
    // May be null; getEffectiveIepsPct treats null as zero even when aplicaIeps is true.
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "porc_retencion")
    private BigDecimal porcRetencion;
    // Active flag. The native listings and findAllActive keep only rows where it is true, while
    // findByNombre and the by-clave lookups do not check it.
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Basic(optional = false)
    @Column(name = "tomar_peso")
    private boolean tomarPeso;
    @Basic(optional = false)
    @Column(name = "a_granel")
    private boolean aGranel;
    // Rows with this flag set are left out of the name searches and most native listings. findAll,
    // findAllActive, findNotInStock, findByClave and findById still return them.
    @Basic(optional = false)
    @Column(name = "de_sistema")
    private boolean deSistema;
    // Optimistic-lock counter managed by the JPA provider. It is raised on each update and checked
    // against the stored value, so writing a product loaded before another change fails instead of
    // overwriting that change. sumVersion adds these values over an id range.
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
    // Raw-material flag. ventaByClave and the existencia lookup exclude rows where it is true.
    @Basic(optional = false)
    @Column(name = "materia_prima")
    private boolean materiaPrima;
    @Column(name = "serie")
    private String serie;
    @Column(name = "peso")
    private BigDecimal peso;
    @Column(name = "descripcion")
    private String descripcion;
    // Nullable wrapper. The ntFavorite query keeps only rows where it is true, so null counts as
    // not a favorite.
    @Column(name = "favorito")
    private Boolean favorito;
    @Column(name = "puntos")
    private Integer puntos;
    @Column(name = "precio_compra")
    private BigDecimal precioCompra;
    // Every association loads lazily, so its target is read on first access rather than with the
    // product. categoriaId and unidadMId are mandatory (optional = false); the others may be null.
    @JoinColumn(name = "cat_sat_producto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CatSatProducto catSatProductoId;
    @JoinColumn(name = "categoria_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Categoria categoriaId;
    @JoinColumn(name = "color_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Color colorId;
    @JoinColumn(name = "marca_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Marca marcaId;
    @JoinColumn(name = "talla_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Talla tallaId;
    // Mandatory unit-of-measure association. The ntByUnidadM and ntByUnidadMCategoria queries
    // filter on its unidad_m_id column.
    @JoinColumn(name = "unidad_m_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadM unidadMId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "ubicacion_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ubicacion ubicacionId;

    // Obtains an EntityManager through AppConfig.transactionRunner and delegates to the overload
    // below.
    public static Producto findByClave(String clave) throws AppException {
    	return AppConfig.transactionRunner.execute(entityManager -> {
    		return findByClave(clave, entityManager);
    	});
    }
    
    // Returns the product whose clave equals the argument, whatever its tipo, estatus or
    // deSistema, or null when none matches.
    public static Producto findByClave(String clave, EntityManager entityManager) throws AppException {
        Query query = entityManager.createNamedQuery("Producto.findByClave", Producto.class);
        // EclipseLink read-only hint: the returned object is not meant to be edited and written
        // back through this EntityManager.
        query.setHint("eclipselink.read-only", "True");
        query.setParameter("clave", clave);
        // The query runs twice: first to test for any row, then to fetch the single result. If two
        // products share the clave, getSingleResult throws NonUniqueResultException rather than
        // picking one.
        if (! query.getResultList().isEmpty()) {
            return (Producto) query.getSingleResult();
        }
        return null;
    }
    
    // Obtains an EntityManager through AppConfig.transactionRunner and delegates to the overload
    // below.
    public static Producto findById(Integer id) throws AppException {
    	return AppConfig.transactionRunner.execute(entityManager -> {
    		return findById(id, entityManager);
    	});
    }
    
    // Looks the product up by primary key, checking the persistence context before the database.
    // It returns null when no row has this id; a null id makes find throw
    // IllegalArgumentException.
    public static Producto findById(Integer id, EntityManager entityManager) throws AppException {
    	return entityManager.find(Producto.class, id);
    }

    // Obtains an EntityManager through AppConfig.transactionRunner and delegates to the overload
    // below.
    public static List findByNombreCategoria(String nombre, Categoria categoria) throws AppException {
    	return AppConfig.transactionRunner.execute(entityManager -> {
    		return findByNombreCategoria(nombre, categoria, entityManager);
    	});
    }
    
    // Returns non-system products whose upper-cased name matches nombre as a LIKE pattern and
    // whose category equals the given one, ordered by name. categoria is compared as an entity, so
    // it must carry an existing id. Example: "%caf%" matches "Cafe Molido".
    public static List findByNombreCategoria(String nombre, Categoria categoria, EntityManager entityManager) {
        Query query = entityManager.createNamedQuery("Producto.findByNombreCategoria");
        query.setParameter("nombre", nombre);
        query.setParameter("categoriaId", categoria);
        return query.getResultList();
    }

    // Purchase lookup, following the same pattern as findByClave but admitting only the product,
    // conditioning and manufacturing types. A service or package with this clave yields null.
    public static Producto findCompraByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager ->  {
            Query query = entityManager.createNamedQuery("Producto.compraByClave", Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }

    // Sale lookup that accepts any tipo but excludes raw materials, so a raw material with this
    // clave yields null.
    public static Producto findVentaByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ventaByClave", Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }

    // Manufacturing lookup that admits only the product and manufacturing types.
    public static Producto findFabricacionByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.fabricacionByClave",
                Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }
            
	// Returns active physical products (product, conditioning, manufacturing) that have no stock
	// row for the given warehouse. almacen must be non-null, since its id is read to bind the
	// parameter.
	@SuppressWarnings("unchecked")
	public static List<Producto> findNotInStock(Almacen almacen) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {    
	    	Query query = entityManager.createNamedQuery("Producto.ntProductNotInStock");
			query.setParameter(1, almacen.getId());
			return query.getResultList();
		});
	}

    // Conditioning lookup that admits only the product and conditioning types.
    public static Producto findAcondicionamientoByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.acondicionamientoByClave",
                Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }

    // Package lookup that admits package, conditioning and manufacturing, the same set isComposite
    // accepts.
    public static Producto findPaqueteByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.paqueteByClave", Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }
    
	// Returns non-system products whose name matches the pattern case-insensitively, ordered by
	// name. The caller supplies any % wildcards, so "caf" alone only matches a name equal to it
	// ignoring case.
	@SuppressWarnings("unchecked")
	public static List<Producto> findByNombre(String nombre) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {
			Query query = entityManager.createNamedQuery("Producto.findByNombre");
			query.setParameter("nombre", nombre);
			return query.getResultList();
		});
	}

	// Returns active, non-system products whose favorito is true, ordered by name.
	@SuppressWarnings("unchecked")
	public static List<Producto> findFavorite() throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {			
			return entityManager.createNamedQuery("Producto.ntFavorite").getResultList();
		});
	}
	
	// Takes the 100 products with the most sale lines dated within the last 30 days. It then keeps
	// the active non-system ones and returns at most 20, busiest first. Because the cut to 100
	// happens before that filter, fewer than 20 may come back even when more qualifying products
	// sold.
	@SuppressWarnings({ "unchecked"})
	public static List<Producto> findFrequent() throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {			
			return entityManager.createNamedQuery("Producto.ntFrequent").getResultList();
		});
	}

	// Reads the existencia relation rather than producto and maps each row to ProductRecord
	// through ExistenciaRS. Parameter 1 is the LIKE pattern on nombre and parameter 2 the
	// warehouse id; raw materials are left out. almacen must be non-null.
	@SuppressWarnings({ "unchecked", "deprecation"})
	public static List<ProductRecord> findExistenciaByNombre(String nombre, Almacen almacen) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {
			Query query = entityManager.createNamedQuery("Producto.ntInExistanceByNombre");
	        query.setParameter(1, nombre);
	        query.setParameter(2, almacen.getId());
			return query.getResultList();
		});
	}

	// Runs on the caller's EntityManager. A product comes back once for each of its inventario
	// rows with positive cantidad, so a product with several such rows appears more than once.
	@SuppressWarnings({ "unchecked", "deprecation"})
	public static List<Producto> findInInventory(EntityManager eManager) throws AppException {
		return (List<Producto>) eManager.createNamedQuery("Producto.ntInInventory").getResultList();
	}

	// Same as findInInventory, restricted to one category; categoria must be non-null.
	@SuppressWarnings("unchecked")
	public static List<Producto> findInInventoryByCategoria(Categoria categoria, EntityManager eManager)
			throws AppException {
        Query query = eManager.createNamedQuery("Producto.ntInInventoryByCategoria");
        query.setParameter(1, categoria.getId());
		return (List<Producto>) query.getResultList();
	}
	
	// Sums net sold quantity, cost and revenue per product, sale condicion and tax rates. When
	// cantidad_devuelta is set, the returned quantity is subtracted first. A line with cantidad 5,
	// cantidad_devuelta 2, precio_costo 10 and precio_unit 15 adds 3 to cantidad, 30 to costo and
	// 45 to total. With cantidad_devuelta null, the same line adds 5, 50 and 75.
	@SuppressWarnings({ "unchecked" })
	public static List<SaleLine> findUtility(String filtro) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {
			// filtro is spliced in verbatim between the joins and GROUP BY, so it must be empty or
			// a complete WHERE clause over aliases A (venta), B (venta_det) and C (producto).
			// Grouping by the first six columns yields one row per product, condicion and rate
			// pair, ordered by name then condicion.
			return entityManager.createNativeQuery(
			    "  select C.id, C.clave, C.nombre, A.condicion, B.porc_iva, B.porc_ieps, \n" +
			    "       sum(case when B.cantidad_devuelta is null then B.cantidad \n" +
			    "                else B.cantidad - B.cantidad_devuelta\n" +
			    "           end) cantidad,\n" +
                "       sum(case when B.cantidad_devuelta is null then B.cantidad * B.precio_costo\n" +
                "                else (B.cantidad - B.cantidad_devuelta) * B.precio_costo\n" +
                "           end) costo, \n" +
                "       sum(case when B.cantidad_devuelta is null then B.cantidad * B.precio_unit\n" +
                "                else (B.cantidad - B.cantidad_devuelta) * B.precio_unit\n" +
                "           end) total \n" +
                "  from venta A join venta_det B \n" +
                "                 on B.venta_id = A.id \n" +
                "               join producto C \n" +
                "                 on C.id = B.producto_id \n" +
                filtro +
                " group by 1, 2, 3, 4, 5, 6 \n" +
                " order by 3, 4 ", "ProductUtilityRS").getResultList();
		
		});
	}
	
	// Reports, per product and inventory row, the current quantity (existencia), the stock minimum
	// and maximum for that warehouse, and the net quantity sold, using the returned-quantity rule
	// of findUtility. The left join on stock keeps products without limits, giving null minimo and
	// maximo.
	@SuppressWarnings({ "unchecked" })
	public static List<ProductPricing> findProjection(String filtro) throws AppException {
		return AppConfig.transactionRunner.execute(entityManager -> {
			// filtro goes in verbatim before GROUP BY, so it must be empty or a WHERE clause over
			// aliases A through F. Grouping by the six non-aggregate columns yields one row for
			// each distinct combination of product, quantity and limits.
			return entityManager.createNativeQuery(
			    " select C.id, C.clave, C.nombre, D.cantidad existencia, F.minimo, F.maximo,\n" +
			    "       sum(case when B.cantidad_devuelta is null then B.cantidad \n" +
			    "                else B.cantidad - B.cantidad_devuelta\n" +
			    "           end) total_venta \n" +
                "  from venta A join venta_det B \n" +
                "                 on B.venta_id = A.id \n" +
                "               join producto C \n" +
                "                 on C.id = B.producto_id \n" +
                "               join inventario D\n" +
                "                 on D.producto_id = C.id\n" +
                "               join almacen E\n" +
                "                 on E.id = D.almacen_id\n" +
                "          left join stock F\n" +
                "                 on F.almacen_id = E.id\n" +
                "                and F.producto_id = C.id\n" +
                filtro +
                " group by 1, 2, 3, 4, 5, 6\n" +
                "  order by 3", "ProductProjectionRS").getResultList();
		
		});
	}

	// Obtains an EntityManager through AppConfig.transactionRunner and delegates to the overload
	// below.
	public static List findByNombreUbicacion(String nombre, Ubicacion ubicacion) throws AppException {
    	return AppConfig.transactionRunner.execute(entityManager -> {
    		return findByNombreUbicacion(nombre, ubicacion, entityManager);
    	});
    }
    
    // Returns non-system products whose name matches the pattern and whose ubicacion equals the
    // given one, ordered by name. The inner join on categoriaId also requires a category, which
    // the mapping already makes mandatory.
    public static List findByNombreUbicacion(String nombre, Ubicacion ubicacion, EntityManager entityManager) {
        Query query = entityManager.createNamedQuery("Producto.findByNombreUbicacion");
        query.setParameter("nombre", nombre);
        query.setParameter("ubicacionId", ubicacion);
        return query.getResultList();
    }

    // Returns every product, system ones included, ordered by name.
    @SuppressWarnings("unchecked")
	public static List<Producto> findAll() throws AppException {
    	return AppConfig.transactionRunner.execute(entityManager -> {
    		return findAll(entityManager);
    	});
    }
    
    @SuppressWarnings("unchecked")
	public static List<Producto> findAll(EntityManager entityManager) {
    	return entityManager.createNamedQuery("Producto.findAll").getResultList();
    }
    
	// Returns products with estatus true, system ones included, ordered by name.
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static List<Producto> findAllActive() throws AppException {
		return (List<Producto>) AppConfig.transactionRunner.execute(entityManager ->
				entityManager.createNamedQuery("Producto.findAllActive").getResultList());
	}
	
    // Component lookup that admits the three physical types plus service; among the TYPE_ values,
    // only package is excluded.
    public static Producto findComponenteByClave(String clave) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.componenteByClave",
                Producto.class);
            query.setHint("eclipselink.read-only", "True");
            query.setParameter("clave", clave);
            if (! query.getResultList().isEmpty()) {
                return (Producto) query.getSingleResult();
            }
            return null;
        });
    }

    // Returns active non-system products with the given unit of measure and category, ordered by
    // name. Both arguments must be non-null, since their ids are read.
    @SuppressWarnings("unchecked")
	public static List<Producto> findByUnidadMCategoria(UnidadM unidadM,
			Categoria categoria) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ntByUnidadMCategoria");
            query.setParameter(1, unidadM.getId());
            query.setParameter(2, categoria.getId());
            return query.getResultList();
        });
	}

	// Returns active non-system products with the given unit of measure, ordered by name. unidadM
	// must be non-null.
	public static List<Producto> findByUnidadM(UnidadM unidadM) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ntByUnidadM");
            query.setParameter(1, unidadM.getId());
            return query.getResultList();
        });
	}

	// Returns active non-system products of the given category, ordered by name. categoria must be
	// non-null.
	@SuppressWarnings("unchecked")
	public static List<Producto> findByCategoria(Categoria categoria) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ntByCategoria");
            query.setParameter(1, categoria.getId());
            return query.getResultList();
        });
	}

	// Returns active non-system products on lines of the given purchase order whose
	// cantidad_surtida is set. A product on several such lines appears once per line.
	public static List<Producto> findByPedidoDeCompra(PedidoDeCompra compra) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ntByPedidoDeCompra");
            query.setParameter(1, compra.getId());
            return query.getResultList();
        });
	}

	// Returns active non-system products on the lines of the given sale, ordered by name, once for
	// each line that carries them.
	@SuppressWarnings("unchecked")
	public static List<Producto> findByVenta(Venta venta) throws AppException {
        return AppConfig.transactionRunner.execute(entityManager -> {
            Query query = entityManager.createNamedQuery("Producto.ntByVenta");
            query.setParameter(1, venta.getId());
            return query.getResultList();
        });
	}

    public Producto() {
    }

    // Builds an instance holding only the id. Since equals looks at id alone, it compares equal to
    // a loaded product with the same id.
    public Producto(Integer id) {
        this.id = id;
    }

    // Sets the name, type and required flags. materiaPrima stays false and version stays 0; clave,
    // image, percentages and associations stay null.
    public Producto(Integer id, String nombre, String tipo, boolean aplicaIva, boolean aplicaIeps, boolean estatus, boolean tomarPeso, boolean aGranel, boolean deSistema, boolean exentoDeIva) {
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

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    // Does not return the imagen field. It asks ImageCache for the bytes of this id, so the result
    // depends on id and ImageCache rather than on what setImagen last stored.
    public byte[] getImagen() {
        return readImagen(true);
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public boolean getAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(boolean aplicaIva) {
        this.aplicaIva = aplicaIva;
    }

    public boolean getAplicaIeps() {
        return aplicaIeps;
    }

    public void setAplicaIeps(boolean aplicaIeps) {
        this.aplicaIeps = aplicaIeps;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = porcIeps;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
    }

    public boolean getTomarPeso() {
        return tomarPeso;
    }

    public void setTomarPeso(boolean tomarPeso) {
        this.tomarPeso = tomarPeso;
    }

    public boolean getAGranel() {
        return aGranel;
    }

    public void setAGranel(boolean aGranel) {
        this.aGranel = aGranel;
    }

    public boolean getDeSistema() {
        return deSistema;
    }

    public void setDeSistema(boolean deSistema) {
        this.deSistema = deSistema;
    }

    public boolean getExentoDeIva() {
        return exentoDeIva;
    }

    public void setExentoDeIva(boolean exentoDeIva) {
        this.exentoDeIva = exentoDeIva;
    }

    public String getUnidadM() {
        return unidadM;
    }

    public void setUnidadM(String unidadM) {
        this.unidadM = unidadM;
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

    public CatSatProducto getCatSatProductoId() {
        return catSatProductoId;
    }

    public void setCatSatProductoId(CatSatProducto catSatProductoId) {
        this.catSatProductoId = catSatProductoId;
    }

    public Categoria getCategoriaId() {
        return categoriaId;
    }

    public void setCategoriaId(Categoria categoriaId) {
        this.categoriaId = categoriaId;
    }

    public Color getColorId() {
        return colorId;
    }

    public void setColorId(Color colorId) {
        this.colorId = colorId;
    }

    public Marca getMarcaId() {
        return marcaId;
    }

    public void setMarcaId(Marca marcaId) {
        this.marcaId = marcaId;
    }

    public Talla getTallaId() {
        return tallaId;
    }

    public void setTallaId(Talla tallaId) {
        this.tallaId = tallaId;
    }

    public UnidadM getUnidadMId() {
        return unidadMId;
    }

    public void setUnidadMId(UnidadM unidadMId) {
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

    // The hash uses id only, consistent with equals; a null id gives 0. The hash changes when
    // persisting assigns an id, so an unsaved instance placed in a hash-based collection is filed
    // under 0.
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
        // Two products are equal when both ids are null or both are equal; every other field,
        // including version, is ignored. Example: new Producto(7) equals any loaded product with
        // id 7.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints clave and nombre separated by a space, e.g. "A01 Cafe"; a null clave prints as
    // "null".
    @Override
    public String toString() {
        return clave + " " + nombre;
    }
    
    /**
     * Return <b>true</b> if the product associated to this object is a physical product.
     * That is, tangible as opposed to intangible.  The product can be simple or it can be
     * complex comprising several products.
     */
    public boolean isPhysicalProduct() {
        // tipo.equals throws NullPointerException when tipo is null. product counts as physical
        // but not composite, while conditioning and manufacturing count as both.
        return tipo.equals(Producto.TYPE_PRODUCT)
            || tipo.equals(Producto.TYPE_CONDITIONING)
            || tipo.equals(Producto.TYPE_MANUFACTURING);
    }
    
    /**
     * Return <b>true</b> if the product associated to this object represents a service.
     */
    public boolean isService() {
        return tipo.equals(Producto.TYPE_SERVICE);
    }
    
    /**
     * Return <b>true</b> if the product associated to this object is actually a package, that is
     * a packed product.
     */
    public boolean isPackage() {
        return tipo.equals(Producto.TYPE_PACKAGE);
    }

    // With withImage false, it returns the mapped field, whose bytes the provider may load only at
    // this point. With true, it fetches from ImageCache by id instead, which is what getImagen
    // uses.
    public byte[] readImagen(boolean withImage) {
        if (! withImage) {
            return imagen;
        }
        return ImageCache.loadProductoImage(id);
    }

    public boolean getMateriaPrima() {
        return materiaPrima;
    }

    public void setMateriaPrima(boolean materiaPrima) {
        this.materiaPrima = materiaPrima;
    }
    
    // True for package, conditioning and manufacturing, the same set paqueteByClave admits. A
    // plain product is physical but not composite, a package is composite but not physical, and a
    // service is neither.
    public boolean isComposite() {
        return tipo.equals(Producto.TYPE_PACKAGE)
            || tipo.equals(Producto.TYPE_CONDITIONING)
            || tipo.equals(Producto.TYPE_MANUFACTURING);
    }

    public BigDecimal getPorcRetencion() {
        return porcRetencion;
    }

    public void setPorcRetencion(BigDecimal porcRetencion) {
        this.porcRetencion = porcRetencion;
    }
    
    /**
     * Return the VAT percentage <i>pcIva</i> passed if VAT applies to this product,
     * zero otherwise.
     */
    public BigDecimal applyIva(BigDecimal pcIva) {
        // The rate comes from the caller, and only aplicaIva decides; exentoDeIva is not
        // consulted. Example: pcIva 16 gives 16 when aplicaIva is true and 0 otherwise.
        if (aplicaIva) {
            return pcIva;
        } 
        return BigDecimal.ZERO;
    }

    /**
     * Return the IEPS (Excise) percentage of this product, or zero when IEPS does not
     * apply to it or no percentage is set.
     */
    public BigDecimal getEffectiveIepsPct() {
        // Example: aplicaIeps true with porcIeps 8 gives 8; true with null gives 0; false with 8
        // gives 0.
        if (aplicaIeps && porcIeps != null) {
            return porcIeps;
        }
        return BigDecimal.ZERO;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Ubicacion getUbicacionId() {
        return ubicacionId;
    }

    public void setUbicacionId(Ubicacion ubicacionId) {
        this.ubicacionId = ubicacionId;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getFavorito() {
        return favorito;
    }

    public void setFavorito(Boolean favorito) {
        this.favorito = favorito;
    }

    public Integer getPuntos() {
        return puntos;
    }

    public void setPuntos(Integer puntos) {
        this.puntos = puntos;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }
}
