/*
 * Maps one row of pedido_de_compra_det, a purchase order line: ordered, supplied, returned and
 * reviewed quantities, costs, tax percentages, lot data and links to order, product, warehouse,
 * supplier and users. The static helpers run the named and native queries declared above the
 * class. The find* methods get an EntityManager from TransactionRunner.defaultTemplate, while the
 * query*, list* and has* methods and findByCompraAndProducto use the caller's EntityManager and so
 * join whatever context the caller holds. Native results are turned into LastCostPrice and
 * ItemSummary objects through the SQL result set mappings. As a SourceDetail and DocumentLine, a
 * line serves its product and a transient conversion Factor, but getQuantity always throws.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.document.DocumentLine;
import com.fenvolio.propsbs.pricing.LastCostPrice;
import com.fenvolio.propsbs.purchase.ItemSummary;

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
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "pedido_de_compra_det")
@XmlRootElement
@NamedQueries({
    // The JPQL finders bind by parameter name, for example setParameter("id", ...).
    // findByPedidoDeCompraId compares the relation to a PedidoDeCompra entity rather than an id,
    // and sorts lines by product nombre, then unidadM.
    @NamedQuery(name = "PedidoDeCompraDet.findAll", query = "SELECT p FROM PedidoDeCompraDet p"),
    @NamedQuery(name = "PedidoDeCompraDet.findByCantidadPedida", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.cantidadPedida = :cantidadPedida"),
    @NamedQuery(name = "PedidoDeCompraDet.findByCantidadSurtida", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.cantidadSurtida = :cantidadSurtida"),
    @NamedQuery(name = "PedidoDeCompraDet.findByFactor", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.factor = :factor"),
    @NamedQuery(name = "PedidoDeCompraDet.findByPrecioCosto", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.precioCosto = :precioCosto"),
    @NamedQuery(name = "PedidoDeCompraDet.findByCredito", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.credito = :credito"),
    @NamedQuery(name = "PedidoDeCompraDet.findByPorcIva", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.porcIva = :porcIva"),
    @NamedQuery(name = "PedidoDeCompraDet.findByPorcIeps", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.porcIeps = :porcIeps"),
    @NamedQuery(name = "PedidoDeCompraDet.findByJustificado", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.justificado = :justificado"),
    @NamedQuery(name = "PedidoDeCompraDet.findByPrecioBase", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.precioBase = :precioBase"),
    @NamedQuery(name = "PedidoDeCompraDet.findById", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDeCompraDet.findByFecha", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDeCompraDet.findByModificacion", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.modificacion = :modificacion"),
    @NamedQuery(name = "PedidoDeCompraDet.findByPedidoDeCompraId", query = ""
        + "  SELECT p "
            + "  FROM PedidoDeCompraDet p JOIN p.productoId a "
            + " WHERE p.pedidoDeCompraId = :pedidoDeCompraId "
            + " ORDER BY a.nombre, a.unidadM ")
})
@NamedNativeQueries({
    // Native queries take positional ? markers bound with setParameter(1, ...). Only lines with a
    // positive cantidad_surtida count as supplied. ntFirstByProducto and ntLastByProducto order
    // those lines by pedido_de_compra_id, ascending or descending. ntFactorByProducto instead
    // orders every line of the product by the parent order's fecha. ntCheckPedidoDeCompra is
    // mapped through SupplierPurchaseCheckRS into ItemSummary.
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntHasOperationByProducto", query = ""
            + "  select count(*) \n" +
            "  from pedido_de_compra_det A join pedido_de_compra B\n" +
            "                                on B.id = A.pedido_de_compra_id\n" +
            " where B.estatus in ('active',                      'supply',                      'justify')\n" +
            "   and A.producto_id = ?\n"),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntFirstByProducto", query = ""
            + "  select * "
            + "  from pedido_de_compra_det "
            + "  where cantidad_surtida is not null "
            + "   and cantidad_surtida > 0 "
            + "   and producto_id = ? "
            + " order by pedido_de_compra_id "
            + " limit 1 ", resultClass = PedidoDeCompraDet.class),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntLastByProducto", query = ""
            + "  select * "
            + "  from pedido_de_compra_det "
            + "  where cantidad_surtida is not null "
            + "   and cantidad_surtida > 0 "
            + "   and producto_id = ? "
            + " order by pedido_de_compra_id desc "
            + " limit 1 ", resultClass = PedidoDeCompraDet.class),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntFactorByProducto", query = ""
            + "  select A.factor\n"
            + "  from pedido_de_compra_det A join pedido_de_compra B\n" +
            "                                on B.id = A.pedido_de_compra_id\n" +
            " where A.producto_id = ?\n" +
            " order by B.fecha desc\n" +
            " limit 1"),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntAvgCostByProducto", query = "" +
            "  select round(sum(cantidad_surtida * precio_costo)/ sum(cantidad_surtida), 2)\n" +
            "  from pedido_de_compra_det\n" +
            " where producto_id = ? \n" +
            "   and cantidad_surtida is not null\n" +
            "   and cantidad_surtida > 0 \n" +
            "   and precio_costo is not null"),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntCheckPedidoDeCompra", query = ""
            + "  select A.producto_id,\n"
            + "       B.clave,\n"
            + "       B.nombre,\n"
            + "       sum(A.cantidad_surtida) cantidad_surtida \n" +
            "  from (select pedido_de_compra_id,                     producto_id,                     sum(cantidad_surtida) cantidad_surtida                from pedido_de_compra_det\n" +
            "              group by pedido_de_compra_id, producto_id) A   join producto B on B.id = A.producto_id\n" +
            " where A.pedido_de_compra_id = ?\n" +
            " group by A.producto_id, B.clave, B.nombre ",
            resultSetMapping = "SupplierPurchaseCheckRS"),
    @NamedNativeQuery(name = "PedidoDeCompraDet.trById", query = ""
            + "select *"
            + "  from pedido_de_compra_det "
            + "where id = ? ", resultSetMapping = "PedidoDeCompraDetRS")
})
@SqlResultSetMappings({
    // Each ConstructorResult calls its target constructor with the listed columns, in this order
    // and with these Java types. The SQL aliases must therefore match these names, and the
    // constructor parameters must match this order. LastCostPriceRS is used by listLastCostPrices
    // and SupplierPurchaseCheckRS by checkPedidoDeCompra.
    @SqlResultSetMapping(name = "LastCostPriceRS", classes = {
        @ConstructorResult(targetClass = com.fenvolio.propsbs.pricing.LastCostPrice.class, columns = {
            @ColumnResult(name = "fecha", type = Date.class),
            @ColumnResult(name = "cantidad_surtida", type = BigDecimal.class),
            @ColumnResult(name = "precio_costo", type = BigDecimal.class),
            @ColumnResult(name = "precio_base", type = BigDecimal.class),
            @ColumnResult(name = "cantidad_total", type = BigDecimal.class),
            @ColumnResult(name = "prev_cantidad_total", type = BigDecimal.class)})}),
    @SqlResultSetMapping(name = "SupplierPurchaseCheckRS", classes = {
        @ConstructorResult(targetClass = com.fenvolio.propsbs.purchase.ItemSummary.class, columns = {
            @ColumnResult(name = "producto_id", type = Integer.class),
            @ColumnResult(name = "clave", type = String.class),
            @ColumnResult(name = "nombre", type = String.class),
            @ColumnResult(name = "cantidad_surtida", type = BigDecimal.class)})})
})

public class PedidoDeCompraDet implements Serializable, SourceDetail, DocumentLine{

    private static final long serialVersionUID = 1L;


    @Column(name = "puntuacion")
    private Integer puntuacion;

    @Column(name = "observacion")
    private String observacion;
    
    // Warehouse of the line. optional=false makes the join required, and LAZY fetching loads it on
    // first access, so read it while the persistence context that loaded the line is open. The
    // same holds for the order and product relations below.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    
    @Column(name = "elaboracion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date elaboracion;
    
    @Column(name = "lote")
    private String lote;
    
    @Column(name = "caducidad")
    @Temporal(TemporalType.TIMESTAMP)
    private Date caducidad;
    
    // Nullable column. getCostoPresupuesto returns zero for null, so through the getter an unset
    // budget cost cannot be told apart from a zero one.
    @Column(name = "costo_presupuesto")
    private BigDecimal  costoPresupuesto;
    
    // Mapped to cantidad_devuelta and exposed through getCantidadDevuelta and setCantidadDevuelta.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuleta;
    
    // Required column, and one of the values set by the four-argument constructor.
    @Basic(optional = false)
    @Column(name = "cantidad_pedida")
    private BigDecimal cantidadPedida;
    
    // Stays null until something is supplied. getSubtotal returns zero for such a line. The
    // first/last lookups, the average and last cost queries and findByCompraAndProducto all skip
    // lines where it is null.
    @Column(name = "cantidad_surtida")
    private BigDecimal cantidadSurtida;
    
    // Persisted numeric factor, read through getFactor2 and written through setFactor(BigDecimal).
    // It is separate from getFactor(), which returns the transient conversionFactor.
    @Column(name = "factor")
    private BigDecimal factor;
    
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    
    // Primitive boolean, so a new instance starts with false. An unset credito, like justificado
    // below, is therefore stored as false, never null.
    @Basic(optional = false)
    @Column(name = "credito")
    private boolean credito;
    
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    
    @Basic(optional = false)
    @Column(name = "justificado")
    private boolean justificado;
    
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    
    // allocationSize = 1 takes each new id straight from pedido_de_compra_det_seq, one value per
    // insert. The id stays null until the entity is persisted.
    @SequenceGenerator(name="pedido_de_compra_det_seq", sequenceName = "pedido_de_compra_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pedido_de_compra_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
   
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    
    // Supplier relation without optional=false, so unlike the three relations above it may be
    // null.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Price rows linked through PedidoDeCompraDetPrecio.pedidoDeCompraDetId. Only REFRESH
    // cascades, so persisting or removing this line does not persist or remove them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDeCompraDetId", fetch = FetchType.LAZY)
    private List<PedidoDeCompraDetPrecio> pedidoDeCompraDetPrecioList;
    
    // Conversion set through setFactor(Factor) and read by getFactor(). @Transient keeps it out of
    // the table, so it is null again whenever the line is reloaded.
    @Transient
    private Factor conversionFactor;
    
    // Working received quantity that is not stored; it is null on every line loaded from the
    // database.
    @Transient
    private BigDecimal cantidadRecibida;

    // Receiving review (PurchaseOrderHandler): reviewed flag and reviewed quantity.
    @Column(name = "revisado")
    private Boolean revisado;
    @Column(name = "cantidad_revisada")
    private BigDecimal cantidadRevisada;
    // Line left pending by the buyer (PurchaseOrderHandler.setPending).
    @Column(name = "pendiente")
    private Boolean pendiente;
    
    // Runs in the caller's EntityManager. It is true when at least one line of the product sits on
    // an order with estatus active, supply or justify. The cast expects the provider to return
    // count(*) as a Long.
    public static boolean hasOperationByProducto(Integer id, EntityManager em){
        Query query = em.createNamedQuery("PedidoDeCompraDet.ntHasOperationByProducto");
        query.setParameter(1, id);
        return ((Long)query.getSingleResult()) > 0;
    }
    
    // Wraps queryLastByProducto in the EntityManager that TransactionRunner.defaultTemplate passes
    // to the lambda, for callers that hold none. A null result is passed through unchanged.
    public static PedidoDeCompraDet findLastByProducto(Producto p) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            return queryLastByProducto(p, em);
        });
    }
    
    // Returns the supplied line with the highest pedido_de_compra_id, or null. The emptiness check
    // comes first because getSingleResult throws NoResultException on zero rows, and LIMIT 1 keeps
    // it from ever seeing two.
    public static PedidoDeCompraDet queryLastByProducto(Producto p, EntityManager em){
        Query query = em.createNamedQuery("PedidoDeCompraDet.ntLastByProducto", PedidoDeCompraDet.class);
        query.setParameter(1, p.getId());
        if (query.getResultList().isEmpty()) return null;
        return (PedidoDeCompraDet) query.getSingleResult();
    }
    
    // Same as queryLastByProducto but ascending. For supplied lines on orders 4, 9 and 12 it
    // returns the one on order 4.
    public static PedidoDeCompraDet queryFirstByProducto(Producto p, EntityManager em) throws DataAccessException {
        Query query = em.createNamedQuery("PedidoDeCompraDet.ntFirstByProducto", PedidoDeCompraDet.class);
        query.setParameter(1, p.getId());
        if (query.getResultList().isEmpty()) return null;
        return (PedidoDeCompraDet) query.getSingleResult();
    }
    
    // Native lookup by id, mapped through PedidoDeCompraDetRS and cast to PedidoDeCompraDetT
    // rather than this entity. Returns null when no row has that id.
    public static PedidoDeCompraDetT findTransferById(Integer id)throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            Query query = em.createNamedQuery("PedidoDeCompraDet.trById");
            query.setParameter(1, id);
            if (query.getResultList().isEmpty()) return null;
            return (PedidoDeCompraDetT) query.getSingleResult();
        });
    }
    
    // Runs the JPQL findById query with a named parameter and returns null for an unknown id.
    public static PedidoDeCompraDet findById(Integer id)throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            Query query = em.createNamedQuery("PedidoDeCompraDet.findById");
            query.setParameter("id", id);
            if (query.getResultList().isEmpty()) return null;
            return (PedidoDeCompraDet) query.getSingleResult();
        });
    }
    
    // Returns the factor of the product's line on the order with the latest fecha, supplied or
    // not, so it may be null. A product with no lines makes getSingleResult raise
    // NoResultException.
    public static BigDecimal findFactorByProducto(final Producto producto) throws DataAccessException{
        return TransactionRunner.defaultTemplate.execute((em) -> {
            Query query = em.createNamedQuery("PedidoDeCompraDet.ntFactorByProducto");
            query.setParameter(1, producto.getId());
            return (BigDecimal) query.getSingleResult();
        });
    }
    
    // Returns the weighted average cost over supplied lines that have a cost, rounded to 2 places
    // in SQL. Lines of 10 at 5.00 and 30 at 6.00 give (50 + 180) / 40 = 5.75. The aggregate yields
    // one row even without matches, so a product with no such line gives null.
    public static BigDecimal queryAvgCostByProducto(Producto p, EntityManager em) {
        Query query = em.createNamedQuery("PedidoDeCompraDet.ntAvgCostByProducto");
        query.setParameter(1, p.getId());
        if (query.getResultList().isEmpty()) return null;
        return (BigDecimal) query.getSingleResult();
    }
    
    
    // Lists the product's supplied, costed lines, newest id first in the window, until their
    // cumulative quantity reaches cantidadTotalMaxima. cantidad_total is the running sum including
    // the row, and prev_cantidad_total is the sum of strictly newer rows, null for the newest.
    // With a maximum of 60 and quantities 40, 30, 50 from newest, the prev totals are null, 40 and
    // 70. The first two lines are kept and the third is dropped.
    public static List<LastCostPrice> listLastCostPrices(BigDecimal cantidadTotalMaxima, Producto producto, EntityManager em) {
        Query q = em.createNativeQuery(""
                + "   select *\n"
                + "   from (select B.fecha, \n" +
                "                A.cantidad_surtida,\n" +
                "                A.precio_costo, \n" +
                "                A.precio_base,\n" +
                "                sum(A.cantidad_surtida) over (order by A.id desc) cantidad_total,\n" +
                "                sum(A.cantidad_surtida) over (order by A.id desc rows between unbounded preceding and 1 preceding) prev_cantidad_total\n" +
                "          from pedido_de_compra_det A join pedido_de_compra B\n" +
                "                                        on B.id = A.pedido_de_compra_id\n" +
                "         where A.cantidad_surtida is not null\n" +
                "           and A.precio_costo is not null "
                + "           and A.cantidad_surtida > 0\n" +
                "           and A.producto_id = ?\n" +
                ") A\n" +
                "WHERE A.prev_cantidad_total <= ? or prev_cantidad_total is null",
                "LastCostPriceRS");
        // Parameter 1 is the product id; parameter 2 is the cap compared with prev_cantidad_total.
        q.setParameter(1, producto.getId());
        q.setParameter(2, cantidadTotalMaxima);
        
        // Rows arrive as LastCostPrice objects built through LastCostPriceRS. A product with no
        // supplied, costed lines gives an empty list.
        return q.getResultList();
    }
    
    // Returns every line of the order, sorted by product nombre, then unidadM. The parameter bound
    // is the order entity itself.
    public static List<PedidoDeCompraDet> findByPedidoDeCompra(final PedidoDeCompra pedidoDeCompra) throws DataAccessException{
        return TransactionRunner.defaultTemplate.execute((em) -> {
            Query qry = em.createNamedQuery("PedidoDeCompraDet.findByPedidoDeCompraId");
            qry.setParameter("pedidoDeCompraId", pedidoDeCompra);
            return qry.getResultList();
        });
    }
    
    // The subquery sums cantidad_surtida per order and product across the table. The outer query
    // keeps this order, joins producto for clave and nombre, and sums again, so each product
    // appears once. Two lines of one product supplied 3 and 2 give one ItemSummary with 5. SUM
    // ignores null quantities.
    public static List<ItemSummary> checkPedidoDeCompra(final PedidoDeCompra pedidoDeCompra) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((em) -> {
            Query query = em.createNamedQuery("PedidoDeCompraDet.ntCheckPedidoDeCompra");
            query.setParameter(1, pedidoDeCompra.getId());
            return query.getResultList();
        });
    }
    
    // Uses the caller's EntityManager and returns a line of this product in this order with both
    // cantidad_surtida and precio_base set, or null. A zero quantity still qualifies. With no
    // ORDER BY, the query does not say which of several matches is returned.
    public static PedidoDeCompraDet findByCompraAndProducto(
            PedidoDeCompra compra, Producto producto, EntityManager em) {
        Query q = em.createNativeQuery(""
                + "  select * "
                + "  from pedido_de_compra_det "
                + "where producto_id = ? "
                 + "  and pedido_de_compra_id = ? " 
                + "   and cantidad_surtida is not null " 
                + "   and precio_base is not null"
                + " limit 1 ", PedidoDeCompraDet.class);
        q.setParameter(1, producto.getId());
        q.setParameter(2, compra.getId());
        if (q.getResultList().isEmpty()) return null;
        return (PedidoDeCompraDet) q.getSingleResult();
    }
    
    // No-argument constructor used by JPA and JAXB to create instances.
    public PedidoDeCompraDet() {
    }

    public PedidoDeCompraDet(Integer id) {
        this.id = id;
    }

    // Sets the id and the three required scalar columns. The relations marked optional=false must
    // still be set before persisting.
    public PedidoDeCompraDet(Integer id, BigDecimal cantidadPedida, boolean credito, boolean justificado) {
        this.id = id;
        this.cantidadPedida = cantidadPedida;
        this.credito = credito;
        this.justificado = justificado;
    }
    

    public BigDecimal getCantidadPedida() {
        return cantidadPedida;
    }

    public void setCantidadPedida(BigDecimal cantidadPedida) {
        this.cantidadPedida = cantidadPedida;
    }

    public BigDecimal getCantidadSurtida() {
        return cantidadSurtida;
    }

    public void setCantidadSurtida(BigDecimal cantidadSurtida) {
        this.cantidadSurtida = cantidadSurtida;
    }

    // Reads the persisted factor column. A second no-argument getFactor cannot exist, because
    // getFactor() already returns the transient Factor.
    public BigDecimal getFactor2() {
        return factor;
    }

    // Overload that writes the persisted column. setFactor(Factor) below sets the transient
    // conversion instead, and the static type of the argument decides which one runs.
    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public boolean isCredito() {
        return credito;
    }

    public void setCredito(boolean credito) {
        this.credito = credito;
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = porcIeps;
    }

    public boolean isJustificado() {
        return justificado;
    }

    public void setJustificado(boolean justificado) {
        this.justificado = justificado;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    // Interface id getter; it returns null until persistence assigns the sequence value.
    @Override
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

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
    }

    public Proveedor getProveedorId() {
        return proveedorId;
    }

    public void setProveedorId(Proveedor proveedorId) {
        this.proveedorId = proveedorId;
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
    public List<PedidoDeCompraDetPrecio> getPedidoDeCompraDetPrecioList() {
        return pedidoDeCompraDetPrecioList;
    }

    public void setPedidoDeCompraDetPrecioList(List<PedidoDeCompraDetPrecio> pedidoDeCompraDetPrecioList) {
        this.pedidoDeCompraDetPrecioList = pedidoDeCompraDetPrecioList;
    }

    // The hash depends only on id. An unsaved line hashes to 0, and its hash changes once persist
    // assigns an id, so keep unsaved lines out of hash sets and map keys across that point.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone. Anything that is not a PedidoDeCompraDet, null included, is
    // unequal.
    @Override
    public boolean equals(Object object) {
        // Two instances without an id are only equal when both ids are null
        if (!(object instanceof PedidoDeCompraDet)) {
            return false;
        }
        PedidoDeCompraDet other = (PedidoDeCompraDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraDet[ id=" + id + " ]";
    }

    // Multiplies the supplied quantity by the cost and rounds half-up to 2 places, or returns zero
    // if either is null. For example, 3.5 × 12.345 = 43.2075 becomes 43.21.
    public BigDecimal getSubtotal() {
        if (cantidadSurtida == null || precioCosto == null) return BigDecimal.ZERO; 
        return cantidadSurtida.multiply(precioCosto).setScale(2, RoundingMode.HALF_UP);
    }
    
// Interface accessor returning the same lazy product relation as getProductoId.
@Override
    public Producto getProduct() {
        return productoId;
    }

    // Always throws, since a line carries several quantities: pedida, surtida, devuelta, revisada
    // and recibida. Callers must read the one they need directly.
    @Override
    public BigDecimal getQuantity() {
        throw new UnsupportedOperationException("must call the right quantity");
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

    // Backed by the cantidadDevuleta field.
    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuleta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuleta) {
        this.cantidadDevuleta = cantidadDevuleta;
    }

    public BigDecimal getCostoPresupuesto() {
        if (costoPresupuesto == null) return BigDecimal.ZERO;
        return costoPresupuesto;
    }

    public void setCostoPresupuesto(BigDecimal costoPresupuesto) {
        this.costoPresupuesto = costoPresupuesto;
    }

    public Date getElaboracion() {
        return elaboracion;
    }

    public void setElaboracion(Date elaboracion) {
        this.elaboracion = elaboracion;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }
    
    // Returns the transient conversionFactor, not the factor column. It is null on a freshly
    // loaded line until setFactor(Factor) is called.
    @Override
    public Factor getFactor() {
        return conversionFactor;
    }
    
    @Override
    public void setFactor(Factor conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getCantidadRecibida() {
        return cantidadRecibida;
    }

    public void setCantidadRecibida(BigDecimal cantidadRecibida) {
        this.cantidadRecibida = cantidadRecibida;
    }

    public Integer getPuntuacion() {
        return puntuacion;
    }

    public void setPuntuacion(Integer puntuacion) {
        this.puntuacion = puntuacion;
    }

    // Boxed Boolean that returns null when the column is null, so unboxing it into a boolean needs
    // a null check first.
    public Boolean getRevisado() {
        return revisado;
    }

    public void setRevisado(Boolean revisado) {
        this.revisado = revisado;
    }

    public BigDecimal getCantidadRevisada() {
        return cantidadRevisada;
    }

    public void setCantidadRevisada(BigDecimal cantidadRevisada) {
        this.cantidadRevisada = cantidadRevisada;
    }

    // Also a boxed Boolean, so a null pendiente reaches callers as null rather than false.
    public Boolean getPendiente() {
        return pendiente;
    }

    public void setPendiente(Boolean pendiente) {
        this.pendiente = pendiente;
    }

    
}
