/*
 * Maps one row of the inventario_det table: a quantity entry held under an Inventario and
 * optionally tied to a purchase-order line, a transfer line, a revision line or a production line.
 * The static finders that take an EntityManager run a named native query in the caller's
 * persistence context. The finders without one run through AppConfig.transactionRunner, which
 * hands an EntityManager to the lambda. The single-row finders return null when nothing matches
 * and otherwise expect exactly one row, while findSeleccionDePedido builds its SQL at run time to
 * pick a product's entries in a warehouse in the order the branch configures. Identity, hashing
 * and equality rest solely on the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * The ISOLATED cache setting keeps these instances out of EclipseLink's shared cache, so each
 * persistence context reads them from the database instead of reusing objects cached for another.
 */
@Entity
@Cache(isolation = CacheIsolationType.ISOLATED)
@Table(name = "inventario_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters one field by equality and binds a named parameter, whereas the
    // native queries below bind positional parameters in the order the finders call setParameter.
    @NamedQuery(name = "InventarioDet.findAll", query = "SELECT i FROM InventarioDet i"),
    @NamedQuery(name = "InventarioDet.findByCantidad", query = "SELECT i FROM InventarioDet i WHERE i.cantidad = :cantidad"),
    @NamedQuery(name = "InventarioDet.findById", query = "SELECT i FROM InventarioDet i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioDet.findByFecha", query = "SELECT i FROM InventarioDet i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioDet.findByModificacion", query = "SELECT i FROM InventarioDet i WHERE i.modificacion = :modificacion")})
@NamedNativeQueries({
    // Every native query here selects whole inventario_det rows. The first lists one inventory's
    // entries in id order. The next ones look up an entry by a source line alone or by a source
    // line plus an inventory. trById maps its row through the result-set mapping named
    // InventarioDetRS instead of the entity class.
    @NamedNativeQuery(name = "InventarioDet.ntByInventario",
            query = "  select *"
                    + "   from inventario_det"
                    + "  where inventario_id = ?"
                    + "  order by id ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByPedidoDeCompraDet",
            query = "select *"
                    + "  from inventario_det"
                    + " where pedido_de_compra_det_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByTraspasoDet",
            query = "select *"
                    + "  from inventario_det"
                    + " where traspaso_det_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByInventarioRevisionDet",
            query = "select *"
                    + "  from inventario_det"
                    + " where inventario_revision_det_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByProduccionDet",
            query = "select *"
                    + "  from inventario_det"
                    + " where produccion_det_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByPedidoDeCompraDetInventario",
            query = "select *"
                    + "  from inventario_det"
                    + " where pedido_de_compra_det_id = ?"
                    + "   and inventario_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByTraspasoDetInventario",
            query = "select *"
                    + "  from inventario_det"
                    + " where traspaso_det_id = ?"
                    + "   and inventario_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByInventarioRevisionDetInventario",
            query = "select *"
                    + "  from inventario_det"
                    + " where inventario_revision_det_id = ?"
                    + "   and inventario_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.ntByProduccionDetInventario",
            query = "select *"
                    + "  from inventario_det"
                    + " where produccion_det_id = ?"
                    + "   and inventario_id = ? ",
            resultClass = InventarioDet.class),
    @NamedNativeQuery(name = "InventarioDet.trById",
            query = "select *"
                    + "  from inventario_det"
                    + " where id = ? ",
            resultSetMapping = "InventarioDetRS")
})
public class InventarioDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Required quantity column; findSeleccionDePedido only returns entries whose cantidad is above
    // zero.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;

    // Returns up to the branch's configured number of positive-quantity entries for a product in a
    // warehouse, running in its own unit of work. Each entry is joined to its inventory so the
    // filter can reach producto_id and almacen_id.
    public static List<InventarioDet> findSeleccionDePedido(Producto producto, Almacen almacen, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            String sql = " select A.* "
                    + "  from inventario_det A join inventario B "
                    + "                          on B.id = A.inventario_id "
                    + " where A.cantidad > 0 "
                    + "   and B.producto_id = ? "
                    + "   and B.almacen_id = ? ";
            // Entries are sorted oldest fecha first by default, which gives first-in-first-out
            // picking.
            sql += " order by A.fecha ";
            // Only the exact string lifo flips the sort to newest first, and any other value keeps
            // ascending order. A null method throws NullPointerException because equals is called
            // on it.
            if (sucursal.getMetodoSeleccionDePedido().equals("lifo")) {
                sql += " desc ";
            }
            // The row cap is appended as text from the branch setting; for example, a lifo branch
            // with 3 entries ends the statement with order by A.fecha desc limit 3.
            sql += " limit " + sucursal.getEntradasEnSeleccionDePedido();
            // Passing InventarioDet.class makes the provider build managed InventarioDet entities
            // from the A.* columns.
            Query query = em.createNativeQuery(sql, InventarioDet.class);
            // Parameter 1 is the product and parameter 2 the warehouse, matching the order of the
            // placeholders in the where clause.
            query.setParameter(1, producto.getId());
            query.setParameter(2, almacen.getId());
            return query.getResultList();
        });
    }

    // Uses the caller's EntityManager and transaction, and returns an empty list for an inventory
    // with no entries.
    public static List<InventarioDet> findByInventario(Inventario inventario, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByInventario");
        query.setParameter(1, inventario.getId());
        return query.getResultList();
    }

    // Returns null when no entry references the purchase-order line. Otherwise the query runs a
    // second time through getSingleResult, which throws NonUniqueResultException if more than one
    // entry matches.
    public static InventarioDet findByPedidoDeCompraDet(PedidoDeCompraDet pedidoDeCompraDet, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByPedidoDeCompraDet");
        query.setParameter(1, pedidoDeCompraDet.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Opens its own unit of work through AppConfig.transactionRunner and delegates to the
    // EntityManager overload, so the null-when-absent rule is the same.
    public static InventarioDet findByPedidoDeCompraDet(PedidoDeCompraDet pedidoDeCompraDet) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            return findByPedidoDeCompraDet(pedidoDeCompraDet, em);
        });
    }

    // Same null-or-single pattern as findByPedidoDeCompraDet, keyed on the transfer line's id.
    public static InventarioDet findByTraspasoDet(TraspasoDet traspasoDet, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByTraspasoDet");
        query.setParameter(1, traspasoDet.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Same null-or-single pattern, keyed on the revision line's id.
    public static InventarioDet findByInventarioRevisionDet(InventarioRevisionDet inventarioRevisionDet, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByInventarioRevisionDet");
        query.setParameter(1, inventarioRevisionDet.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Same null-or-single pattern, keyed on the production line's id.
    public static InventarioDet findByProduccionDet(ProduccionDet produccionDet, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByProduccionDet");
        query.setParameter(1, produccionDet.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Narrows the purchase-order lookup to one inventory: parameter 1 is the line id and parameter
    // 2 the inventory id. A pair with no matching entry returns null.
    public static InventarioDet findByPedidoDeCompraDetInventario(PedidoDeCompraDet pedidoDeCompraDet, Inventario inventario, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByPedidoDeCompraDetInventario");
        query.setParameter(1, pedidoDeCompraDet.getId());
        query.setParameter(2, inventario.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Transfer-line lookup narrowed to one inventory, with the same parameter order and null rule
    // as findByPedidoDeCompraDetInventario.
    public static InventarioDet findByTraspasoDetInventario(TraspasoDet traspasoDet, Inventario inventario, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByTraspasoDetInventario");
        query.setParameter(1, traspasoDet.getId());
        query.setParameter(2, inventario.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Revision-line lookup narrowed to one inventory, with the line id first and the inventory id
    // second.
    public static InventarioDet findByInventarioRevisionDetInventario(InventarioRevisionDet inventarioRevisionDet, Inventario inventario, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByInventarioRevisionDetInventario");
        query.setParameter(1, inventarioRevisionDet.getId());
        query.setParameter(2, inventario.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Production-line lookup narrowed to one inventory, with the line id first and the inventory
    // id second.
    public static InventarioDet findByProduccionDetInventario(ProduccionDet produccionDet, Inventario inventario, EntityManager em) {
        Query query = em.createNamedQuery("InventarioDet.ntByProduccionDetInventario");
        query.setParameter(1, produccionDet.getId());
        query.setParameter(2, inventario.getId());
        if (query.getResultList().isEmpty()) {
            return null;
        }
        return (InventarioDet) query.getSingleResult();
    }

    // Primary key assigned by the provider at persist time through the generator named
    // inventario_det_seq. It is null on a new instance unless set through a constructor or setId,
    // and hashCode, equals and the fallback of toString all read it.
    @SequenceGenerator(name = "inventario_det_seq", sequenceName = "inventario_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "inventario_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Timestamp of the entry; findSeleccionDePedido sorts on this column to decide which entries
    // come first.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning inventory, required and fetched lazily; the join in findSeleccionDePedido reaches
    // producto_id and almacen_id through this column.
    @JoinColumn(name = "inventario_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Inventario inventarioId;
    // The four optional source links starting here are the columns the native finders search by,
    // and toString checks them in the order purchase order, revision, transfer, production.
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

    public InventarioDet() {
    }

    public InventarioDet(Integer id) {
        this.id = id;
    }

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

    // Returns the Inventario entity held in the field named inventarioId, not its key.
    public Inventario getInventario() {
        return inventarioId;
    }

    public void setInventario(Inventario inventarioId) {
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
        // The hash is the id's hash, or 0 while the id is null. An instance added to a hash-based
        // collection before it gets an id therefore changes its hash once the id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InventarioDet)) {
            return false;
        }
        InventarioDet other = (InventarioDet) object;
        // Two instances with null ids compare equal because neither branch of the condition fires.
        // An instance with a null id never equals one that has an id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String result;
        // Labels the entry by the first source link that is set and prints that parent document's
        // id; for example, an entry with only a transfer line whose transfer has id 42 prints
        // Traspaso:42. Following these lazy links may load them from the database. With no link
        // set the entry's own id is printed, which throws NullPointerException when that id is
        // null.
        if (getPedidoDeCompraDet() != null) {
            result = "Pedido:" + getPedidoDeCompraDet().getPedidoDeCompraId().getId();
        } else if (getInventarioRevisionDet() != null) {
            result = "Revision:" + getInventarioRevisionDet().getInventarioRevision().getId();
        } else if (getTraspasoDet() != null) {
            result = "Traspaso:" + getTraspasoDet().getTraspasoId().getId();
        } else if (getProduccionDet() != null) {
            result = "Produccion:" + getProduccionDet().getProduccionId().getId();
        } else {
            result = this.id.toString();
        }
        return result;
    }

    // The property is exposed as pedidoDeCompraDet while the backing field is named
    // pedidoDeCompraDetId.
    public PedidoDeCompraDet getPedidoDeCompraDet() {
        return pedidoDeCompraDetId;
    }

    public void setPedidoDeCompraDet(PedidoDeCompraDet pedidoDeCompraDetId) {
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

}
