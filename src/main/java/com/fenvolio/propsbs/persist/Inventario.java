/*
 * Maps the inventario table, where each row holds the stock of one product in one warehouse, along
 * with its lot, expiry date and the users who created or changed it. Static helpers run named or
 * built native queries. Helpers that take no EntityManager wrap their work in a callback run by
 * TransactionRunner.defaultTemplate. Helpers that take one run inside the caller's transaction, so
 * they can be combined with the locking helpers. Those locking helpers take pessimistic write
 * locks on Producto rows in ascending id order before any inventory row is read or changed.
 * Result-set mappings turn native rows into StockItem, InventarioA and stock2 StockItem objects
 * through their constructors.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.transfer.InventarioA;
import com.fenvolio.propsbs.order.StockItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.LockModeType;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * ISOLATED cache isolation keeps instances out of the EclipseLink shared cache, so each
 * persistence context loads quantities from the database instead of a shared copy.
 */
@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "inventario")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one attribute by exact equality through a named parameter.
    @NamedQuery(name = "Inventario.findAll", query = "SELECT i FROM Inventario i")
    , @NamedQuery(name = "Inventario.findByCantidad", query = "SELECT i FROM Inventario i WHERE i.cantidad = :cantidad")
    , @NamedQuery(name = "Inventario.findById", query = "SELECT i FROM Inventario i WHERE i.id = :id")
    , @NamedQuery(name = "Inventario.findByFecha", query = "SELECT i FROM Inventario i WHERE i.fecha = :fecha")
    , @NamedQuery(name = "Inventario.findByModificacion", query = "SELECT i FROM Inventario i WHERE i.modificacion = :modificacion")})

@NamedNativeQueries({
    // The native queries use positional parameters, bound in order by setParameter(1, ...) and
    // setParameter(2, ...). The existencia queries exclude materia_prima rows. The name variant
    // compares upper(nombre) with upper(?) using LIKE, so matching ignores case and any wildcards
    // must come from the caller. ntByProducto and ntByProductoSucursal keep only warehouses whose
    // estatus is true, but the ntTotal sums do not. A sum over no rows yields null, which callers
    // turn into zero. trBySucursal adds cost and base prices, keeps positive quantities only, and
    // orders by product name.
    @NamedNativeQuery(name = "Inventario.ntInExistanceByProductoSucursal", resultSetMapping = "ExistenciaRS", query = "  select *   from existencia  where materia_prima = false    and id = ?    and sucursal_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntInExistanceByNombreSucursal", resultSetMapping = "ExistenciaRS", query = "  select *   from existencia  where materia_prima = false    and upper(nombre) like upper(?)    and sucursal_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntByProductoAlmacen", resultClass = Inventario.class, query = "  select A.*   from inventario A  where A.producto_id = ?    and A.almacen_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntByProducto", resultClass = Inventario.class, query = "  select A.*   from inventario A join almacen B                       on B.id = A.almacen_id  where B.estatus = true    and A.producto_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntByProductoSucursal", resultClass = Inventario.class, query = "  select A.*   from inventario A join almacen B                       on B.id = A.almacen_id  where B.estatus = true    and A.producto_id = ?    and B.sucursal_id = ? "),
   
    @NamedNativeQuery(name = "Inventario.ntTotalByProductoSucursal", query = "  select sum (cantidad)    from inventario A join almacen B\t                       on B.id = A.almacen_id  where A.producto_id = ?    and B.sucursal_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntTotalByProducto", query = "  select sum (cantidad)    from inventario  where producto_id = ? "),
    @NamedNativeQuery(name = "Inventario.ntTotalByProductoAlmacen", query = "  select sum (cantidad)    from inventario   where producto_id = ?    and almacen_id = ? "),
    
    @NamedNativeQuery(name = "Inventario.ntHasInventoryByAlmacen", query = "  select count(*)   from inventario  where cantidad > 0   and almacen_id = ? "),
    @NamedNativeQuery(name = "Inventario.trById", resultSetMapping = "InventarioRS", query = "select *  from inventario where id = ? "),
    //junto con InventarioA
    @NamedNativeQuery(name = "Inventario.trBySucursal", resultSetMapping = "InventarioA", query = "select A.*, D.precio_costo, D.precio_base  from inventario A join almacen B                     on B.id = A.almacen_id                    join producto C                      on C.id = A.producto_id                    join producto_precio D                      on D.producto_id = C.id where A.cantidad > 0   and B.sucursal_id = ? order by C.nombre ")
})
@SqlResultSetMappings({
    // With ConstructorResult, the ColumnResult entries are passed to the target constructor in the
    // listed order, so each list must match a constructor's parameter order and types.
    // GlobalInventoryRS serves findGlobalInventory, InventarioA serves trBySucursal, and
    // ExistenciaRS serves both existencia queries.
    @SqlResultSetMapping(name = "GlobalInventoryRS", classes = @
    ConstructorResult(targetClass = com.fenvolio.propsbs.stock2.StockItem.class, columns = {
        @ColumnResult(name = "producto_id", type = Integer.class),
        @ColumnResult(name = "clave", type = String.class),
        @ColumnResult(name = "nombre", type = String.class),
        @ColumnResult(name="cantidad", type=java.math.BigDecimal.class),
        @ColumnResult(name="cantidad_apartado", type=java.math.BigDecimal.class),
        @ColumnResult(name="modificacion", type=Date.class),
        @ColumnResult(name="caducidad", type=Date.class)}
    )),
    @SqlResultSetMapping(name = "InventarioA", classes = @
    ConstructorResult(targetClass = InventarioA.class, columns = {
        @ColumnResult(name = "id", type = Integer.class),
        @ColumnResult(name = "cantidad", type = BigDecimal.class),
        @ColumnResult(name = "precio_costo", type = BigDecimal.class),
        @ColumnResult(name = "precio_base", type = BigDecimal.class),
        @ColumnResult(name = "fecha", type = Date.class),
        @ColumnResult(name = "modificacion", type = Date.class),
        @ColumnResult(name = "almacen_id", type = Integer.class),
        @ColumnResult(name = "producto_id", type = Integer.class),
        @ColumnResult(name = "unidadm_id", type = Integer.class),
        @ColumnResult(name = "crea_uid", type = Integer.class),
        @ColumnResult(name = "modifica_uid", type = Integer.class)}
    )),
    @SqlResultSetMapping(name = "ExistenciaRS", classes = @ConstructorResult(targetClass = StockItem.class, columns = {
        @ColumnResult(name = "id", type = Integer.class),
        @ColumnResult(name = "clave", type = String.class),
        @ColumnResult(name = "nombre", type = String.class),
        @ColumnResult(name = "ubicacion", type = String.class),
        @ColumnResult(name = "estatus", type = Boolean.class),
        @ColumnResult(name = "sucursal_id", type = Integer.class),
        @ColumnResult(name = "unidad_m_id", type = Integer.class),
        @ColumnResult(name = "tipo", type = String.class),
        @ColumnResult(name = "cantidad", type = BigDecimal.class),
        @ColumnResult(name = "materia_prima", type = Boolean.class),
        @ColumnResult(name = "imagen_hash", type = String.class)}))
})
public class Inventario implements Serializable {

    // Manufacture date, stored as a full timestamp.
    private static final long serialVersionUID = 1L;
    @Column(name = "elaboracion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date elaboracion;
    // Lot identifier; a plain nullable string column.
    @Column(name = "lote")
    private String lote;
    // Expiry date. findGlobalInventory reports the earliest value per product.
    @Column(name = "caducidad")
    @Temporal(TemporalType.TIMESTAMP)
    private Date caducidad;
    // Required quantity. It may be negative, because several filters test for != 0 rather than >
    // 0.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize 1 makes every insert draw exactly one value from inventario_seq, so ids match
    // the database sequence with no preallocated block.
    @SequenceGenerator(name = "inventario_seq", sequenceName = "inventario_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "inventario_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Timestamp column; none of the shown helpers set it.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Last-change timestamp. findGlobalInventory reports the latest value per product.
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required warehouse reference, loaded lazily on first access.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Required product reference. Its id is also the key the locking helpers use to serialize
    // changes to this product's stock.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Optional creating user, loaded lazily.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    // Optional last modifying user, loaded lazily.
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side, owned by InventarioDet.inventarioId. Only REFRESH cascades, so detail rows are
    // never persisted or removed through this list.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "inventarioId", fetch = FetchType.LAZY)
    private List<InventarioDet> inventarioDetList;
    /**
     * Utilizado a conveniencia para almacenar la cantidad separada para
     * apartados.
     */
    @Transient
    private BigDecimal apartado;

    // Returns the existencia row for a product in a branch, or null when there is none. An empty
    // result list returns null. When a row exists, getSingleResult runs the query again, and it
    // throws if more than one row matches.
    public static StockItem findExistencia(Producto p, Sucursal s) throws DataAccessException {
        EntityManagerCallback cb = (em) -> {
            Query q = em.createNamedQuery("Inventario.ntInExistanceByProductoSucursal");
            q.setParameter(1, p.getId());
            q.setParameter(2, s.getId());
            if (!q.getResultList().isEmpty()) {
                return (StockItem) q.getSingleResult();
            }
            return (StockItem) null;
        };

        return (StockItem) TransactionRunner.defaultTemplate.execute(cb);
    }

    // Returns every existencia row in the branch whose name matches the given LIKE pattern,
    // ignoring case. The pattern is passed as is.
    public static List<StockItem> findExistenciaByNombre(String productoNombre, Sucursal s) throws DataAccessException {
        EntityManagerCallback cb = (em) -> {
            Query q = em.createNamedQuery("Inventario.ntInExistanceByNombreSucursal");
            q.setParameter(1, productoNombre);
            q.setParameter(2, s.getId());
            return q.getResultList();
        };

        return (List<StockItem>) TransactionRunner.defaultTemplate.execute(cb);
    }

    /**
     * Retorna la cantidad que se encuentra en inventario de este producto en la
     * suscursal especificada.
     *
     * @param p Producto al que se le solicita la cantidad.
     * @param s Sucursal a la que pertenece el inventario.
     * @return La cantidad en inventario.
     * @throws DataAccessException
     */
    public static BigDecimal getTotalByProductoSucursal(Producto p, Sucursal s) throws DataAccessException {
        // Delegates to sumByProductoSucursal, so the total comes back with two decimal places.
        EntityManagerCallback cb = (em) -> {
            return sumByProductoSucursal(p, s, em);
        };

        return (BigDecimal) TransactionRunner.defaultTemplate.execute(cb);
    }

    // Sums quantities across all warehouses of the branch, whatever their estatus. A null sum (no
    // rows) becomes zero, and the result is scaled to 2 places with HALF_UP: 3.145 becomes 3.15
    // and zero becomes 0.00. It needs the caller's EntityManager.
    public static BigDecimal sumByProductoSucursal(Producto p, Sucursal s, EntityManager em) {
        Query q = em.createNamedQuery("Inventario.ntTotalByProductoSucursal");
        q.setParameter(1, p.getId());
        q.setParameter(2, s.getId());
        BigDecimal r = (BigDecimal) q.getSingleResult();
        if (r == null) {
            r = BigDecimal.ZERO;
        }
        return r.setScale(2, RoundingMode.HALF_UP);
    }
    
    // Same null-to-zero rule as sumByProductoSucursal, but the sum keeps the scale the database
    // returns and is not rounded.
    public static BigDecimal sumByProductoAlmacen(Producto p, Almacen a, EntityManager em) {
        Query q = em.createNamedQuery("Inventario.ntTotalByProductoAlmacen");
        q.setParameter(1, p.getId());
        q.setParameter(2, a.getId());
        BigDecimal r = (BigDecimal) q.getSingleResult();
        if (r == null) {
            r = BigDecimal.ZERO;
        }
        return r;
    }

    // Runs queryByProductoAlmacen in its own callback and returns the row or null.
    public static Inventario findByProductoAlmacen(Producto p, Almacen a) throws DataAccessException {
        EntityManagerCallback cb = (em) -> {
            return queryByProductoAlmacen(p, a, em);
        };

        return (Inventario) TransactionRunner.defaultTemplate.execute(cb);
    }

    // Returns the single inventory row for a product and warehouse, or null when none exists. More
    // than one matching row makes getSingleResult throw.
    public static Inventario queryByProductoAlmacen(Producto p, Almacen a, EntityManager em) {
        Query q = em.createNamedQuery("Inventario.ntByProductoAlmacen");
        q.setParameter(1, p.getId());
        q.setParameter(2, a.getId());
        if (!q.getResultList().isEmpty()) {
            return (Inventario) q.getSingleResult();
        }
        return (Inventario) null;
    }

    // Locks the product row first. Every caller that locks the product before touching its
    // inventory is therefore serialized, even when the inventory row does not exist yet. The
    // caller's EntityManager must have an active transaction, because pessimistic locks need one.
    public static Inventario findLockedByProductoAlmacen(Producto p, Almacen a, EntityManager em) {
            em.find(Producto.class, p.getId(), LockModeType.PESSIMISTIC_WRITE);
            Inventario i = queryByProductoAlmacen(p, a, em);

            // A row already managed by this context may hold stale values and no lock. Refreshing
            // with PESSIMISTIC_WRITE reloads the current quantity and locks the row. A row already
            // write-locked is left alone to keep pending changes.
            if (i != null && em.getLockMode(i) != LockModeType.PESSIMISTIC_WRITE) {
                em.refresh(i, LockModeType.PESSIMISTIC_WRITE);
            }
            return i;
    }

    // Collects product ids into a TreeSet, which skips null products, drops duplicates and sorts
    // in ascending order. For products with ids 7, 3 and 7, it locks 3 and then 7. Every caller
    // therefore acquires the locks in the same order. The caller's transaction must be active.
    public static void lockProductos(Collection<Producto> productos, EntityManager em) {
        SortedSet<Integer> pp = new TreeSet();
        for (Producto p : productos) {
            if (p != null) {
                pp.add(p.getId());
            }
        }
        for (Integer pId : pp) {
            em.find(Producto.class, pId, LockModeType.PESSIMISTIC_WRITE);
        }
    }

    // Maps each element to its Producto and hands the list to lockProductos, so sorting,
    // deduplication and skipping of null products apply the same way.
    public static <T> void lockProductosMapped(Collection<T> productos, Function<T, Producto> getProducto, EntityManager em) {
        List<Producto> pp = new ArrayList<>();

        for (T e : productos) {
            Producto p = getProducto.apply(e);
            pp.add(p);
        }
        lockProductos(pp, em);
    }

    // Runs listByProductoSucursal in its own callback.
    public static List<Inventario> findByProductoSucursal(Producto p, Sucursal s) throws DataAccessException {
        EntityManagerCallback cb = (em) -> {
            return listByProductoSucursal(p, s, em);
        };

        return (List<Inventario>) TransactionRunner.defaultTemplate.execute(cb);

    }

    // Returns the product's inventory rows in active warehouses of the branch. The rows are
    // managed by the caller's EntityManager.
    public static List<Inventario> listByProductoSucursal(Producto p, Sucursal s, EntityManager em) {
        Query q = em.createNamedQuery("Inventario.ntByProductoSucursal");
        q.setParameter(1, p.getId());
        q.setParameter(2, s.getId());
        return q.getResultList();
    }

    // Returns the product's inventory rows across all active warehouses, in any branch.
    public static List<Inventario> findByProducto(Producto p) throws DataAccessException {
        EntityManagerCallback cb = (em) -> {
            Query q = em.createNamedQuery("Inventario.ntByProducto");
            q.setParameter(1, p.getId());
            return q.getResultList();
        };

        return (List<Inventario>) TransactionRunner.defaultTemplate.execute(cb);

    }

    // Builds one row per product over the given warehouses. It sums quantities, takes the latest
    // modification and earliest expiry, and excludes products with de_sistema set. The result is
    // ordered by the third column, the name.
    public static List<com.fenvolio.propsbs.stock2.StockItem> findGlobalInventory(String bfiltro, LinkedHashSet<Integer> depositos) throws DataAccessException {
            return (List<com.fenvolio.propsbs.stock2.StockItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            StringBuilder sb = new StringBuilder();
            
            // Joins the warehouse ids into a comma list: {4, 9} gives "4,9," and the last comma is
            // then removed, giving "4,9".
            for(Integer dep : depositos) {
                sb.append(dep + ",");
            }
            sb.deleteCharAt(sb.length() - 1);

            // bfiltro is spliced in as is, right before the fixed "and" conditions, so it has to
            // open the WHERE clause itself. The subquery D totals quantities on apartados with
            // estatus 'in force' per product and branch. max() picks a single branch total when
            // the warehouses belong to several branches.
            return em.createNativeQuery(""
                    + "  select A.producto_id, B.clave, B.nombre, sum(A.cantidad) cantidad, \n"
                    + "       max(D.cantidad_apartado) cantidad_apartado, max(A.modificacion) modificacion, min(A.caducidad) caducidad\n"
                    + "  from inventario A join producto B\t \n"
                    + "                      on B.id = A.producto_id\n"
                    + "                    join almacen C \n"
                    + "                      on C.id = A.almacen_id \n"
                    + "               left join (select A.producto_id, B.sucursal_id, sum(A.cantidad) cantidad_apartado \n"
                    + "                            from apartado_det A join apartado B \n"
                    + "                                                  on B.id = A.apartado_id \n"
                    + "                           where B.estatus = 'in force' \n"
                    + "                           group by 1, 2) D \n"
                    + "                      on D.producto_id = A.producto_id \n"
                    + "                     and D.sucursal_id = C.sucursal_id \n"
                    + bfiltro
                    + "   and B.de_sistema = false "
                    + "   and C.id in (" + sb.toString() + ") "
                    + "group by A.producto_id, B.clave, B.nombre\n"
                    + " order by 3", "GlobalInventoryRS")
                    .getResultList();            
            }
            );
    }

    /**
     * Lista los productos disponibles en el almacén proporcionado, si el
     * parametro conExistencia es true solo busca aquellos que realmente tienen
     * stock actualmente.
     */
    public static List<Inventario> listByAlmacen(boolean conExistencia, Almacen aa, Sucursal sucursal, EntityManager em) {
        String sql = "  select A.*   from inventario A join producto B                       on B.id = A.producto_id  where A.almacen_id = ? ";

        // With conExistencia, rows with any nonzero quantity are kept, negatives included.
        // Otherwise, active products are also kept at zero stock, while inactive products with
        // zero stock are hidden.
        if (conExistencia) {
            sql += " and A.cantidad != 0 ";
        } else {
            sql += " and (B.estatus = true or A.cantidad != 0) ";
        }

        sql += " order by B.nombre";

        Query q = em.createNativeQuery(sql, Inventario.class);
        q.setParameter(1, aa.getId());
        return q.getResultList();
    }

    // Same filter choice as listByAlmacen. Here the branch's getProductosConInventarioRevision
    // flag decides whether only nonzero rows are listed. The results are limited to one category
    // and one warehouse, ordered by product name.
    public static List<Inventario> listByCategoriaAlmacen(Categoria c, Almacen aa, Sucursal sucursal, EntityManager em) throws DataAccessException {
        String sql = "  select A.*   from inventario A join producto B                       on B.id = A.producto_id  where B.categoria_id = ?    and A.almacen_id = ? ";

        if (sucursal.getProductosConInventarioRevision()) {
            sql += " and A.cantidad != 0 ";
        } else {
            sql += " and (B.estatus = true or A.cantidad != 0) ";
        }

        sql += " order by B.nombre";

        Query q = em.createNativeQuery(sql, Inventario.class);
        q.setParameter(1, c.getId());
        q.setParameter(2, aa.getId());
        return q.getResultList();

    }

    // Like listByCategoriaAlmacen, but it selects products linked to the location through
    // producto_ubicacion. A product linked to the same location more than once would produce
    // repeated rows.
    public static List<Inventario> listByUbicacionAlmacen(Ubicacion u, Almacen aa, Sucursal sucursal, EntityManager em) {
        String sql = "  select A.*   from inventario A join producto B                       on B.id = A.producto_id  join producto_ubicacion U on U.producto_id = B.id  where U.ubicacion_id = ?    and A.almacen_id = ? ";

        if (sucursal.getProductosConInventarioRevision()) {
            sql += " and A.cantidad != 0 ";
        } else {
            sql += " and (B.estatus = true or A.cantidad != 0) ";
        }

        sql += " order by B.nombre";

        Query q = em.createNativeQuery(sql, Inventario.class);
        q.setParameter(1, u.getId());
        q.setParameter(2, aa.getId());
        return q.getResultList();

    }

    // Values stock as of the start of the day of fecha for one branch. Kardex movements dated
    // earlier are summed per product and current cost price, and only positive net quantities are
    // kept. Each net quantity is multiplied by the cost from producto_precio, and the products'
    // amounts are added up. Example: movements +10 and -4 at cost 2.50 give a net of 6 and an
    // amount of 15.00. A product with a net of -2 is left out by the HAVING clause.
    public static BigDecimal sumImporteBefore(Date fecha, Sucursal sucursal) throws DataAccessException {

        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query q = em.createNativeQuery(""
                    + "select sum(importe) total\n"
                    + "  from (select B.producto_id, B.precio_costo, \n"
                    + "               sum(A.cantidad) cantidad, sum(A.cantidad) * B.precio_costo importe\n"
                    + "          from kardex A join producto_precio B\n"
                    + "                          on B.producto_id = A.producto_id\n"
                    + "                        join producto C\n"
                    + "                          on C.id = A.producto_id\n"
                    + "                        join almacen D\n"
                    + "                          on D.id = A.almacen_id\n"
                    + "                        join sucursal E\n"
                    + "                          on E.id = D.sucursal_id\n"
                    + "         where A.fecha < date_trunc('day', '" + fecha + "'::timestamp) "
                    + "           and A.sucursal_id = " + sucursal.getId()
                    + "         group by 1, 2\n"
                    + "         having sum(A.cantidad) > 0) A");
            // Summing over no qualifying products still returns one row, holding null, so both the
            // empty-list check and the null check lead to zero.
            BigDecimal total = null;
            if (!q.getResultList().isEmpty()) {
                total = (BigDecimal) q.getSingleResult();
            }
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Returns InventarioA objects for the branch's positive-quantity rows, with cost and base
    // prices. The list is untyped because it comes straight from the InventarioA mapping.
    public static List findBySucursal(Integer sucursalId) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query q = em.createNamedQuery("Inventario.trBySucursal");
            q.setParameter(1, sucursalId);
            return q.getResultList();
        });
    }

    // Counts the warehouse's rows with a positive quantity, so rows with negative or zero quantity
    // do not count. count(*) is read as a Long, and a null count is treated as zero.
    public static boolean hasInventoryByAlmacen(Almacen a) throws DataAccessException {
        return (Boolean) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query q = em.createNamedQuery("Inventario.ntHasInventoryByAlmacen");
            q.setParameter(1, a.getId());
            Long r = (Long) q.getSingleResult();
            if (r == null) {
                r = 0L;
            }
            return r > 0;
        });
    }

    // Sums the product's quantity in every warehouse, with no estatus filter, and rounds to 2
    // places with HALF_UP like sumByProductoSucursal. It needs the caller's EntityManager.
    public static BigDecimal sumByProducto(Producto p, EntityManager em) {
        Query q = em.createNamedQuery("Inventario.ntTotalByProducto");
        q.setParameter(1, p.getId());
        BigDecimal r = (BigDecimal) q.getSingleResult();
        if (r == null) {
            r = BigDecimal.ZERO;
        }
        return r.setScale(2, RoundingMode.HALF_UP);
    }
    
    // No-argument constructor required by JPA and JAXB.
    public Inventario() {
    }

    public Inventario(Integer id) {
        this.id = id;
    }

    // Sets only id and cantidad. The required product and warehouse references must still be set
    // before the row can be persisted.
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

    // Hashes by id only, so every unsaved instance hashes to 0. The hash changes once persist
    // assigns the sequence id, so a new instance put in a hash-based collection before persisting
    // cannot be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only. instanceof also accepts subclasses, such as lazy proxies, whose id
    // matches.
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

    // Not persisted. It defaults to false on every load, and only callers that call setEnAgotado
    // change it.
    @Transient
    private boolean enAgotado = false;

    public boolean isEnAgotado() {
        return enAgotado;
    }

    public void setEnAgotado(boolean enAgotado) {
        this.enAgotado = enAgotado;
    }

    // Not persisted. It stays null until a caller fills it in.
    public BigDecimal getApartado() {
        return apartado;
    }

    public void setApartado(BigDecimal apartado) {
        this.apartado = apartado;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public Date getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(Date caducidad) {
        this.caducidad = caducidad;
    }

    // Returns the manufacture timestamp as stored. It is null when the column is empty.
    public Date getElaboracion() {
        return elaboracion;
    }

    public void setElaboracion(Date elaboracion) {
        this.elaboracion = elaboracion;
    }
}
