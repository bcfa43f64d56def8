/*
 * Maps rows of inventario_det, each holding a cantidad under one inventario row and optionally
 * linked to a purchase-order, transfer, revision or production detail and to a factor. Finders
 * that take an EntityManager run a named native query in the caller's context. The others get one
 * through TransactionRunner.defaultTemplate and an EntityManagerCallback. The two finders that
 * take a sucursal build their SQL at run time, taking sort direction and row limit from that
 * sucursal's settings. Instances compare and hash by id alone, and toString labels a row by
 * whichever source link is set.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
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

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * ISOLATED cache isolation keeps these entities out of EclipseLink's shared cache, so reads are
 * not answered from copies cached by other sessions.
 */
@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "inventario_det")
@XmlRootElement
@NamedQueries({
    // These JPQL queries bind named parameters and test plain equality, so findByFecha and
    // findByModificacion match only the exact timestamp.
    @NamedQuery(name = "InventarioDet.findAll", query = "SELECT i FROM InventarioDet i"),
    @NamedQuery(name = "InventarioDet.findByCantidad", query = "SELECT i FROM InventarioDet i WHERE i.cantidad = :cantidad"),
    @NamedQuery(name = "InventarioDet.findById", query = "SELECT i FROM InventarioDet i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioDet.findByFecha", query = "SELECT i FROM InventarioDet i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioDet.findByModificacion", query = "SELECT i FROM InventarioDet i WHERE i.modificacion = :modificacion")})
@NamedNativeQueries(
    {
        // ntByInventario has no factor_id filter, so it returns every detail of one inventario,
        // factor-linked ones included, in id order. The other native queries keyed by a source
        // detail keep only rows whose factor_id is null.
        @NamedNativeQuery(
            name = "InventarioDet.ntByInventario"
            , query = "" +
            "  select * " +
            "  from inventario_det " +
            " where inventario_id = ? " +
            " order by id "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByPedidoDeCompraDet"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and pedido_de_compra_det_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByTraspasoDet"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and traspaso_det_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByInventarioRevisionDet"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and inventario_revision_det_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByProduccionDet"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and produccion_det_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByPedidoDeCompraDetInventario"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and pedido_de_compra_det_id = ? " +
            "  and inventario_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByTraspasoDetInventario"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and traspaso_det_id = ? " +
            "  and inventario_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByInventarioRevisionDetInventario"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and inventario_revision_det_id = ? " +
            "  and inventario_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.ntByProduccionDetInventario"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where factor_id is null " +
            "  and produccion_det_id = ? " +
            "  and inventario_id = ? "
            , resultClass = InventarioDet.class
        ),
        @NamedNativeQuery(
            name = "InventarioDet.trById"
            , query = "" +
            "select * " +
            " from inventario_det " +
            "where id = ? "
            , resultSetMapping = "InventarioDetRS"
        )
    }
)
public class InventarioDet implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Obtiene los detalles de inventario con existencia de un pedido de compra,
     * producto y almacen, limitados y ordenados segun la sucursal.
     */
    public static List<InventarioDet> findByPedidoDeCompraLifoFifo(
            PedidoDeCompra pedidoDeCompra
            , Producto producto
            , Almacen almacen
            , Sucursal sucursal
    ) throws DataAccessException {
        return (List<InventarioDet>) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) (EntityManager em) -> {
            // Only rows with cantidad above zero qualify. The joins keep details whose inventario
            // matches the product and warehouse and whose purchase-order detail belongs to the
            // given order. Rows sort by order id, then elaboracion, then caducidad.
            String sql = 
                " select A.* " +
                "  from inventario_det A join inventario B " +
                "                          on B.id = A.inventario_id " +
                "                        join pedido_de_compra_det C " +
                "                          on C.id = A.pedido_de_compra_det_id " +
                " where A.cantidad > 0 " +
                "   and B.producto_id = ? " +
                "   and B.almacen_id = ? " +
                "   and C.pedido_de_compra_id = ? " +
                " order by C.pedido_de_compra_id, A.elaboracion, A.caducidad ";

            // LIFO invierte el orden
            if (sucursal.getMetodoSeleccionDePedido().equals("lifo")) {
                // Appending desc reverses only the last sort key, caducidad; pedido_de_compra_id
                // and elaboracion stay ascending. Any other value, including a different letter
                // case, keeps ascending order. getMetodoSeleccionDePedido must not return null, or
                // equals throws NullPointerException.
                sql += " desc ";
            }

            // For example, with metodo lifo and 3 entradas the statement ends in "A.caducidad desc
            // limit 3", so at most three rows come back.
            Query query;
            // The row limit is concatenated into the SQL text, so it is not bound as a parameter.
            // getEntradasEnSeleccionDePedido must produce valid SQL text after "limit".
            query = em.createNativeQuery(
                    sql + " limit " + sucursal.getEntradasEnSeleccionDePedido()
                    , InventarioDet.class
            );
            
            // Positional indexes follow the order of the ? marks in the SQL: 1 producto, 2
            // almacen, 3 pedido de compra.
            query.setParameter(1, producto.getId());
            query.setParameter(2, almacen.getId());
            query.setParameter(3, pedidoDeCompra.getId());

            // getResultList yields an empty list, not null, when nothing matches.
            return (List<InventarioDet>)query.getResultList();
        });
    }

    /**
     * Obtiene los detalles de inventario con existencia de un producto y almacen,
     * agrupados por inventario y pedido de compra
     */
    public static List<InventarioDet> findGroupedByProductoAlmacen(
            Producto producto
            , Almacen almacen
            , Sucursal sucursal
    ) throws DataAccessException {
        return (List<InventarioDet>) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) (EntityManager em) -> {
            // Collapses matching details into one row per inventario and purchase order. cantidad
            // is the group sum and every other column takes the group maximum, so the returned id
            // is the highest detail id in the group. lote, caducidad and elaboracion come back
            // null. Only orders with bloquear false and details with cantidad above zero count,
            // and details with no purchase-order detail are dropped by the inner joins. Example:
            // details of 5 and 3 in the same inventario and order yield one InventarioDet with
            // cantidad 8. ORDER BY 6 is the sixth select item, max(A.fecha).
            String sql = 
                "  select A.inventario_id, C.pedido_de_compra_id, sum(A.cantidad) cantidad, max(A.id) id, max(A.crea_uid) crea_uid,\n" +
                "        max(A.fecha) fecha, max(A.modifica_uid) modifica_uid, max(A.modificacion) modificacion,\n" +
                "        max(A.pedido_de_compra_det_id) pedido_de_compra_det_id,\n" +
                "        max(A.conversion_id) conversion_id,\n" +
                "        max(A.produccion_det_id) producccion_det_id,\n" +
                "        max(A.traspaso_det_id) traspaso_det_id, null lote, null caducidad, null elaboracion\n" +
                "        \n" +
                "   from inventario_det A join inventario B                           \n" +
                "                           on B.id = A.inventario_id                         \n" +
                "                         join pedido_de_compra_det C                           \n" +
                "                           on C.id = A.pedido_de_compra_det_id  \n" +
                "                         join pedido_de_compra D                            " +
                "on D.id = C.pedido_de_compra_id   " +
                "where D.bloquear = false     " +
                "and A.cantidad > 0    \n" +
                "    and B.producto_id = ?\n" +
                "    and B.almacen_id = ?\n" +
                "  group by A.inventario_id, C.pedido_de_compra_id\n" +
                " order by 6 ";

            // LIFO invierte el orden
            if (sucursal.getMetodoSeleccionDePedido().equals("lifo")) {
                // desc applies to the single sort key, so groups with the latest max(fecha) come
                // first.
                sql += " desc ";
            }

            // Only two parameters are bound here, producto then almacen, and the limit caps the
            // number of groups, not of underlying details.
            Query query = em.createNativeQuery(sql + " limit " + sucursal.getEntradasEnSeleccionDePedido(), InventarioDet.class);
            
            query.setParameter(1, producto.getId());
            query.setParameter(2, almacen.getId());

            return (List<InventarioDet>)query.getResultList();
        });
    }

    /**
     * Obtiene los detalles de un inventario
     */
    static public List<InventarioDet> findByInventario(Inventario inventario, EntityManager em) {
        // Runs in the caller's EntityManager and transaction. The inventario must already have an
        // id, since only getId is bound.
        Query query;
        query = em.createNamedQuery("InventarioDet.ntByInventario");
        query.setParameter(1, inventario.getId());
        return (List<InventarioDet>)query.getResultList();

    }

    /**
     * Busca y obtiene el primer detalle de inventario a partir de un detalle 
     * de pedido de compra
     */
    static public InventarioDet findFirstByPedidoDeCompraDet(
        PedidoDeCompraDet cxpDet
        , EntityManager em
    ) {
        // The query executes twice: getResultList checks for any match, then getSingleResult
        // fetches it. Null is returned when no unfactored row matches. With two or more matching
        // rows getSingleResult throws NonUniqueResultException, so callers depend on at most one
        // unfactored detail per purchase-order detail.
        Query query;
        query = em.createNamedQuery("InventarioDet.ntByPedidoDeCompraDet");
        query.setParameter(1, cxpDet.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Busca y obtiene el primer detalle de inventario a partir de un detalle 
     * de pedido de compra
     */
    static public InventarioDet findOneByPedidoDeCompraDet(PedidoDeCompraDet ordenDeCompraDet)
    throws DataAccessException
    {
        // Wraps findFirstByPedidoDeCompraDet in the default template so callers without an
        // EntityManager can use it. The result is null under the same conditions.
        return (InventarioDet) TransactionRunner.defaultTemplate.execute(
            (EntityManagerCallback) (EntityManager em) -> {
                return findFirstByPedidoDeCompraDet(ordenDeCompraDet, em);
            }
        );
            
    }

    /**
     * Obtiene el primer detalle de inventario relacionado a un detalle de 
     * traspaso.
     */
    static public InventarioDet findFirstByTraspasoDet(
        TraspasoDet traspasoDet
        , EntityManager em
    ) {
        Query query;
        // Same check-then-fetch pattern as findFirstByPedidoDeCompraDet, keyed by traspaso_det_id:
        // null on no match, an exception on several.
        query = em.createNamedQuery("InventarioDet.ntByTraspasoDet");
        query.setParameter(1, traspasoDet.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado a un detalle de 
     * revision de inventario.
     */
    static public InventarioDet findFirstByInventarioRevisionDet(
        InventarioRevisionDet inventarioRevisionDet
        , EntityManager em
    ) {
        Query query;
        // Same pattern keyed by inventario_revision_det_id, limited to rows with no factor.
        query = em.createNamedQuery("InventarioDet.ntByInventarioRevisionDet");
        query.setParameter(1, inventarioRevisionDet.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado a un detalle de 
     * produccion
     */
    static public InventarioDet findFirstByProduccionDet(
        ProduccionDet produccionDet
        , EntityManager em
    ) {
        Query query;
        // Same pattern keyed by produccion_det_id, limited to rows with no factor.
        query = em.createNamedQuery("InventarioDet.ntByProduccionDet");
        query.setParameter(1, produccionDet.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado con un inventario y un 
     * detalle de pedido de compra
     */
    static public InventarioDet findFirstByPedidoDeCompraDetAndInventario(
        PedidoDeCompraDet cxpDet
        , Inventario inventario
        , EntityManager em
    ) {
        Query query;
        // Parameter 1 is the purchase-order detail id and 2 the inventario id, narrowing the match
        // to one inventario. Null and multi-row behaviour match the single-key finders.
        query = em.createNamedQuery("InventarioDet.ntByPedidoDeCompraDetInventario");
        query.setParameter(1, cxpDet.getId());
        query.setParameter(2, inventario.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado con un inventario y un 
     * detalle de traspaso
     */
    static public InventarioDet findFirstByTraspasoDetAndInventario(
        TraspasoDet traspasoDet
        , Inventario inventario
        , EntityManager em
    ) {
        Query query;
        // Parameter 1 is the transfer detail id and 2 the inventario id; same null and multi-row
        // behaviour.
        query = em.createNamedQuery("InventarioDet.ntByTraspasoDetInventario");
        query.setParameter(1, traspasoDet.getId());
        query.setParameter(2, inventario.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado con un inventario y un 
     * detalle de revision de inventario
     */
    static public InventarioDet findFirstByInventarioRevisionDetAndInventario(
        InventarioRevisionDet inventarioRevisionDet
        , Inventario inventario
        , EntityManager em
    ) {
        Query query;
        // Parameter 1 is the revision detail id and 2 the inventario id; same null and multi-row
        // behaviour.
        query = em.createNamedQuery("InventarioDet.ntByInventarioRevisionDetInventario");
        query.setParameter(1, inventarioRevisionDet.getId());
        query.setParameter(2, inventario.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }

    /**
     * Obtiene el primer detalle de inventario relacionado con un inventario y un 
     * detalle de produccion
     */
    static public InventarioDet findFirstByProduccionDetAndInventario(
        ProduccionDet produccionDet
        , Inventario inventario
        , EntityManager em
    ) {
        Query query;
        // Parameter 1 is the production detail id and 2 the inventario id; same null and multi-row
        // behaviour.
        query = em.createNamedQuery("InventarioDet.ntByProduccionDetInventario");
        query.setParameter(1, produccionDet.getId());
        query.setParameter(2, inventario.getId());
        if (!query.getResultList().isEmpty()) {
            return (InventarioDet)query.getSingleResult();
        }

        return null;
    }
    
    // elaboracion and caducidad are sort keys in findByPedidoDeCompraLifoFifo, and the grouped
    // finder returns them as null.
    @Column(name = "elaboracion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date elaboracion;
    
    @Column(name = "lote")
    private String lote;
    
    @Column(name = "caducidad")
    @Temporal(TemporalType.TIMESTAMP)
    private Date caducidad;
    
    // Required on insert. Both sucursal-driven finders skip rows where it is zero or negative.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // allocationSize 1 makes each persisted detail take its own value from inventario_det_seq,
    // with no block of ids reserved in memory.
    @SequenceGenerator(name = "inventario_det_seq", sequenceName = "inventario_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "inventario_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required owning link to the inventario row. The finders bind its id through
    // inventario.getId().
    @JoinColumn(name = "inventario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Inventario inventarioId;
    // Source links checked by the per-source finders. toString reads them in the order pedido,
    // revision, traspaso, produccion.
    @JoinColumn(name = "pedido_de_compra_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompraDet pedidoDeCompraDetId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "produccion_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private ProduccionDet produccionDet;
    @JoinColumn(name = "inventario_revision_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioRevisionDet inventarioRevisionDet;
    @JoinColumn(name = "traspaso_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private TraspasoDet traspasoDet;

    // JPA needs the no-argument constructor to build instances from query rows.
    public InventarioDet() {
    }

    public InventarioDet(Integer id) {
        this.id = id;
    }

    // Sets only the id and the required cantidad. The inventario link, also required, must be set
    // before persisting.
    public InventarioDet(Integer id, BigDecimal cantidad) {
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

    public Inventario getInventarioId() {
        return inventarioId;
    }

    public void setInventarioId(Inventario inventarioId) {
        this.inventarioId = inventarioId;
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

    @Override
    public int hashCode() {
        // Returns the id's hash, or 0 while id is unset. An instance added to a hash set before
        // the sequence assigns its id stays filed under 0 after the id changes.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioDet)) {
            return false;
        }
        InventarioDet other = (InventarioDet) object;
        // Two instances with null ids compare equal; otherwise the ids must be equal. instanceof
        // also makes a null argument return false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the parent document id of the first set link, for example "Pedido:42" when a
        // purchase-order detail is linked. Reading these lazy links can load them from the
        // database. With no link set it prints the id, which must then be non-null.
        String r;
        if (pedidoDeCompraDetId != null) {
            r = "Pedido:" + pedidoDeCompraDetId.getPedidoDeCompraId().getId();
        } else if (inventarioRevisionDet != null) {
            r = "Revision:" + inventarioRevisionDet.getInventarioRevisionId().getId();
        } else if (traspasoDet != null) {
            r = "Traspaso:" + traspasoDet.getTraspasoId().getId();
        } else if (produccionDet != null) {
            r = "Produccion:" + produccionDet.getProduccionId().getId();
        } else {
            r = id.toString();
        }
        return r;
    }

    public PedidoDeCompraDet getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    public void setPedidoDeCompraDetId(PedidoDeCompraDet pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
    }

    public ProduccionDet getProduccionDet() {
        return produccionDet;
    }

    public void setProduccionDet(ProduccionDet produccionDet) {
        this.produccionDet = produccionDet;
    }

    public InventarioRevisionDet getInventarioRevisionDet() {
        return inventarioRevisionDet;
    }

    public void setInventarioRevisionDet(InventarioRevisionDet inventarioRevisionDet) {
        this.inventarioRevisionDet = inventarioRevisionDet;
    }

    public TraspasoDet getTraspasoDet() {
        return traspasoDet;
    }

    public void setTraspasoDet(TraspasoDet traspasoDet) {
        this.traspasoDet = traspasoDet;
    }
    // A non-null factor keeps the row out of every native finder keyed by a source detail.
    @JoinColumn(name = "factor_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Factor factorId;

    public Date getElaboracion() {
        return elaboracion;
    }

    public void setElaboracion(Date elaboracion) {
        this.elaboracion = elaboracion;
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

    public Factor getFactorId() {
        return factorId;
    }

    public void setFactorId(Factor idFactor) {
        this.factorId = idFactor;
    }
    
}
