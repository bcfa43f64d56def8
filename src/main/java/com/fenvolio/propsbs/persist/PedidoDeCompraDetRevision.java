/*
 * Records the per-product check of a purchase order: amounts, weights, factor, a reviewed flag and
 * a note for each row. Unlike finders that take an EntityManager from the caller, each static
 * finder here passes a lambda to TransactionRunner.defaultTemplate.execute, which supplies the
 * EntityManager, and returns the lambda's result. One finder returns the raw rows in product-name
 * order. The other two group rows by product into ItemSummary objects through the PurchaseCheckRS
 * mapping, adding the quantity supplied on the order's detail lines. The transient cantidadSurtida
 * is never filled by these finders.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.purchase.ItemSummary;
import com.fenvolio.propsbs.transaction.TransactionRunner;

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
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No cache isolation is declared, so instances follow the persistence unit's default caching.
 */
@Entity
@Table(name = "pedido_de_compra_det_revision")
@XmlRootElement
@NamedQueries({
    // These JPQL queries bind named parameters such as :cantidad and test plain equality on one
    // column each.
    @NamedQuery(name = "PedidoDeCompraDetRevision.findAll", query = "SELECT p FROM PedidoDeCompraDetRevision p"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByCantidad", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.cantidad = :cantidad"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByPeso", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.peso = :peso"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByLimpio", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.limpio = :limpio"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByFactor", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.factor = :factor"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByRevisar", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.revisar = :revisar"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findById", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.id = :id"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByFecha", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PedidoDeCompraDetRevision.findByModificacion", query = "SELECT p FROM PedidoDeCompraDetRevision p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    // ntByPedidoDeCompra joins producto only to order rows by product name, then by unit. The two
    // check queries sum cantidad, peso, limpio and revisar, and average factor rounded to 2
    // places. The left-joined subquery first sums cantidad_surtida per order and product, so each
    // revision row meets at most one detail row and the revision sums are not multiplied. A
    // product with no detail lines gets a null cantidad_surtida. For example, revision rows with
    // cantidad 3 and 5 and factor 1.10 and 1.30 give cantidad 8 and factor 1.20.
    @NamedNativeQuery(name="PedidoDeCompraDetRevision.ntByPedidoDeCompra",
            query=" "
                    + " select A.* "
                    + "  from pedido_de_compra_det_revision A join producto B                             on B.id = A.producto_id "
                    + " where A.pedido_de_compra_id = ? "
                    + " order by B.nombre, B.unidad_m ",
            resultClass = PedidoDeCompraDetRevision.class
    ),
    @NamedNativeQuery(name="PedidoDeCompraDetRevision.ntCheckByProductoPedidoDeCompra",
            query=" "
                    + " select A.producto_id,\n"
                    + "       C.clave,\n"
                    + "       C.nombre,\n"
                    + "       sum(A.cantidad) cantidad, \n"
                    + "       sum(A.peso) peso, \n"
                    + "       sum(A.limpio) limpio, \n"
                    + "       round(avg(A.factor), 2) factor,\n"
                    + "       sum(A.revisar) revisar,\n"
                    + "       B.cantidad_surtida\n"
                    + "  from pedido_de_compra_det_revision A   left join (select pedido_de_compra_id,                     producto_id,                     sum(cantidad_surtida) cantidad_surtida                from pedido_de_compra_det\n"
                    + "              group by pedido_de_compra_id, producto_id) B on B.pedido_de_compra_id = A.pedido_de_compra_id                                                           and B.producto_id = A.producto_id\n"
                    + "  join producto C on C.id = A.producto_id\n"
                    + " where A.producto_id = ?\n"
                    + "   and A.pedido_de_compra_id = ?\n"
                    + " group by A.producto_id, C.clave, C.nombre, B.cantidad_surtida\n",
            resultSetMapping="PurchaseCheckRS"
    ),
    @NamedNativeQuery(name="PedidoDeCompraDetRevision.ntCheckByPedidoDeCompra",
            query=" "
                    + " select A.producto_id,\n"
                    + "       C.clave,\n"
                    + "       C.nombre,\n"
                    + "       sum(A.cantidad) cantidad, \n"
                    + "       sum(A.peso) peso, \n"
                    + "       sum(A.limpio) limpio, \n"
                    + "       round(avg(A.factor), 2) factor,\n"
                    + "       sum(A.revisar) revisar,\n"
                    + "       B.cantidad_surtida\n"
                    + "  from pedido_de_compra_det_revision A   left join (select pedido_de_compra_id,                     producto_id,                     sum(cantidad_surtida) cantidad_surtida\n"
                    + "               from pedido_de_compra_det\n"
                    + "              group by pedido_de_compra_id, producto_id) B  on B.pedido_de_compra_id = A.pedido_de_compra_id                                                            and B.producto_id = A.producto_id   join producto C on C.id = A.producto_id\n"
                    + " where A.pedido_de_compra_id = ?\n"
                    + " group by A.producto_id, C.clave, C.nombre, B.cantidad_surtida\n",
            resultSetMapping="PurchaseCheckRS"
    )
})
@SqlResultSetMappings({
    // Columns are matched by alias and passed to ItemSummary's constructor in the nine-column
    // order listed here. Changing a query alias without changing this mapping breaks the mapping.
    @SqlResultSetMapping(
            name = "PurchaseCheckRS",
            classes = {
                @ConstructorResult(
                        targetClass = ItemSummary.class, 
                        columns = {
                            @ColumnResult(name = "producto_id", type=Integer.class),
                            @ColumnResult(name = "clave", type=String.class),
                            @ColumnResult(name = "nombre", type=String.class),
                            @ColumnResult(name = "cantidad", type=BigDecimal.class),
                            @ColumnResult(name = "peso", type=BigDecimal.class),
                            @ColumnResult(name = "limpio", type=BigDecimal.class),
                            @ColumnResult(name = "factor", type=BigDecimal.class),
                            @ColumnResult(name = "revisar", type=BigDecimal.class),
                            @ColumnResult(name = "cantidad_surtida", type=BigDecimal.class)
                        }
                )
            }
    )
})
public class PedidoDeCompraDetRevision implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "peso")
    private BigDecimal peso;
    // The check queries read neither tara nor taraUnica; they are stored and returned only through
    // the entity.
    @Column(name = "tara")
    private BigDecimal tara;
    @Column(name = "tara_unica")
    private BigDecimal taraUnica;
    @Column(name = "limpio")
    private BigDecimal limpio;
    @Column(name = "factor")
    private BigDecimal factor;
    @Column(name = "revisar")
    private BigDecimal revisar;
    // Ids are drawn one at a time from the sequence pedido_de_compra_det_seq and stay null until
    // the entity is persisted and flushed.
    @SequenceGenerator(name = "pedido_de_compra_det_seq", sequenceName = "pedido_de_compra_det_seq", allocationSize = 1)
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
    // The purchase order link is optional, but every finder filters on pedido_de_compra_id, so
    // rows without an order are never returned by them.
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // As a Boolean, revisado can be null as well as true or false.
    @Column(name = "revisado")
    private Boolean revisado;
    @Column(name = "observacion")
    private String observacion;
    // Marked @Transient, so it is neither stored nor loaded; it stays null unless a caller sets
    // it.
    @Transient
    private BigDecimal cantidadSurtida;
    
    /* ntByPedidoDeCompra */
    public static List<PedidoDeCompraDetRevision> findAllByPedidoDeCompra(PedidoDeCompra pC)
                                    throws DataAccessException {
        List<PedidoDeCompraDetRevision> list;
        // The raw List returned by execute is cast without checks. Its elements are entities
        // because the query declares resultClass.
        list = (List<PedidoDeCompraDetRevision>) TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    Query query = em.createNamedQuery("PedidoDeCompraDetRevision.ntByPedidoDeCompra");
                    // A null pC throws NullPointerException inside the lambda.
                    query.setParameter(1, pC.getId());
                    return query.getResultList();
                }
        );
        return list;
    }
    
    /* ntCheckByProductoPedidoDeCompra */
    public static ItemSummary 
                  findCheckByProductoPedidoDeCompra(Producto producto, 
                                                  PedidoDeCompra pC)
                                                  throws DataAccessException {
        // The grouping keys other than product id depend only on the product and the order, so a
        // given product and order yield at most one row. The product id binds first and the order
        // id second.
        return TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    Query query = em.createNamedQuery("PedidoDeCompraDetRevision.ntCheckByProductoPedidoDeCompra");
                    query.setParameter(1, producto.getId());
                    query.setParameter(2, pC.getId());
                    // Runs the query twice. An empty result returns null; otherwise the single
                    // grouped row is mapped to an ItemSummary.
                    if (!query.getResultList().isEmpty()) {
                        return (ItemSummary) query.getSingleResult();
                    } else {
                        return null;
                    }
                }
        );
    }
    
    /* ntCheckByPedidoDeCompra */
    public static List<ItemSummary> 
                  findCheckByPedidoDeCompra(PedidoDeCompra pC)
                                                  throws DataAccessException {
        // Returns one ItemSummary per product checked on the order. The query has no ORDER BY, so
        // the database chooses the row order.
        return (List<ItemSummary>) TransactionRunner.defaultTemplate.execute(
                (EntityManager em) -> {
                    Query query = em.createNamedQuery("PedidoDeCompraDetRevision.ntCheckByPedidoDeCompra");
                    query.setParameter(1, pC.getId());
                    return query.getResultList();
                }
        );
    }

    // JPA needs this no-argument constructor to create instances when it loads rows.
    public PedidoDeCompraDetRevision() {
    }

    public PedidoDeCompraDetRevision(Integer id) {
        this.id = id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public BigDecimal getTara() {
        return tara;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public BigDecimal getTaraUnica() {
        return taraUnica;
    }

    public void setTaraUnica(BigDecimal taraUnica) {
        this.taraUnica = taraUnica;
    }

    public BigDecimal getLimpio() {
        return limpio;
    }

    public void setLimpio(BigDecimal limpio) {
        this.limpio = limpio;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getRevisar() {
        return revisar;
    }

    public void setRevisar(BigDecimal revisar) {
        this.revisar = revisar;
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

    // The hash depends only on id, so it changes when the generated id is assigned at persist
    // time.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Any two instances whose ids are both null compare equal. A null argument fails the
    // instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDeCompraDetRevision)) {
            return false;
        }
        PedidoDeCompraDetRevision other = (PedidoDeCompraDetRevision) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PedidoDeCompraDetRevision[ id=" + id + " ]";
    }

    public Boolean getRevisado() {
        return revisado;
    }

    public void setRevisado(Boolean revisado) {
        this.revisado = revisado;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getCantidadSurtida() {
        return cantidadSurtida;
    }

    public void setCantidadSurtida(BigDecimal cantidadSurtida) {
        this.cantidadSurtida = cantidadSurtida;
    }
    
}
