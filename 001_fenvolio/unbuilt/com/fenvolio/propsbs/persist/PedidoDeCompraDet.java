/*
 * JPA entity for one product line of a purchase order (pedido de compra): ordered and supplied
 * quantity, factor, cost, tax percentages and links to order, product, supplier and users, plus
 * static lookups over the same table. Lookups that take an EntityManager run inside the caller's
 * unit of work, while the others open their own through AppConfig.transactionRunner.execute, and
 * findLastByProducto simply wraps findLastByProductoIn that way. Most native queries filter by
 * product id and rank lines by pedido_de_compra_id, so "first" and "last" mean lowest and highest
 * order id. As a Line it exposes its product, but getAmount always throws.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.movement.Identifiable;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Contiene la lista de productos que se van a comprar en el Pedido de Compra.
 */
@Entity
@Table(name = "pedido_de_compra_det")
@XmlRootElement
@NamedQueries({
    // JPQL lookups bind by named parameter (for example :id, used by findById), while the native
    // queries below bind by position starting at 1.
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
    @NamedQuery(name = "PedidoDeCompraDet.findByModificacion", query = "SELECT p FROM PedidoDeCompraDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // Counts this product's lines whose parent order has status active, supply or justify;
    // hasOperationByProducto turns a count above zero into true.
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntHasOperationByProducto", 
            query = "  select count(*) \n"
                    + "  from pedido_de_compra_det A join pedido_de_compra B\n"
                    + "                                on B.id = A.pedido_de_compra_id\n"
                    + " where B.estatus in ('active',                      'supply',                      'justify')\n"
                    + "   and A.producto_id = ?\n"
             ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntFirstByProducto", 
            query = "  select *   from pedido_de_compra_det   where cantidad_surtida is not null    and cantidad_surtida > 0    and producto_id = ?  order by pedido_de_compra_id  limit 1 ",
            resultClass = PedidoDeCompraDet.class
    ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntLastByProducto", 
            query = "  select *   from pedido_de_compra_det   where cantidad_surtida is not null    and cantidad_surtida > 0    and producto_id = ?  order by pedido_de_compra_id desc  limit 1 ",
            resultClass = PedidoDeCompraDet.class
    ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntLastTwoByProducto", 
            query = "  select * \n" +
"  from pedido_de_compra_det  where producto_id = ? \n order by pedido_de_compra_id desc  limit 2",
            resultClass = PedidoDeCompraDet.class
    ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntLastByPedidoDeCompraProducto", 
            query = " select *   from pedido_de_compra_det " +
" where pedido_de_compra_id = ?    and producto_id = ?  limit 1 ",
            resultClass = PedidoDeCompraDet.class
    ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntFactorByProducto", 
            query = "  select A.factor\n"
                    + "  from pedido_de_compra_det A join pedido_de_compra B\n"
                    + "                                on B.id = A.pedido_de_compra_id\n"
                    + " where A.producto_id = ?\n order by B.fecha desc\n limit 1"
    ),
    @NamedNativeQuery(name = "PedidoDeCompraDet.ntAvgCostByProducto",
            query = "  select round(sum(cantidad_surtida * precio_costo)/ sum(cantidad_surtida), 2)\n"
            + "  from pedido_de_compra_det\n"
            + " where producto_id = ? \n"
            + "   and cantidad_surtida is not null\n"
            + "   and cantidad_surtida > 0 \n"
            + "   and precio_costo is not null"),
    @NamedNativeQuery(name = "PedidoDeCompraDet.trById", 
    query = "select *  from pedido_de_compra_det where id = ? ",
    resultSetMapping = "PedidoDeCompraDetRS")})
public class PedidoDeCompraDet implements Identifiable, Line, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Cantidad pedida.
     */
    @Basic(optional = false)
    @Column(name = "cantidad_pedida")
    private BigDecimal cantidadPedida;
    /**
     * Se utiliza para guardar la cantidad surtida del producto.
     */
    @Column(name = "cantidad_surtida")
    private BigDecimal cantidadSurtida;
    // Conversion factor stored per line; ntFactorByProducto reads it from the line whose parent
    // order has the latest fecha, which is what findFactorByProducto returns.
    @Column(name = "factor")
    private BigDecimal factor;
    // Unit cost; with cantidadSurtida it drives getSubTotal and the weighted average in
    // ntAvgCostByProducto, and lines where either is null are skipped or count as zero there.
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    // Primitive and mapped as non-optional, so a new instance holds false until set; the same
    // holds for justificado.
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
    // Primary key assigned by the configured generator on persist, so it stays null on new
    // instances until then, which matters for equals and hashCode.
    @SequenceGenerator(name = "pedido_de_compra_det_seq", sequenceName = "pedido_de_compra_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pedido_de_compra_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning order, required and lazily loaded; the selection and factor queries join through its
    // pedido_de_compra_id column to reach sucursal, estatus and fecha.
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    // Supplier is optional, unlike order and product, so this may be null on a persisted line.
    @JoinColumn(name = "proveedor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Proveedor proveedorId;
    // Creating and last-modifying users, both optional and lazy, paired with the fecha and
    // modificacion timestamps.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Price rows owned by PedidoDeCompraDetPrecio through its pedidoDeCompraDetId; only REFRESH
    // cascades, so persisting or removing this line leaves those rows untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pedidoDeCompraDetId", fetch = FetchType.LAZY)
    private List<PedidoDeCompraDetPrecio> pedidoDeCompraDetPrecioList;

    // Runs in the caller's EntityManager; the product is passed as a raw id, not as a Producto.
    public static boolean hasOperationByProducto(Integer prod, EntityManager manager) {
        Query query = manager.createNamedQuery("PedidoDeCompraDet.ntHasOperationByProducto");
        query.setParameter(1, prod);
        return ((Long) query.getSingleResult()) > 0;
    }

    /**
     * Obtiene los dos detalles mas recientes del producto.
     */
    public static List<PedidoDeCompraDet> findLastTwoByProducto(final Producto producto) 
            throws AppException {
        // Returns up to two lines, newest order first, and an empty list when the product has
        // none; unlike the first and last lookups it does not require a supplied quantity.
        return AppConfig.transactionRunner.execute(manager -> {
            Query query = manager.createNamedQuery("PedidoDeCompraDet.ntLastTwoByProducto");
            query.setParameter(1, producto.getId());
            return query.getResultList();
        });
    }

    public static PedidoDeCompraDet findLastByProducto(final Producto producto) 
            throws AppException {
        // Opens its own unit of work and delegates, so callers already holding an EntityManager
        // should use findLastByProductoIn instead.
        return AppConfig.transactionRunner.execute(manager -> findLastByProductoIn(producto, manager));
    }

    public static PedidoDeCompraDet findLastByProductoIn(Producto producto,
            EntityManager manager) {
        Query query = manager.createNamedQuery(
                "PedidoDeCompraDet.ntLastByProducto", PedidoDeCompraDet.class);
        query.setParameter(1, producto.getId());
        // The query is executed once to test for rows and again to fetch one; the limit 1 in
        // ntLastByProducto keeps getSingleResult from seeing several rows, and no supplied line
        // yields null.
        if(!query.getResultList().isEmpty()) {
            return (PedidoDeCompraDet) query.getSingleResult();
        }
        return null;
    }

    // Matches a line by order id and product; ntLastByPedidoDeCompraProducto has no ORDER BY, so
    // if one order holds the product more than once the database picks which row the limit 1
    // keeps.
    public static PedidoDeCompraDet findLastByPedidoAndProducto(Integer pedido,
            Producto producto,
            EntityManager manager) {
        Query query = manager.createNamedQuery(
                "PedidoDeCompraDet.ntLastByPedidoDeCompraProducto");
        query.setParameter(1, pedido);
        query.setParameter(2, producto.getId());
        if(!query.getResultList().isEmpty()) {
            return (PedidoDeCompraDet) query.getSingleResult();
        }
        return null;
    }

    // Mirror of findLastByProductoIn with ascending order, giving the supplied line with the
    // lowest pedido_de_compra_id, or null when there is none.
    public static PedidoDeCompraDet findFirstByProductoIn(Producto producto,
            EntityManager manager) throws AppException {
        Query query = manager.createNamedQuery(
                "PedidoDeCompraDet.ntFirstByProducto", PedidoDeCompraDet.class);
        query.setParameter(1, producto.getId());

        if (!query.getResultList().isEmpty()) {
            return (PedidoDeCompraDet) query.getSingleResult();
        }
        return null;
    }

    // Maps the row through the PedidoDeCompraDetRS result-set mapping and casts it to
    // PedidoDeCompraDetT, so the caller gets that type rather than a managed entity; null when the
    // id does not exist.
    public static PedidoDeCompraDetT findTrById(final Integer id) 
            throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            Query query = manager.createNamedQuery("PedidoDeCompraDet.trById");
            query.setParameter(1, id);
            if (!query.getResultList().isEmpty()) {
                return (PedidoDeCompraDetT) query.getSingleResult();
            }
            return null;
        });
    }

    public static PedidoDeCompraDet findById(final Integer id) 
            throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            // Same existence check then single fetch as the native lookups, returning null for an
            // unknown id.
            Query query = manager.createNamedQuery("PedidoDeCompraDet.findById");
            query.setParameter("id", id);
            if (!query.getResultList().isEmpty()) {
                return (PedidoDeCompraDet) query.getSingleResult();
            }
            return null;
        });
    }

    /**
     * Get the last factor used in the product
     */
    public static BigDecimal findFactorByProducto(final Producto producto)
            throws AppException {
        
        return AppConfig.transactionRunner.execute(manager -> {
            Query query = manager.createNamedQuery("PedidoDeCompraDet.ntFactorByProducto");
            query.setParameter(1, producto.getId());
            // getSingleResult throws NoResultException when the product has no lines, so unlike
            // the other lookups this one does not return null for an unused product.
            return (BigDecimal) query.getSingleResult();
        });
    }

    // Weighted average cost over supplied lines, rounded to 2 decimals in SQL: 10 units at 5.00
    // and 30 at 7.00 give (50 + 210) / 40 = 6.50.
    public static BigDecimal findAvgCostByProductoIn(Producto entity,
            EntityManager manager) {
        Query query = manager.createNamedQuery(
                "PedidoDeCompraDet.ntAvgCostByProducto");
        query.setParameter(1, entity.getId());
        // An aggregate without GROUP BY yields one row even when nothing matches, and then its
        // value is NULL, so the empty branch is not reached and the method returns null through
        // the cast in that case.
        if (!query.getResultList().isEmpty()) {
            return (BigDecimal) query.getSingleResult();
        }
        return null;
    }

    /**
     * Seleccion de lote en base a la configuracion de la sucursal.
     */
    public static List<PedidoDeCompraDet> findSelectionByProductoAndSucursal(
            final Producto producto,
            final Sucursal suc) 
    throws AppException {
 
        // Builds a native query over supplied lines of orders in the given branch for the product
        // itself and, when Factor links exist, for the related products at either end of the
        // factor, then orders and limits them by the branch settings.
        return AppConfig.transactionRunner.execute(manager -> {
            Factor padre, hijo;
            String ntSql;
            int i = 1;
            // padre is looked up by this product as destination and contributes its origin
            // product; hijo is looked up by it as origin and contributes its destination product.
            padre = Factor.findByProductoDestino(producto, manager);
            hijo = Factor.findByProductoOrigen(producto, manager);
            ntSql = "  select A.pedido_de_compra_id, A.*\n" +
"  from pedido_de_compra_det A join pedido_de_compra B\n" +
"                                on B.id = A.pedido_de_compra_id\n" +
" where A.cantidad_surtida > 0" +
"    and A.producto_id = ?" +
"    and B.sucursal_id = ? ";
            // Se agregan las entradas de los productos relacionados por factor
            if(padre != null) {
                ntSql += "   union all select A.pedido_de_compra_id, A.*\n" +
"  from pedido_de_compra_det A join pedido_de_compra B\n" +
"                                on B.id = A.pedido_de_compra_id\n" +
" where A.cantidad_surtida > 0" +
"    and A.producto_id = ?" +
"    and B.sucursal_id = ? ";
            }
            if(hijo != null) {
                ntSql += "   union all select A.pedido_de_compra_id, A.*\n" +
"  from pedido_de_compra_det A join pedido_de_compra B\n" +
"                                on B.id = A.pedido_de_compra_id\n" +
" where A.cantidad_surtida > 0" +
"    and A.producto_id = ?" +
"    and B.sucursal_id = ? ";
            }
            // Column 1 is the leading pedido_de_compra_id copy, so the combined UNION ALL rows are
            // ordered by order id as a whole, ascending unless the branch method is lifo.
            ntSql += " order by 1 ";
            if(suc.getMetodoSeleccionDePedido().equals("lifo")) {
                ntSql += " desc ";
            }
            // The row cap comes straight from the branch's entradasEnSeleccionDePedido setting and
            // applies to all branches together.
            ntSql += " limit " + suc.getEntradasEnSeleccionDePedido();
            Query query = manager.createNativeQuery(ntSql, PedidoDeCompraDet.class);        
            // Parameters are bound in the same order the branches were appended, two per branch;
            // with only padre present that is product, branch, padre product, branch, i.e.
            // positions 1 to 4.
            query.setParameter(i++, producto.getId());
            query.setParameter(i++, suc.getId());
            if(padre != null) {
                query.setParameter(i++, padre.getProductoId().getId());
                query.setParameter(i++, suc.getId());
            }
            if(hijo != null) {
                query.setParameter(i++, hijo.getProductoDestinoId().getId());
                query.setParameter(i++, suc.getId());
            }
            return query.getResultList();
        });
        
    }

    /**
     * Constructor por defecto.
     */
    public PedidoDeCompraDet() {
    }

    /**
     * Construye la instancia con solo su identificador.
     * @param id 
     */
    public PedidoDeCompraDet(Integer id) {
        this.id = id;
    }

    // Sets exactly the columns mapped as non-optional apart from the order and product links,
    // which still have to be set before persisting.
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

    public BigDecimal getFactor() {
        return factor;
    }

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

    // Derived only from id, so every unsaved instance hashes to 0 and the hash changes once the
    // generator assigns an id; keep entities out of hash sets across persist.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraDet)) {
            return false;
        }
        PedidoDeCompraDet other = (PedidoDeCompraDet) object;
        // Equality compares ids only; two instances whose ids are both null fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraDet[ id=" + id + " ]";
    }

    /**
     * Get cantidad * precio.
     * @return 
     */
    public BigDecimal getSubTotal() {
        // Supplied quantity times cost rounded HALF_UP to 2 decimals, e.g. 3 × 12.345 = 37.035
        // gives 37.04; if either value is null the subtotal is zero.
        BigDecimal b = null;
        if(cantidadSurtida != null && precioCosto != null) {
            b = cantidadSurtida.multiply(precioCosto);
            b = b.setScale(2, RoundingMode.HALF_UP);
        } else {
            b = BigDecimal.ZERO;
        }
        return b;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getAmount() {
        // Always throws, so through Line no amount is available; quantities must be read with
        // getCantidadPedida or getCantidadSurtida.
        throw new UnsupportedOperationException("must call the right quantity");
    }
}
