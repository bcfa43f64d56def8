/*
 * Maps rows of gasto_pedido_de_compra: amounts and concepts charged against a purchase order in a
 * branch. It also runs branch-scoped lookups over them. Each static method hands an anonymous
 * EntityManagerCallback to TransactionRunner.defaultTemplate, which supplies the EntityManager,
 * and casts the Object it returns to a List or a BigDecimal. Three lookups use native named
 * queries declared on the class with positional parameters. The sum builds its SQL inline.
 * Identity for equals and hashCode rests only on the generated id.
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

@Entity
@Table(name = "gasto_pedido_de_compra")
@XmlRootElement
@NamedQueries({
    // These JPQL queries bind by name, as in setParameter("importe", value). The native queries
    // below bind by position, starting at 1.
    @NamedQuery(name = "GastoPedidoDeCompra.findAll", query = "SELECT g FROM GastoPedidoDeCompra g"),
    @NamedQuery(name = "GastoPedidoDeCompra.findByImporte", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.importe = :importe"),
    @NamedQuery(name = "GastoPedidoDeCompra.findByConcepto", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.concepto = :concepto"),
    @NamedQuery(name = "GastoPedidoDeCompra.findByEstatus", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.estatus = :estatus"),
    @NamedQuery(name = "GastoPedidoDeCompra.findById", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.id = :id"),
    @NamedQuery(name = "GastoPedidoDeCompra.findByFecha", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.fecha = :fecha"),
    @NamedQuery(name = "GastoPedidoDeCompra.findByModificacion", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.modificacion = :modificacion")})
@NamedNativeQueries({
    //List
        @NamedNativeQuery(name="GastoPedidoDeCompra.ntByPeriodSucursal",
        query="  select * "
        + "  from gasto_pedido_de_compra "
        + " where fecha between ? and ? "
        + "   and sucursal_id = ? "
        + " order by fecha ",
        resultClass=GastoPedidoDeCompra.class
    ),
    //List (2)
        @NamedNativeQuery(name="GastoPedidoDeCompra.ntByMesSucursal",
        query="  select * "
        + "  from gasto_pedido_de_compra "
        + " where estatus = 'active' "
        + "   and date_trunc('month', fecha) = ? "
        + "   and sucursal_id = ? "
        + " order by fecha ",
        resultClass=GastoPedidoDeCompra.class
    ),
    //List By Pedido de compra and sucursal
        @NamedNativeQuery(name="GastoPedidoDeCompra.ntByPedidoDeCompraSucursal",
        query="  select * "
        + "  from gasto_pedido_de_compra "
        + " where estatus = 'active' "
        + "   and pedido_de_compra_id = ? "
        + "   and sucursal_id = ? "
        + " order by fecha "
        ,
        resultClass=GastoPedidoDeCompra.class
    ),
    @NamedNativeQuery(name="GastoPedidoDeCompra.trById",
        query="select * "
        + " from gasto_pedido_de_compra where id = ? ",
        resultSetMapping = "GastoPedidoDeCompraRS"
    )
    })
public class GastoPedidoDeCompra implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Stored in estatus. The native queries and sumImportePorPeriodo hardcode the literal
    // 'active', so changing this value would make them match no rows.
    public static final String STATUS_ACTIVE="active";
    // Rows with this value drop out of every lookup that filters on 'active'. ntByPeriodSucursal
    // has no estatus filter, so it still returns them.
    public static final String STATUS_CANCELED="canceled";
    
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // importe, concepto and estatus are non-optional, so each must be set before persisting.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "concepto")
    private String concepto;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // allocationSize = 1 makes the provider draw one sequence value per insert. The id stays null
    // until the entity is persisted, which affects equals and hashCode.
    @SequenceGenerator(name = "gasto_pedido_de_compra_seq", sequenceName = "gasto_pedido_de_compra_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "gasto_pedido_de_compra_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Drives every date filter and the ordering of the native list queries. A null fecha never
    // satisfies BETWEEN or the month match, so such rows are never returned by those lookups.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Non-optional, like pedidoDeCompraId and formaDePagoId, so it must be set before persisting.
    // The native queries filter on the sucursal_id column directly, binding only the Sucursal's
    // id.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    //<editor-fold defaultstate="collapsed" desc="static queries">
    public static List<GastoPedidoDeCompra> listByPeriodoSucursal(final Date fechaInicio, final Date fechaFin, final Sucursal sucursal) throws DataAccessException {
        // Binds the range ends as parameters 1 and 2 and the branch id as 3, in the order the ?
        // marks appear. BETWEEN includes both ends, so with a timestamp column an end value at
        // midnight leaves out later rows of that day. Canceled rows come back too. A null sucursal
        // throws NullPointerException at getId() before any SQL runs.
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) {
                Query query = manager.createNamedQuery("GastoPedidoDeCompra.ntByPeriodSucursal", GastoPedidoDeCompra.class);
                query.setParameter(1, fechaInicio);
                query.setParameter(2, fechaFin);
                query.setParameter(3, sucursal.getId());
                return query.getResultList();
            }
        });
    }
    
    // Returns only active rows whose fecha, truncated to the month, equals mes. date_trunc yields
    // the first instant of the month, so mes must be exactly midnight on day one. For example, a
    // row stamped mid-month at 15:30 truncates to day one 00:00 and is selected only by a mes
    // equal to that instant.
    public static List listByMonthSucursal(final Date mes, final Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) {
                Query query = manager.createNamedQuery("GastoPedidoDeCompra.ntByMesSucursal");
                query.setParameter(1, mes);
                query.setParameter(2, sucursal.getId());
                return query.getResultList();
            }
        });
    }
    
    // An aggregate yields one row even when nothing matches, and its value is then null.
    // getResultList only checks that a row exists, and getSingleResult runs the query again to
    // read it. A null total becomes BigDecimal.ZERO. For example, active rows of 10.00, 5.50 and
    // 4.50 give 20.00, and a range with no active rows gives 0.
    public static BigDecimal sumImportePorPeriodo(final Date fechaInicio, final Date fechaFin, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) {
                // Only active rows are summed. The dates are bound as parameters; the branch id is
                // concatenated into the SQL text.
                Query query = manager.createNativeQuery("select sum(A.importe) total"+
                        "\n  from gasto_pedido_de_compra A"+
                        "\n where A.estatus = 'active'"+
                        "   and A.fecha between ? and ? "+
                        "   and A.sucursal_id = "+sucursal.getId());
                query.setParameter(1, fechaInicio);
                query.setParameter(2, fechaFin);
                BigDecimal importe=null;
                if (!query.getResultList().isEmpty()){
                    importe=(BigDecimal) query.getSingleResult();
                }
                if (importe==null) {
                    importe=BigDecimal.ZERO;
                }
                return importe;
            }
        });
    }
    
    public static List<GastoPedidoDeCompra> listByPedidoDeCompraSucursal(final PedidoDeCompra pedidoDeCompra, final Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
            @Override
            public Object doInEntityManager(EntityManager manager) {
                // Binds the order id first and the branch id second, matching the ? order. Returns
                // active rows ordered by fecha. A null argument throws at its getId() call.
                Query query = manager.createNamedQuery("GastoPedidoDeCompra.ntByPedidoDeCompraSucursal");
                query.setParameter(1, pedidoDeCompra.getId());
                query.setParameter(2, sucursal.getId());
                return query.getResultList();
            }
        });
    }
    //</editor-fold>
    
    public GastoPedidoDeCompra() {
    }

    public GastoPedidoDeCompra(Integer id) {
        this.id = id;
    }

    // Fills the id and the three non-optional scalar columns. fecha and the required associations
    // still need setters before persisting.
    public GastoPedidoDeCompra(Integer id, BigDecimal importe, String concepto, String estatus) {
        this.id = id;
        this.importe = importe;
        this.concepto = concepto;
        this.estatus = estatus;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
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

    public PedidoDeCompra getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setPedidoDeCompraId(PedidoDeCompra pedidoDeCompraId) {
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id, so it changes when persisting assigns the id. An instance
        // put into a HashSet before that may not be found afterwards. All unsaved instances hash
        // to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances are equal when their ids match, including two unsaved instances whose ids
        // are both null. instanceof also admits subclasses.
        if (!(object instanceof GastoPedidoDeCompra)) {
            return false;
        }
        GastoPedidoDeCompra other = (GastoPedidoDeCompra) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.GastoPedidoDeCompra[ id=" + id + " ]";
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
