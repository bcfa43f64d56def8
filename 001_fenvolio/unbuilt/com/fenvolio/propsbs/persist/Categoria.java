/*
 * JPA entity for the `categoria` table: a category with a name, an image, flags, price percentages
 * and an optional parent category, plus named JPQL and native queries over it. Each static finder
 * passes a lambda to `AppConfig.transactionRunner.execute`, which hands it an `EntityManager`; the
 * lambda's return value becomes the finder's result. The overloads that take an `EntityManager`
 * run on a manager the caller already holds, so they can be called inside another lambda of this
 * kind. Reading the image through `getImagen` goes to `ImageCache` by id rather than to the mapped
 * field.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.CategoriaT;
import com.fenvolio.propsbs.cache.ImageCache;
import com.fenvolio.propsbs.core.AppException;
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "categoria")
@XmlRootElement
@NamedQueries(
{
    // `findChildrens` and `findAllChildrens` differ only in the `estatus = true` filter, so the
    // first returns active children and the second returns all of them. `findAllFathers` returns
    // the root categories, those whose parent reference is null. All three sort by `nombre`.
    @NamedQuery(name = "Categoria.findAll", query = "SELECT c FROM Categoria c"),
    @NamedQuery(name = "Categoria.findAllActive", query = "  SELECT c FROM Categoria c WHERE c.estatus = true ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findAllActiveWithImage", query = "  SELECT c FROM Categoria c WHERE c.estatus = true AND c.imagen is not null ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findById", query = "SELECT c FROM Categoria c WHERE c.id = :id"),    
    @NamedQuery(name = "Categoria.findByNombre", query = "SELECT c FROM Categoria c WHERE c.nombre = :nombre"),
    @NamedQuery(name = "Categoria.findByNombreLike", query = "SELECT c FROM Categoria c WHERE upper(c.nombre) like upper(:nombre) ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findByEstatus", query = "SELECT c FROM Categoria c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Categoria.findByDeBebida", query = "SELECT c FROM Categoria c WHERE c.deBebida = :deBebida"),
    @NamedQuery(name = "Categoria.findByVersion", query = "SELECT c FROM Categoria c WHERE c.version = :version"),
    @NamedQuery(name = "Categoria.findByFecha", query = "SELECT c FROM Categoria c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Categoria.findByModificacion", query = "SELECT c FROM Categoria c WHERE c.modificacion = :modificacion"),
    @NamedQuery(name = "Categoria.findChildrens", query = 
        "  SELECT c FROM Categoria c "
        + " WHERE c.categoriaPadreId = :categoriaPadreId "
        + "   AND c.estatus = true "
        + " ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findAllChildrens", query = " "
        + "SELECT c "
        + " FROM Categoria c WHERE c.categoriaPadreId = :categoriaPadreId "
        + "ORDER BY c.nombre"),
    @NamedQuery(name = "Categoria.findAllFathers", query = " "
        + "SELECT c "
        + " FROM Categoria c WHERE c.categoriaPadreId IS NULL "
        + "ORDER BY c.nombre")
})
@NamedNativeQueries(
{
    // `trSync` pages by key: it takes a last-seen id and a limit, so passing 0 and 100 returns the
    // first 100 rows by id, and the next call passes the largest id received. `sumVersion` sums
    // `version` over ids in the range (lower, upper], with the upper bound as its first parameter.
    // `trUpdate` reads backwards from an id, and `trSyncImage` pages by offset over rows that have
    // an image.
    @NamedNativeQuery(name = "Categoria.ntInSale", query =
        "  select * "
        + "  from categoria "
        + " where en_venta = true " 
        + "  and estatus = true "
        + " order by nombre "        
        , resultClass = Categoria.class),
    @NamedNativeQuery(name = "Categoria.trById", query =
        "select * "
        + " from categoria"
        + " where id = ? "
        , resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(name = "Categoria.trSync", query =
        "  select * "
        + "  from categoria "
        + " where id > ? "
        + " order by id " 
        + " limit ? "
        , resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(name = "Categoria.sumVersion", query =
        "  select sum(version) "
        + "  from categoria "
        + " where id <= ? " 
        + "   and id > ? "),
    @NamedNativeQuery(name = "Categoria.trUpdate", query =
        "  select * from categoria "
        + " where id <= ? "
        + " order by id desc "
        + " limit ? ", resultSetMapping = "CategoriaRS"),
    @NamedNativeQuery(name = "Categoria.trSyncImage", query =
        "  select * "
        + "  from categoria "
        + " where imagen is not null "
        + " order by id " 
        + " limit ? offset ? "
        , resultSetMapping = "CategoriaImageRS")    
})
@SqlResultSetMappings(
{
    // Builds a `CategoriaT` through its constructor from the `id` and `imagen` columns, in that
    // order, so the constructor must accept (Integer, byte[]) with those parameter types.
    @SqlResultSetMapping(
    name = "CategoriaImageRS",
        classes = @ConstructorResult(targetClass = CategoriaT.class, columns = 
        {
            @ColumnResult(name = "id", type=Integer.class),
            @ColumnResult(name = "imagen",  type=byte[].class),
        })),
})
public class Categoria implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Obtiene una lista de categorías activas
     * @return 
     * @throws AppException 
     */
    public static List<Categoria> findAllActive() throws AppException
    {
        // Returns active categories sorted by name; inactive ones are left out.
        return AppConfig.transactionRunner.execute(manager -> 
        {
            return manager.createNamedQuery("Categoria.findAllActive").getResultList();
        });
    }
    
    // Returns a raw list of root categories, those with no parent, as entities.
    public static List findAllFathers() throws AppException
    {
        return AppConfig.transactionRunner.execute(manager -> 
        {
            Query query = manager.createNamedQuery("Categoria.findAllFathers", Categoria.class);
            
            return query.getResultList();
        });        
    }    
    
    /**
     * Obtiene una lista de hijos de una categoría por padre
     * @param categoria
     * @return 
     * @throws AppException 
     */
    public static List<Categoria> findAllChildrens(Categoria categoria) throws AppException
    {
        // Runs the manager-taking overload inside its own `execute` call.
        return AppConfig.transactionRunner.execute(manager -> 
        {
            return findAllChildrens(categoria, manager);
        });
    }    

    /**
     * Obtiene una lista de hijos de una categoría por padre.<br/>
     * Construido para soportar el caso en el que otro método requera utilizar una conexión abierta persistente.
     * @param categoria
     * @param manager
     * @return
     * @throws AppException 
     */
    public static List<Categoria> findAllChildrens(Categoria categoria, EntityManager manager) throws AppException
    {
        Query query = manager.createNamedQuery("Categoria.findAllChildrens", Categoria.class);
        // The parameter is the parent entity itself, because `categoriaPadreId` is a relation and
        // not a column value; the query matches on the parent's id. Inactive children are
        // included.
        query.setParameter("categoriaPadreId", categoria);

        return query.getResultList();
    }
    
    /**
     * Encuentra la categoría con el ID proporcionado
     * @param id
     * @return 
     * @throws AppException 
     */
    public static Categoria findById(int id) throws AppException
    {
        return AppConfig.transactionRunner.execute(manager -> 
        {
            // The manager-taking overload returns null when no row has this id, because
            // `EntityManager.find` returns null when nothing is found.
            return findById(id, manager);
        });
    }

    /**
     * Obtiene una lista de hijos activos de una categoría por padre
     * @param categoria
     * @return 
     * @throws AppException 
     */
    public static List<Categoria> findChildrens(Categoria categoria) throws AppException
    {
        return AppConfig.transactionRunner.execute(manager -> 
        {
            Query query = manager.createNamedQuery("Categoria.findChildrens");
            // Unlike `findAllChildrens`, this query keeps only children whose `estatus` is true.
            query.setParameter("categoriaPadreId", categoria);

            return query.getResultList();
        });
    }    
    
    /**
     * Sub-método para poder utilizar sin transacción independiente.
     * @param id
     * @param manager
     * @return 
     */
    public static Categoria findById(int id, EntityManager manager)
    {
        return (Categoria) manager.find(Categoria.class, id);
    }    

    /**
     * Encuentra una instancia por el atributo nombre
     * @param nombre
     * @return 
     * @throws AppException 
     */
    public static Categoria findByNombre(String nombre) throws AppException 
    {
        return AppConfig.transactionRunner.execute(manager ->
        {
            Query query = manager.createNamedQuery("Categoria.findByNombre");
            // With at most one result, the query returns a single row even if several categories
            // share the name.
            query.setMaxResults(1);
            query.setParameter("nombre", nombre);

            // The query runs once to test for emptiness and again in `getSingleResult`; the check
            // means no match returns null instead of throwing `NoResultException`.
            if (!query.getResultList().isEmpty()) 
            {
                return (Categoria) query.getSingleResult();
            }

            return null;
        });        
    }
        
    /**
     * Obtiene todas las instancias de las categorías
     * @return 
     */
    public static Iterable<Categoria> findAll() throws AppException
    {
        return AppConfig.transactionRunner.execute(manager ->
        {
            return manager.createNamedQuery("Categoria.findAll").getResultList();
        });
    }    
    
    /**
     * Obtiene una lista de instancias de categoría que se encuentran en 
     * venta.
     * <p/>
     * @return 
     * @throws AppException 
     */
    public static List<Categoria> findInSale() throws AppException 
    {
        return AppConfig.transactionRunner.execute(manager ->
        {
            return manager.createNamedQuery("Categoria.ntInSale").getResultList();
        });
    }    
    

    /**
     * Busca por nombre sin distinguir mayúsculas; el parámetro se usa tal cual
     * en el LIKE.
     */
    public static List findByNombreLike(String nombre) throws AppException 
    {
        return AppConfig.transactionRunner.execute(manager -> 
        {
            Query query = manager.createNamedQuery("Categoria.findByNombreLike");
            // The caller must supply any `%` or `_` wildcards. For example, `"beb%"` matches
            // "Bebidas" because both sides are upper-cased.
            query.setParameter("nombre", nombre);

            return query.getResultList();
        });        
    }    
    
    // An `allocationSize` of 1 means each new entity takes its id from its own sequence call.
    @SequenceGenerator(name="categoria_seq", sequenceName="categoria_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="categoria_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // The bytes are loaded lazily, and the public getter reads through the cache instead of this
    // field.
    @Lob 
    @Basic(fetch=FetchType.LAZY)
    @Column(name = "imagen")
    private byte[] imagen;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    @Column(name = "precio_base_porcentaje")
    private BigDecimal precioBasePorcentaje;
    @Column(name = "precio_base_porcentaje_dos")
    private BigDecimal precioBasePorcentajeDos;
    @Column(name = "precio_base_descuento")
    private BigDecimal precioBaseDescuento;
    @Basic(optional = false)
    @Column(name = "de_bebida")
    private boolean deBebida;
    // The JPA provider uses this value for optimistic locking and increases it on each update. The
    // `sumVersion` query adds it up over id ranges.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // This is a nullable `Boolean`, so a category can be neither true nor false. The `ntInSale`
    // query selects only rows where it is true and `estatus` is also true.
    @Column(name = "en_venta")
    private Boolean enVenta;
    // The collection is loaded lazily and sorted by product name, and a refresh of a category is
    // cascaded to its products. The `Producto.categoriaId` field owns the relation.
    @OrderBy("nombre")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "categoriaId", fetch = FetchType.LAZY)
    private List<Producto> productoList;
    // Inverse side of `categoriaPadreId`; changing only this list does not change the stored
    // parent of a child.
    @OneToMany(mappedBy = "categoriaPadreId", fetch = FetchType.LAZY)
    private List<Categoria> categoriaList;
    // Parent category, held as an entity and not as an id despite the name. When null, the
    // category is a root and appears in `findAllFathers`.
    @JoinColumn(name = "categoria_padre_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Categoria categoriaPadreId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public Categoria()
    {
    }

    public Categoria(Integer id)
    {
        this.id = id;
    }

    public Categoria(Integer id, String nombre, boolean estatus, boolean deBebida)
    {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.deBebida = deBebida;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    /**
     * @return the imagen
     */
    public byte[] getImagen()
    {
        // The result always comes from `ImageCache` by id, not from the field, so a value given to
        // `setImagen` is not returned here. Use `getImagen2(false)` to read the field.
        return getImagen2(true);
    }

    /**
     * @param imagen the imagen to set
     */
    public void setImagen(byte[] imagen)
    {
        // Only the mapped field changes here; `getImagen` still reads through the cache.
        this.imagen = imagen;
    }
    
    public boolean getEstatus()
    {
        return estatus;
    }

    public void setEstatus(boolean estatus)
    {
        this.estatus = estatus;
    }

    public BigDecimal getPrecioBasePorcentaje()
    {
        return precioBasePorcentaje;
    }

    public void setPrecioBasePorcentaje(BigDecimal precioBasePorcentaje)
    {
        this.precioBasePorcentaje = precioBasePorcentaje;
    }

    public BigDecimal getPrecioBasePorcentajeDos()
    {
        return precioBasePorcentajeDos;
    }

    public void setPrecioBasePorcentajeDos(BigDecimal precioBasePorcentajeDos)
    {
        this.precioBasePorcentajeDos = precioBasePorcentajeDos;
    }

    public BigDecimal getPrecioBaseDescuento()
    {
        return precioBaseDescuento;
    }

    public void setPrecioBaseDescuento(BigDecimal precioBaseDescuento)
    {
        this.precioBaseDescuento = precioBaseDescuento;
    }

    public boolean getDeBebida()
    {
        return deBebida;
    }

    public void setDeBebida(boolean deBebida)
    {
        this.deBebida = deBebida;
    }

    public Date getFecha()
    {
        return fecha;
    }

    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }

    public Date getModificacion()
    {
        return modificacion;
    }

    public void setModificacion(Date modificacion)
    {
        this.modificacion = modificacion;
    }

    // Left out of XML output, so serializing a category does not include its lazy product list.
    @XmlTransient
    public List<Producto> getProductoList()
    {
        return productoList;
    }

    public void setProductoList(List<Producto> productoList)
    {
        this.productoList = productoList;
    }

    // Left out of XML output. The parent reference is still serialized through
    // `getCategoriaPadreId`.
    @XmlTransient
    public List<Categoria> getCategoriaList()
    {
        return categoriaList;
    }

    public void setCategoriaList(List<Categoria> categoriaList)
    {
        this.categoriaList = categoriaList;
    }

    public Categoria getCategoriaPadreId()
    {
        return categoriaPadreId;
    }

    public void setCategoriaPadreId(Categoria categoriaPadreId)
    {
        this.categoriaPadreId = categoriaPadreId;
    }

    public Usuario getCreaUid()
    {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid)
    {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid()
    {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid)
    {
        this.modificaUid = modificaUid;
    }
    
    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash depends only on the id. An unsaved entity hashes to 0, and its hash changes
        // once the sequence assigns an id, so it should not sit in a hash-based set across
        // persisting.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Categoria))
        {
            return false;
        }
        Categoria other = (Categoria) object;
        // Equality is by id alone. For example, two instances with id 5 are equal even if their
        // names differ, and two instances with null ids are also equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Returns the name, so display code using `toString` shows `nombre`; this is null until a
        // name is set.
        return nombre;
    }

    /**
     * Devuelve la imagen del campo o, si useCache es verdadero, la cargada
     * desde la caché de imágenes por id.
     */
    public byte[] getImagen2(boolean useCache)
    {
        // With `useCache` false, this returns the mapped field, which may trigger the lazy load.
        // With `useCache` true, it passes the id, which may be null on an unsaved entity, to
        // `ImageCache.loadCategoriaImage`.
        if (!useCache) return imagen;
        
        return ImageCache.loadCategoriaImage(id);
    }    
    
    /**
     * Determina si la categoría tiene contiene algún valor para alguno de los 
     * campos de porcentaje.
     * 
     * @return 
     */
    public boolean hasPrecioBasePorcentaje()
    {
        // Only the two percentage fields are checked; `precioBaseDescuento` does not count. For
        // example, a category with only a discount set returns false.
        return precioBasePorcentaje != null || precioBasePorcentajeDos != null;
    }

    public Boolean getEnVenta()
    {
        return enVenta;
    }

    public void setEnVenta(Boolean enVenta)
    {
        this.enVenta = enVenta;
    }

    
}
