/*
 * Maps one row of lista_de_precio_det, a product's entry in a price list holding an optional unit
 * price, amount and percentage plus three quantity-discount tiers, and offers static lookups over
 * that table. Each find method runs its work through TransactionRunner.defaultTemplate.execute
 * with an EntityManagerCallback, while the query methods take the caller's EntityManager so they
 * can run inside work the caller already started. The price-increase lookups join the product's
 * cost and base price, list and department settings, the single offer picked by offerJoinClause
 * and the two latest purchase base prices. They map each row to a LineItem through the result set
 * mappings declared on the class, so every select list must supply each alias its mapping names.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.model.PackagingType;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.pricing.LineItem;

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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "lista_de_precio_det")
@XmlRootElement
@NamedQueries({
    // These JPQL queries bind named parameters that match field names, and only findById is used
    // by the code below. Each one compares with =, so binding null matches no row, because an SQL
    // comparison with null is never true.
    @NamedQuery(name = "ListaDePrecioDet.findAll", query = "SELECT l FROM ListaDePrecioDet l"),
    @NamedQuery(name = "ListaDePrecioDet.findByImporte", query = "SELECT l FROM ListaDePrecioDet l WHERE l.importe = :importe"),
    @NamedQuery(name = "ListaDePrecioDet.findByPorcentaje", query = "SELECT l FROM ListaDePrecioDet l WHERE l.porcentaje = :porcentaje"),
    @NamedQuery(name = "ListaDePrecioDet.findByPrecioUnit", query = "SELECT l FROM ListaDePrecioDet l WHERE l.precioUnit = :precioUnit"),
    @NamedQuery(name = "ListaDePrecioDet.findByVersion", query = "SELECT l FROM ListaDePrecioDet l WHERE l.version = :version"),
    @NamedQuery(name = "ListaDePrecioDet.findById", query = "SELECT l FROM ListaDePrecioDet l WHERE l.id = :id"),
    @NamedQuery(name = "ListaDePrecioDet.findByFecha", query = "SELECT l FROM ListaDePrecioDet l WHERE l.fecha = :fecha"),
    @NamedQuery(name = "ListaDePrecioDet.findByModificacion", query = "SELECT l FROM ListaDePrecioDet l WHERE l.modificacion = :modificacion")
})
@NamedNativeQueries({
    // The native queries bind positional parameters in the order their ? marks appear. The first
    // three bind a product, category or purchase order id as 1 and the list id as 2. They map rows
    // to this entity through resultClass, so they select every column of lista_de_precio_det
    // (A.*). The category and order variants sort by product name, then unit. The category variant
    // also drops inactive and system products. trById and trActive map through the
    // ListaDePrecioDetRS mapping.
    @NamedNativeQuery(name = "ListaDePrecioDet.ntByProductoListaDePrecio", query = 
        "  select A.*"
        + "   from lista_de_precio_det A"
        + "  where A.producto_id = ?"
        + "    and A.lista_de_precio_id = ? "
        , resultClass = ListaDePrecioDet.class
    ),
    @NamedNativeQuery(name = "ListaDePrecioDet.ntByCategoriaListaDePrecio", query = 
        "  select A.*"
        + "   from lista_de_precio_det A join producto B"
        + "                                on B.id = A.producto_id"
        + "  where B.categoria_id = ?"
        + "    and A.lista_de_precio_id = ?"
        + "    and B.estatus = true"
        + "    and B.de_sistema = false"
        + "  order by B.nombre, B.unidad_m "
        , resultClass = ListaDePrecioDet.class
    ),
    @NamedNativeQuery(name = "ListaDePrecioDet.ntByPedidoListaDePrecio", query = 
        "  select A.*"
        + "   from lista_de_precio_det A join pedido_de_compra_det B"
        + "                                on B.producto_id = A.producto_id"
        + "                              join producto C"
        + "                                on C.id = A.producto_id"
        + "  where B.pedido_de_compra_id = ?"
        + "    and A.lista_de_precio_id = ?"
        + "  order by C.nombre, C.unidad_m "
        , resultClass = ListaDePrecioDet.class
    ),
    @NamedNativeQuery(name = "ListaDePrecioDet.trById", query = 
          "select "
        + "* "
        + " from lista_de_precio_det "
        + "where id = ? "
        , resultSetMapping = "ListaDePrecioDetRS"
    ),
    @NamedNativeQuery(name = "ListaDePrecioDet.trActive", query = 
          "  select *\n"
        + "  from lista_de_precio_det\n"
        + " where precio_unit is not null\n"
        + "    or importe is not null\n"
        + "    or porcentaje is not null"
        , resultSetMapping = "ListaDePrecioDetRS"
    ),
})
@SqlResultSetMappings({
    // The column sets of these mappings must match what each native query selects, by alias.
    // Constructor order here decides which LineItem constructor is invoked.
    // PriceIncreaseRS ends with cantidad_surtida. PriceIncreaseExistenceRS starts with the four
    // stock columns and has no cantidad_surtida. PrintPriceIncreaseRS adds imagen_hash and
    // descripcion at the end. A query that omits a listed alias cannot be mapped, so queries
    // select null for columns they lack.
    @SqlResultSetMapping(
        name = "PriceIncreaseRS", 
        classes = @ConstructorResult(
            targetClass = LineItem.class, 
            columns = {
                @ColumnResult(name = "lista_de_precio_det_id", type = Integer.class),
                @ColumnResult(name = "producto_id", type = Integer.class),
                @ColumnResult(name = "clave", type = String.class),
                @ColumnResult(name = "nombre", type = String.class),
                @ColumnResult(name = "unidad_m", type = String.class),
                @ColumnResult(name = "precio_costo", type = BigDecimal.class),
                @ColumnResult(name = "precio_base", type = BigDecimal.class),
                @ColumnResult(name = "redondeo_a50", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_incremento", type = BigDecimal.class),
                @ColumnResult(name = "lista_de_precio_descuento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento_dos", type = BigDecimal.class),
                @ColumnResult(name = "departamento_descuento", type = BigDecimal.class),
                @ColumnResult(name = "precio_unit", type = BigDecimal.class),
                @ColumnResult(name = "importe", type = BigDecimal.class),
                @ColumnResult(name = "porcentaje", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_3", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_maxima", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_con_descuento", type = BigDecimal.class),
                @ColumnResult(name = "es_caja", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
                @ColumnResult(name = "sucursal_id", type = Integer.class),
                @ColumnResult(name = "ultimo_base", type = Object[].class),
                @ColumnResult(name = "cantidad_surtida", type = BigDecimal.class)
            }
        )
    ),
    @SqlResultSetMapping(
        name = "PriceIncreaseExistenceRS", 
        classes = @ConstructorResult(
            targetClass = LineItem.class, 
            columns = {
                @ColumnResult(name = "imagen_hash", type = String.class),
                @ColumnResult(name = "existencia", type = BigDecimal.class),
                @ColumnResult(name = "existencia_otros", type = BigDecimal.class),
                @ColumnResult(name = "ubicacion", type = String.class),
                @ColumnResult(name = "lista_de_precio_det_id", type = Integer.class),
                @ColumnResult(name = "producto_id", type = Integer.class),
                @ColumnResult(name = "clave", type = String.class),
                @ColumnResult(name = "nombre", type = String.class),
                @ColumnResult(name = "unidad_m", type = String.class),
                @ColumnResult(name = "precio_costo", type = BigDecimal.class),
                @ColumnResult(name = "precio_base", type = BigDecimal.class),
                @ColumnResult(name = "redondeo_a50", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_incremento", type = BigDecimal.class),
                @ColumnResult(name = "lista_de_precio_descuento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento_dos", type = BigDecimal.class),
                @ColumnResult(name = "departamento_descuento", type = BigDecimal.class),
                @ColumnResult(name = "precio_unit", type = BigDecimal.class),
                @ColumnResult(name = "importe", type = BigDecimal.class),
                @ColumnResult(name = "porcentaje", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_3", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_maxima", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_con_descuento", type = BigDecimal.class),
                @ColumnResult(name = "es_caja", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
                @ColumnResult(name = "sucursal_id", type = Integer.class),
                @ColumnResult(name = "ultimo_base", type = Object[].class),
            }
        )
    ),
    @SqlResultSetMapping(
        name = "PrintPriceIncreaseRS", 
        classes = @ConstructorResult(
            targetClass = LineItem.class, 
            columns = {
                @ColumnResult(name = "lista_de_precio_det_id", type = Integer.class),
                @ColumnResult(name = "producto_id", type = Integer.class),
                @ColumnResult(name = "clave", type = String.class),
                @ColumnResult(name = "nombre", type = String.class),
                @ColumnResult(name = "unidad_m", type = String.class),
                @ColumnResult(name = "precio_costo", type = BigDecimal.class),
                @ColumnResult(name = "precio_base", type = BigDecimal.class),
                @ColumnResult(name = "redondeo_a50", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_incremento", type = BigDecimal.class),
                @ColumnResult(name = "lista_de_precio_descuento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento", type = BigDecimal.class),
                @ColumnResult(name = "departamento_incremento_dos", type = BigDecimal.class),
                @ColumnResult(name = "departamento_descuento", type = BigDecimal.class),
                @ColumnResult(name = "precio_unit", type = BigDecimal.class),
                @ColumnResult(name = "importe", type = BigDecimal.class),
                @ColumnResult(name = "porcentaje", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_1", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_2", type = BigDecimal.class),
                @ColumnResult(name = "descuento_cantidad_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_importe_3", type = BigDecimal.class),
                @ColumnResult(name = "descuento_porcentaje_3", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_1", type = BigDecimal.class),
                @ColumnResult(name = "oferta_descuento_det_2", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_maxima", type = BigDecimal.class),
                @ColumnResult(name = "oferta_cantidad_con_descuento", type = BigDecimal.class),
                @ColumnResult(name = "es_caja", type = Boolean.class),
                @ColumnResult(name = "lista_de_precio_id", type = Integer.class),
                @ColumnResult(name = "sucursal_id", type = Integer.class),
                @ColumnResult(name = "ultimo_base", type = Object[].class),
                @ColumnResult(name = "cantidad_surtida", type = BigDecimal.class),
                @ColumnResult(name = "imagen_hash", type = String.class),
                @ColumnResult(name = "descripcion", type = String.class)
            }
        )
    )
            
})
public class ListaDePrecioDet implements Serializable {

    private static final long serialVersionUID = 1L;

    // The unit price, amount and percentage may each be null. trActive counts a row as active when
    // at least one of the three is set. The price-increase queries pass all three to LineItem
    // unchanged as precio_unit, importe and porcentaje.
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "porcentaje")
    private BigDecimal porcentaje;
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    // The three quantity-discount tiers are stored as independent nullable columns.
    // findWithDiscounts counts a tier only when its quantity is set together with its amount or
    // its percentage, so a quantity alone never makes a row qualify.
    @Column(name = "descuento_cantidad_1")
    private BigDecimal descuentoCantidad1;
    @Column(name = "descuento_importe_1")
    private BigDecimal descuentoImporte1;
    @Column(name = "descuento_porcentaje_1")
    private BigDecimal descuentoPorcentaje1;
    @Column(name = "descuento_cantidad_2")
    private BigDecimal descuentoCantidad2;
    @Column(name = "descuento_importe_2")
    private BigDecimal descuentoImporte2;
    @Column(name = "descuento_porcentaje_2")
    private BigDecimal descuentoPorcentaje2;
    @Column(name = "descuento_cantidad_3")
    private BigDecimal descuentoCantidad3;
    @Column(name = "descuento_importe_3")
    private BigDecimal descuentoImporte3;
    @Column(name = "descuento_porcentaje_3")
    private BigDecimal descuentoPorcentaje3;
    // This is the optimistic-lock column. JPA raises it on every update and rejects an update
    // whose stored version no longer matches the one read, with an OptimisticLockException. It is
    // a primitive long, so a new instance starts at 0.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // The id comes from the lista_de_precio_det_seq sequence. With allocationSize 1, each insert
    // takes exactly one sequence value and keeps no ids in memory, which matches a sequence that
    // increments by one. The id stays null until persist assigns it.
    @SequenceGenerator(name = "lista_de_precio_det_seq", sequenceName = "lista_de_precio_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "lista_de_precio_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha and modificacion keep date and time (TIMESTAMP). findByFecha and findByModificacion
    // therefore match only the exact instant, not a calendar day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The list and the product are both required (optional = false), and each has a matching
    // foreign key column that the native queries filter on directly. Lazy fetching is a hint that
    // lets the provider load the referenced row on first access instead of with this row.
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // The creating and modifying users may both be null. Nothing in this class sets them, so
    // callers fill them in before saving.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // This is the inverse side of the log association. ListaDePrecioDetLog.listaDePrecioDetId owns
    // the foreign key, so adding to or removing from this list writes nothing until the log entity
    // itself is changed.
    @OneToMany(mappedBy = "listaDePrecioDetId", fetch = FetchType.LAZY)
    private List<ListaDePrecioDetLog> listaDePrecioDetLogId;

    // Builds a lateral left join that attaches at most one current offer (alias D) to each row of
    // the outer query. The text refers to B.producto_id and C.id, so callers must place it after
    // lista_de_precio_det B and lista_de_precio C are joined. joinCondition is pasted into the
    // inner where clause and must start with " and ". Any ? it holds comes before the outer where
    // clause's placeholders, which is why every caller binds it as parameter 1.
    private static String offerJoinClause(String joinCondition) {
        // An offer qualifies when it is active, has started, has not ended (or has infinito set),
        // lists this product and targets this list or no list. Sorting puts list-specific offers
        // first, then branch-specific ones, then the newest fecha with nulls last, then the
        // highest id, and limit 1 keeps the first. For list 5 and branch 3, an offer for list 5
        // with no branch beats one for branch 3 with no list. "on true" keeps rows that have no
        // offer, with every D column null.
        return 
            " left join lateral ("
            + "select O.lista_de_precio_id, O.sucursal_id, "
            + "O.porcentaje_d1 oferta_descuento_1, "
            + "O.porcentaje_d2 oferta_descuento_2, "
            + "OD.porcentaje_d1 oferta_descuento_det_1, "
            + "OD.porcentaje_d2 oferta_descuento_det_2, "
            + "OD.cantidad_maxima oferta_cantidad_maxima, "
            + "OD.cantidad_con_descuento oferta_cantidad_con_descuento, "
            + "OD.producto_id "
            + "from ofertas O join ofertas_det OD "
            + "on OD.ofertas_id = O.id "
            + "where O.estatus = 'active' "
            + "and current_timestamp >= O.fecha_inicio "
            + "and (current_timestamp <= O.fecha_fin or O.infinito = true) "
            + "and OD.producto_id = B.producto_id "
            + "and (O.lista_de_precio_id = C.id or O.lista_de_precio_id is null)"
            + joinCondition
            + " order by (O.lista_de_precio_id is not null) desc, "
            + "(O.sucursal_id is not null) desc, O.fecha desc nulls last, O.id desc limit 1"
            + ") D on true ";
    }

    // Opens a unit of work through the default transaction template and casts the callback's
    // result. It returns null when no row has this id.
    public static ListaDePrecioDet findById(final Integer integer) throws DataAccessException {
        return (ListaDePrecioDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryById(integer, manager);
        });
    }

    // Uses the caller's EntityManager and runs the findById query. When the list is empty it
    // returns null instead of letting getSingleResult throw NoResultException. The id is the
    // primary key, so at most one row can match.
    public static ListaDePrecioDet queryById(Integer integer, EntityManager manager) {
        Query query = manager.createNamedQuery("ListaDePrecioDet.findById");
        query.setParameter("id", integer);
        if (!query.getResultList().isEmpty()) {
            return (ListaDePrecioDet) query.getSingleResult();
        } else {
            return null;
        }
    }

    // Binds the product id as 1 and the list id as 2, then returns null when no detail row exists
    // for that pair. If the pair has more than one row, getSingleResult throws
    // NonUniqueResultException. Both arguments must be non-null, because their ids are read before
    // the query runs.
    public static ListaDePrecioDet queryByProductoPrecio(Producto producto, ListaDePrecio precio, EntityManager manager) {
        Query query = manager.createNamedQuery("ListaDePrecioDet.ntByProductoListaDePrecio");
        query.setParameter(1, producto.getId());
        query.setParameter(2, precio.getId());
        if (!query.getResultList().isEmpty()) {
            return (ListaDePrecioDet) query.getSingleResult();
        } else {
            return null;
        }
    }

    // Wraps queryByProductoPrecio in its own unit of work, for callers that hold no EntityManager.
    public static ListaDePrecioDet findByProductoPrecio(final Producto producto, final ListaDePrecio precio) throws DataAccessException {
        return (ListaDePrecioDet) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryByProductoPrecio(producto, precio, manager);
        });
    }

    // Returns the list's rows for active, non-system products of one category, sorted by name and
    // unit. A category with no matching products gives an empty list. categoria and precio must be
    // non-null, because getId is called on both.
    public static List<ListaDePrecioDet> findByCategoriaPrecio(final Categoria categoria, final ListaDePrecio precio) throws DataAccessException {
        return (List<ListaDePrecioDet>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query q = manager.createNamedQuery("ListaDePrecioDet.ntByCategoriaListaDePrecio");
            q.setParameter(1, categoria.getId());
            q.setParameter(2, precio.getId());
            return q.getResultList();
        });
    }

    // Returns the list's rows for the products on one purchase order. The join is per order line,
    // so a product that appears on two lines of the order comes back twice.
    public static List<ListaDePrecioDet> findByPedidoCompraPrecio(final PedidoDeCompra compra, final ListaDePrecio precio) throws DataAccessException {
        return (List<ListaDePrecioDet>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query q = manager.createNamedQuery("ListaDePrecioDet.ntByPedidoListaDePrecio");
            q.setParameter(1, compra.getId());
            q.setParameter(2, precio.getId());
            return q.getResultList();
        });
    }

    // Returns the rows that carry at least one of unit price, amount or percentage, mapped through
    // ListaDePrecioDetRS. The raw List carries no element type, so callers cast each element.
    public static List findActive() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query q = manager.createNamedQuery("ListaDePrecioDet.trActive");
            return q.getResultList();
        });
    }

    // Loads every row of the table as managed entities, with no filter and no ordering.
    public static List findAll() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query q = manager.createNamedQuery("ListaDePrecioDet.findAll");
            return q.getResultList();
        });
    }

    // Runs queryPriceIncrease in a fresh unit of work. It returns null when the product has no row
    // in this list.
    public static LineItem findPriceIncrease(final Producto producto, final ListaDePrecio precio, final Sucursal sucursal) throws DataAccessException {
        return (LineItem) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            return queryPriceIncrease(producto, precio, sucursal, manager);
        });
    }

    // Builds one LineItem from several sources: the product's cost and base price, the row's
    // prices and tiers, the list's increase, discount and rounding, the department's settings for
    // this list, the chosen offer, and ultimo_base. ultimo_base holds the precio_base of up to two
    // purchase-order lines in active, supply or justify orders, newest order first. The inner
    // joins drop products that have no producto_precio or unidad_m row. Department values are null
    // when the product has no department or no settings for this list. cantidad_surtida is
    // selected as null because PriceIncreaseRS names it. imagen_hash is selected, but
    // PriceIncreaseRS does not list it.
    public static LineItem queryPriceIncrease(Producto producto, ListaDePrecio precio, Sucursal sucursal, EntityManager manager) {
        // Same pattern with the departamento
        Query query = manager.createNativeQuery(
            "select B.id lista_de_precio_det_id, "
            + "A.producto_id, E.clave, E.nombre, E.unidad_m, E.imagen_hash, F.es_caja,\n"
            + "       A.precio_costo, A.precio_base,\n"
            + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
            + "       I.incremento departamento_incremento, "
            + "       I.incremento_dos departamento_incremento_dos, "
            + "       I.descuento departamento_descuento, "
            + "       B.precio_unit, B.importe, B.porcentaje,\n"
            + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
            + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
            + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
            + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
            + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
            + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
            + "       D.lista_de_precio_id, D.sucursal_id,\n"
            + "       array(select AA.precio_base\n"
            + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
            + "                                             on AB.id = AA.pedido_de_compra_id\n"
            + "              where AB.estatus in ('active', 'supply', 'justify')\n"
            + "                and AA.producto_id = B.producto_id\n"
            + "              order by AA.pedido_de_compra_id desc\n"
            + "              limit 2) ultimo_base,\n"
            + "       null cantidad_surtida "
            + "  from producto_precio A join lista_de_precio_det B"
            + "                           on B.producto_id = A.producto_id"
            + "                         join lista_de_precio C"
            + "                           on C.id = B.lista_de_precio_id"
            + "\n" + offerJoinClause(" and (O.sucursal_id = ? or O.sucursal_id is null) ")
            + "                         join producto E"
            + "                           on E.id = A.producto_id"
            + "                         join unidad_m F"
            + "                           on F.id = E.unidad_m_id "
            + "                    left join departamento H "
            + "                           on H.id = E.departamento_id "
            + "                    left join lista_de_precio_departamento I "
            + "                           on I.departamento_id = H.id "
            + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
            + " where A.producto_id = ?\n"
            + "   and B.lista_de_precio_id = ? ", "PriceIncreaseRS");
        // Parameter order follows the text: the branch placeholder sits inside the offer clause,
        // which comes before the where clause. So the branch is 1, the product is 2 and the list
        // is 3. Swapping any two of them would silently match other rows.
        query.setParameter(1, sucursal.getId());
        query.setParameter(2, producto.getId());
        query.setParameter(3, precio.getId());
        // Returns null when nothing matches. A product and list pair with more than one detail row
        // makes getSingleResult throw NonUniqueResultException.
        if (!query.getResultList().isEmpty()) {
            return (LineItem) query.getSingleResult();
        } else {
            return null;
        }
    }

    // Lists price lines for printing, filtered by packaging, optional category and optional stock,
    // and mapped through PrintPriceIncreaseRS. That mapping also takes imagen_hash and
    // descripcion, so this query selects both.
    public static List<LineItem> findPrintPriceIncreaseByCategoria(
        final PackagingType packaging, final Categoria categoria, final ListaDePrecio precio, final Sucursal sucursal, final boolean conExistencia
    ) throws DataAccessException {
        return (List<LineItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // The branch id is written into the offer clause as text, so the existencia join's ?
            // is the only placeholder. The inner join to existencia for this branch drops any
            // product that has no stock row there, even when conExistencia is false.
            String sql = 
                "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, E.imagen_hash, E.descripcion, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,\n"
                + "       null cantidad_surtida "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = " + sucursal.getId() + " or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                + "                    left join departamento H "
                + "                           on H.id = E.departamento_id "
                + "                    left join lista_de_precio_departamento I "
                + "                           on I.departamento_id = H.id "
                + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
                + "                         join existencia J "
                + "                           on J.id = E.id "
                + "                          and J.sucursal_id = ? ";
                
            // Always drops system products and inactive products before the optional filters are
            // appended.
            sql += " where E.de_sistema = false "
                + "  and E.estatus = true ";

            // UNIT keeps only unit measures that are not boxes, and BOX keeps only boxes. A value
            // matched by neither case adds no filter. A null packaging throws
            // NullPointerException, because Java switches on an enum reference.
            switch (packaging) {
                case UNIT:
                    sql += "  and F.es_caja = false ";
                    break;
                case BOX:
                    sql += "  and F.es_caja = true ";
                    break;
            }

            // A null categoria adds no category filter, so the listing covers every category in
            // the list.
            if (categoria != null) {
                sql += "    and E.categoria_id = " + categoria.getId();
            }

            // With conExistencia set, only products with stock here (J.cantidad) or elsewhere
            // (cantidad_otros) are kept. Existencia J is joined on J.id = E.id and the branch, so
            // this compares the product's stock row for this branch.
            if (conExistencia) {
                sql += "    and (J.cantidad > 0 or cantidad_otros > 0) ";
            }
            
            // The list id is appended as text after the optional filters, and the rows are sorted
            // by product name, then unit. Each filter is appended with a leading "and", so the
            // order in which they are appended does not change the result.
            final Query query = manager.createNativeQuery(
                sql + "  and B.lista_de_precio_id = " + precio.getId()
                + " order by E.nombre, E.unidad_m ", "PrintPriceIncreaseRS");
            // Parameter 1 is the branch in the existencia join, the only ? left in the statement.
            query.setParameter(1, sucursal.getId());
            
            return query.getResultList();
        });
    }
    
    // Lists price lines for the products of one purchase order. Each row takes cantidad_surtida
    // from the joined order line. The branch, order and list ids are all written into the SQL as
    // text, so no parameters are bound. There is no existencia join, so stock does not affect
    // which rows come back. A product on several lines of the order gives one row per line, each
    // with that line's cantidad_surtida.
    public static List<LineItem> findPrintPriceIncreaseByPedido(
        final PedidoDeCompra compra, final ListaDePrecio precio, final Sucursal sucursal
    ) throws DataAccessException {
        return (List<LineItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // Same pattern with the departamento
            final Query query = manager.createNativeQuery(
                "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, E.imagen_hash, E.descripcion, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,"
                + "       G.cantidad_surtida "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = " + sucursal.getId() + " or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                + "                         join pedido_de_compra_det G"
                + "                           on G.producto_id = A.producto_id"
                + "                    left join departamento H "
                + "                           on H.id = E.departamento_id "
                + "                    left join lista_de_precio_departamento I "
                + "                           on I.departamento_id = H.id "
                + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false "
                + "  and E.estatus = true "
                + "  and G.pedido_de_compra_id = " + compra.getId()
                + "  and B.lista_de_precio_id = " + precio.getId()
                + " order by E.nombre, E.unidad_m ", "PrintPriceIncreaseRS");
            
            // The results are LineItem objects built by PrintPriceIncreaseRS. An order that has no
            // products in this list gives an empty list.
            return query.getResultList();
        });
    }
    
    // Same listing as the purchase-order version, keyed by the lines of one sale (venta_det).
    // cantidad_surtida is selected as null because a sale line supplies no value for it. A product
    // sold on several lines of the sale comes back once per line.
    public static List<LineItem> findPrintPriceIncreaseByVenta(
        final Venta venta, final ListaDePrecio precio, final Sucursal sucursal
    ) throws DataAccessException {
        return (List<LineItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // Same pattern with the departamento
            final Query query = manager.createNativeQuery(
                "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, E.imagen_hash, E.descripcion, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,\n"
                + "       null cantidad_surtida "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = " + sucursal.getId() + " or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                + "                         join venta_det G"
                + "                           on G.producto_id = A.producto_id"
                + "                    left join departamento H "
                + "                           on H.id = E.departamento_id "
                + "                    left join lista_de_precio_departamento I "
                + "                           on I.departamento_id = H.id "
                + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false "
                + "  and E.estatus = true "
                + "  and G.venta_id = " + venta.getId()
                + "  and B.lista_de_precio_id = " + precio.getId()
                + " order by E.nombre, E.unidad_m ", "PrintPriceIncreaseRS");
            
            return query.getResultList();
        });
    }
    
    // Returns LineItem objects for products on the list that have at least one usable
    // quantity-discount tier. A tier counts only when its quantity is set and either its amount or
    // its percentage is also set. A quantity on its own does not qualify the row. Parameter 1 is
    // the branch, inside the offer clause, and parameter 2 is the list.
    public static List findWithDiscounts(final ListaDePrecio precio, final Sucursal sucursal) throws DataAccessException {
        // Maps through PriceIncreaseRS, so the query selects null as cantidad_surtida and leaves
        // out imagen_hash. For example, a row with tier 1 quantity 10 and no amount or percentage,
        // and tier 2 quantity 20 with percentage 5, is returned through tier 2. A row whose only
        // tier is quantity 10 is left out. Only active, non-system products are included, sorted
        // by name and unit.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // Same pattern with the departamento
            final Query query = manager.createNativeQuery(
                "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,\n"
                + "       null cantidad_surtida "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = ? or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                +  " left join departamento H "
                + "           on H.id = E.departamento_id "
                + " left join lista_de_precio_departamento I "
                + "           on I.departamento_id = H.id "
                + "          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false\n"
                + "  and E.estatus = true\n"
                + "  and ((B.descuento_cantidad_1 is not null and (B.descuento_importe_1 is not null or B.descuento_porcentaje_1 is not null)) "
                + "        or (B.descuento_cantidad_2 is not null and (B.descuento_importe_2 is not null or B.descuento_porcentaje_2 is not null)) "
                + "        or (B.descuento_cantidad_3 is not null and (B.descuento_importe_3 is not null or B.descuento_porcentaje_3 is not null)))"
                + "  and B.lista_de_precio_id = ? "
                + " order by E.nombre, E.unidad_m ", "PriceIncreaseRS");
            
            query.setParameter(1, sucursal.getId());
            query.setParameter(2, precio.getId());
            return query.getResultList();
        });
    }

    // Returns LineItem objects for the list's active, non-system products whose row has a unit
    // price set. An amount or percentage alone does not qualify a row. The rows are sorted by name
    // and unit and mapped through PriceIncreaseRS.
    public static List findWithUnitPrice(final ListaDePrecio precio, final Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // Same pattern with the departamento
            final Query query = manager.createNativeQuery(
                "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,\n"
                + "       null cantidad_surtida "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = ? or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                +  " left join departamento H "
                + "           on H.id = E.departamento_id "
                + " left join lista_de_precio_departamento I "
                + "           on I.departamento_id = H.id "
                + "          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false\n"
                + "  and E.estatus = true "
                + "  and B.precio_unit is not null "
                + "  and B.lista_de_precio_id = ? "
                + " order by E.nombre, E.unidad_m ", "PriceIncreaseRS");
            
            // The branch binds the offer clause's ? as 1 and the list binds the where clause's ?
            // as 2.
            query.setParameter(1, sucursal.getId());
            query.setParameter(2, precio.getId());
            return query.getResultList();
        });
    }

    // Searches the list by product key or name, with stock for one branch, mapped through
    // PriceIncreaseExistenceRS. That mapping takes imagen_hash, existencia, existencia_otros and
    // ubicacion from the existencia row joined for the branch, and it has no cantidad_surtida, so
    // the query does not select one.
    public static List<LineItem> findPriceIncreaseWithExistence(
        final boolean conExistencia, final String clave, final String nombre, final ListaDePrecio precio, final Sucursal sucursal
    ) throws DataAccessException {
        return (List<LineItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // The inner join to existencia keeps only products that have a stock row. The where
            // clause appended later limits that row to the requested branch.
            String sqlBase = "select B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,"
                + "       G.imagen_hash, "
                + "       G.cantidad existencia, "
                + "       G.cantidad_otros existencia_otros, "
                + "       G.ubicacion "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = ? or O.sucursal_id is null) ")
                + "                         join producto E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                + "                         join existencia G"
                + "                           on G.id = A.producto_id "
                + "                    left join departamento H "
                + "                           on H.id = E.departamento_id "
                + "                    left join lista_de_precio_departamento I "
                + "                           on I.departamento_id = H.id "
                + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false "
                + "  and E.estatus = true ";
                

            final Query query;
            
            // A null clave searches by name. Otherwise the key is used and nombre is ignored. The
            // pattern goes to LIKE unchanged, so callers add any % wildcards themselves: "abc"
            // matches only that exact text, ignoring case. A null pattern matches nothing.
            if (clave == null) {
                sqlBase += "  and upper(E.nombre) like upper(?) ";
            } else {
                sqlBase += "  and upper(E.clave) like upper(?) ";
            }            
            
            // The stock test uses the boolean twice. Because AND binds tighter than OR, TRUE
            // requires stock here or elsewhere to be above zero, while FALSE makes the second
            // comparison true and keeps every row. For example, with conExistencia false, a
            // product with cantidad 0 and cantidad_otros 0 is still listed.
            sqlBase += "  and B.lista_de_precio_id = ? "
                + "   and G.sucursal_id = ? "
                + "   AND (? = TRUE AND (G.cantidad > 0 OR G.cantidad_otros > 0) OR ? = FALSE)"
                + " order by E.nombre, E.unidad_m ";
            
            query = manager.createNativeQuery(sqlBase, "PriceIncreaseExistenceRS");
            
            // The placeholders are bound in textual order: 1 is the branch in the offer clause, 2
            // is the search pattern, 3 is the list, 4 is the branch for the existencia row, and 5
            // and 6 are the same stock flag.
            query.setParameter(1, sucursal.getId());
            
            if (clave == null) {
                query.setParameter(2, nombre);
            } else {
                query.setParameter(2, clave);
            }
            
            query.setParameter(3, precio.getId());
            query.setParameter(4, sucursal.getId());
            query.setParameter(5, conExistencia);
            query.setParameter(6, conExistencia);
            
            return query.getResultList();
        });
    }
    
    // Lists the products that share at least one tag with the given product, excluding that
    // product, together with their price lines and stock for the branch. Both the inner and the
    // outer DISTINCT collapse repeats. For example, if product 7 has tags x and y and product 9
    // has both, the self-join yields 9 twice but 9 is returned once. A product with no tags gives
    // an empty list. No stock threshold is applied.
    public static List<LineItem> findTaggedWithExistence(
        final Producto producto, final ListaDePrecio precio, final Sucursal sucursal
    ) throws DataAccessException {
        return (List<LineItem>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            final Query query;
                        
            // Same pattern with the departamento
            query = manager.createNativeQuery(
                "select DISTINCT B.id lista_de_precio_det_id, "
                + "A.producto_id, E.clave, E.nombre, E.unidad_m, F.es_caja,\n"
                + "       A.precio_costo, A.precio_base,\n"
                + "       C.incremento lista_de_precio_incremento, C.descuento lista_de_precio_descuento, C.redondeo_a50,\n"
                + "       I.incremento departamento_incremento, "
                + "       I.incremento_dos departamento_incremento_dos, "
                + "       I.descuento departamento_descuento, "
                + "       B.precio_unit, B.importe, B.porcentaje,\n"
                + "       B.descuento_cantidad_1, B.descuento_importe_1, B.descuento_porcentaje_1,\n"
                + "       B.descuento_cantidad_2, B.descuento_importe_2, B.descuento_porcentaje_2,\n"
                + "       B.descuento_cantidad_3, B.descuento_importe_3, B.descuento_porcentaje_3,\n"
                + "       D.oferta_descuento_1, D.oferta_descuento_2,\n"
                + "       D.oferta_descuento_det_1, D.oferta_descuento_det_2,\n"
                + "       D.oferta_cantidad_maxima, D.oferta_cantidad_con_descuento,\n"
                + "       D.lista_de_precio_id, D.sucursal_id,\n"
                + "       array(select AA.precio_base\n"
                + "               from pedido_de_compra_det AA join pedido_de_compra AB\n"
                + "                                             on AB.id = AA.pedido_de_compra_id\n"
                + "              where AB.estatus in ('active', 'supply', 'justify')\n"
                + "                and AA.producto_id = B.producto_id\n"
                + "              order by AA.pedido_de_compra_id desc\n"
                + "              limit 2) ultimo_base,"
                + "       G.imagen_hash, "
                + "       G.cantidad existencia, "
                + "       G.cantidad_otros existencia_otros, "
                + "       G.ubicacion "
                + "  from producto_precio A join lista_de_precio_det B"
                + "                           on B.producto_id = A.producto_id"
                + "                         join lista_de_precio C"
                + "                           on C.id = B.lista_de_precio_id"
                + "\n" + offerJoinClause(" and (O.sucursal_id = ? or O.sucursal_id is null) ")
                + "                         join ("
                + "SELECT DISTINCT p.* \n" +
                    "                                 FROM producto_etiqueta pt1\n" +
                    "                                 JOIN producto_etiqueta pt2 ON pt1.etiqueta_id = pt2.etiqueta_id AND pt1.producto_id <> pt2.producto_id\n" +
                    "                                 JOIN producto p ON p.id = pt2.producto_id\n" +
                    "                               WHERE pt1.producto_id = ?) E"
                + "                           on E.id = A.producto_id"
                + "                         join unidad_m F"
                + "                           on F.id = E.unidad_m_id "
                + "                         join existencia G"
                + "                           on G.id = A.producto_id "
                + "                    left join departamento H "
                + "                           on H.id = E.departamento_id "
                + "                    left join lista_de_precio_departamento I "
                + "                           on I.departamento_id = H.id "
                + "                          and I.lista_de_precio_id = B.lista_de_precio_id "
                + " where E.de_sistema = false "
                + "  and E.estatus = true "
                + "  and B.lista_de_precio_id = ? "
                + "  and G.sucursal_id = ? "
                + " order by E.nombre, E.unidad_m ", "PriceIncreaseExistenceRS");

            // The order follows the text. The branch in the offer clause is 1, the product inside
            // the tag subquery is 2, the list in the where clause is 3, and the branch for the
            // existencia row is 4.
            query.setParameter(1, sucursal.getId());
            query.setParameter(2, producto.getId());
            query.setParameter(3, precio.getId());
            query.setParameter(4, sucursal.getId());

            return query.getResultList();
        });
    }
    
    // JPA needs a no-argument constructor to build instances from rows. This one leaves every
    // field null except version, which starts at 0.
    public ListaDePrecioDet() {
    }

    // Sets only the id. The instance compares equal to a loaded row with the same id, but it is
    // not managed and its other fields stay null.
    public ListaDePrecioDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getDescuentoCantidad1() {
        return descuentoCantidad1;
    }

    public void setDescuentoCantidad1(BigDecimal descuentoCantidad1) {
        this.descuentoCantidad1 = descuentoCantidad1;
    }

    public BigDecimal getDescuentoImporte1() {
        return descuentoImporte1;
    }

    public void setDescuentoImporte1(BigDecimal descuentoImporte1) {
        this.descuentoImporte1 = descuentoImporte1;
    }

    public BigDecimal getDescuentoPorcentaje1() {
        return descuentoPorcentaje1;
    }

    public void setDescuentoPorcentaje1(BigDecimal descuentoPorcentaje1) {
        this.descuentoPorcentaje1 = descuentoPorcentaje1;
    }

    public BigDecimal getDescuentoCantidad2() {
        return descuentoCantidad2;
    }

    public void setDescuentoCantidad2(BigDecimal descuentoCantidad2) {
        this.descuentoCantidad2 = descuentoCantidad2;
    }

    public BigDecimal getDescuentoImporte2() {
        return descuentoImporte2;
    }

    public void setDescuentoImporte2(BigDecimal descuentoImporte2) {
        this.descuentoImporte2 = descuentoImporte2;
    }

    public BigDecimal getDescuentoPorcentaje2() {
        return descuentoPorcentaje2;
    }

    public void setDescuentoPorcentaje2(BigDecimal descuentoPorcentaje2) {
        this.descuentoPorcentaje2 = descuentoPorcentaje2;
    }

    public BigDecimal getDescuentoCantidad3() {
        return descuentoCantidad3;
    }

    public void setDescuentoCantidad3(BigDecimal descuentoCantidad3) {
        this.descuentoCantidad3 = descuentoCantidad3;
    }

    public BigDecimal getDescuentoImporte3() {
        return descuentoImporte3;
    }

    public void setDescuentoImporte3(BigDecimal descuentoImporte3) {
        this.descuentoImporte3 = descuentoImporte3;
    }

    public BigDecimal getDescuentoPorcentaje3() {
        return descuentoPorcentaje3;
    }

    public void setDescuentoPorcentaje3(BigDecimal descuentoPorcentaje3) {
        this.descuentoPorcentaje3 = descuentoPorcentaje3;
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

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    // Returns the associated product. Because the association is marked lazy, the product may be
    // loaded only on this first access.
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

    // The hash uses the id alone, so it agrees with equals. An unsaved instance hashes to 0, and
    // its hash changes once persist assigns the sequence id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their ids are equal. Both unsaved instances, with null ids,
    // also compare equal, since neither id check fails. The instanceof test accepts subclasses and
    // returns false for null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ListaDePrecioDet)) {
            return false;
        }
        ListaDePrecioDet other = (ListaDePrecioDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Prints only the class name and id, so the lazy associations are never touched.
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ListaDePrecioDet[ id=" + id + " ]";
    }

    // Returns the log entries that reference this row, which may be loaded on first access.
    public List<ListaDePrecioDetLog> getListaDePrecioDetLogId() {
        return listaDePrecioDetLogId;
    }

    public void setListaDePrecioDetLogId(List<ListaDePrecioDetLog> listaDePrecioDetLogId) {
        this.listaDePrecioDetLogId = listaDePrecioDetLogId;
    }
    
}
