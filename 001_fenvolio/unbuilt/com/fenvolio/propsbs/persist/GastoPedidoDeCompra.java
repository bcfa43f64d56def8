/*
 * Maps the gasto_pedido_de_compra table as a JPA entity whose rows each reference a required
 * PedidoDeCompra and a required Sucursal. Static finders pass a lambda to
 * AppConfig.transactionRunner, which provides the EntityManager. The lambda binds dates and branch
 * id to positional parameters of the named native queries, or, for the sum, to an inline
 * statement. The status constants must match the 'active' literal those queries use, and identity
 * for equals and hashCode is the id alone.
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

@Entity
@Table(name = "gasto_pedido_de_compra")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "GastoPedidoDeCompra.findAll", query = "SELECT g FROM GastoPedidoDeCompra g")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findByImporte", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.importe = :importe")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findByConcepto", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.concepto = :concepto")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findByEstatus", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.estatus = :estatus")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findById", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.id = :id")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findByFecha", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.fecha = :fecha")
    ,
    @NamedQuery(name = "GastoPedidoDeCompra.findByModificacion", query = "SELECT g FROM GastoPedidoDeCompra g WHERE g.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Parameters 1 and 2 are inclusive period bounds and 3 is the branch id. There is no estatus
    // filter, so canceled rows are included.
    @NamedNativeQuery(name = "GastoPedidoDeCompra.ntByPeriodSucursal",
            query = "  select * "
            + "  from gasto_pedido_de_compra "
            + " where fecha between ? and ? "
            + "   and sucursal_id = ? "
            + " order by fecha ",
            resultClass = GastoPedidoDeCompra.class
    ),
    @NamedNativeQuery(name = "GastoPedidoDeCompra.ntByMesSucursal",
            query = "  select * "
            + "  from gasto_pedido_de_compra "
            + " where estatus = 'active' "
            + "   and date_trunc('month', fecha) = ? "
            + "   and sucursal_id = ? "
            + " order by 1",
            resultClass = GastoPedidoDeCompra.class
    ),
    @NamedNativeQuery(name = "GastoPedidoDeCompra.trById",
            query = "select * "
            + " from gasto_pedido_de_compra "
            + "where id = ? ",
            resultSetMapping = "GastoPedidoDeCompraRS"
    ),
})
public class GastoPedidoDeCompra implements Serializable {

    private static final long serialVersionUID = 1L;
    // ntByMesSucursal and sumByPeriodSucursal compare estatus with the literal 'active', so this
    // value must stay identical to it.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
        
    // Non-null amount that sumByPeriodSucursal totals for active rows.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "concepto")
    private String concepto;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // Filled in by the provider on persist; allocationSize 1 takes one generator value per insert.
    @SequenceGenerator(name="gasto_pedido_de_compra_seq", sequenceName="gasto_pedido_de_compra_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="gasto_pedido_de_compra_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Timestamp used by the period, month and sum filters. Rows with a null fecha match none of
    // them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required, lazily fetched branch; its id drives every finder's branch filter.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Required, lazily fetched purchase order link; the relation loads only when first accessed.
    @JoinColumn(name = "pedido_de_compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PedidoDeCompra pedidoDeCompraId;
    
    // Returns rows of any status for the branch in the inclusive range, ordered by fecha. A null
    // sucursal throws NullPointerException before the query runs.
    public static List<GastoPedidoDeCompra> findByPeriodSucursal(final Date startDate, final Date endDate, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNamedQuery("GastoPedidoDeCompra.ntByPeriodSucursal", GastoPedidoDeCompra.class);
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // The truncated month is compared with the argument as given, so only the first instant of a
    // month, such as midnight on day 1, selects that month's active rows. Results are ordered by
    // the table's first column.
    public static List findByMonthSucursal(final Date fecha, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNamedQuery("GastoPedidoDeCompra.ntByMesSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Only active rows are summed. The dates are bound as timestamp parameters, so their text form
    // does not affect the comparison.
    public static BigDecimal sumByPeriodSucursal(final Date startDate, final Date endDate, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            // Only the two dates are ? marks; the branch id is written into the text. The query
            // therefore has exactly two positional parameters.
            Query query = em.createNativeQuery("" +
                    "select sum(A.importe) total\n" +
                    "  from gasto_pedido_de_compra A\n" +
                    " where A.estatus = 'active'" +
                    "   and A.fecha between ? and ? " +
                    "   and A.sucursal_id = " + sucursal.getId()
            );
            // Indexes 1 and 2 follow the order of the ? marks in the between clause.
            query.setParameter(1, startDate, TemporalType.TIMESTAMP);
            query.setParameter(2, endDate, TemporalType.TIMESTAMP);
            // Without group by, the aggregate returns one row even when no rows match, holding a
            // null sum. getSingleResult runs the query a second time to fetch it. A null or empty
            // result becomes BigDecimal.ZERO, so a period with no active rows totals 0.
            BigDecimal result = null;
            if(!query.getResultList().isEmpty()) {
                result = (BigDecimal) query.getSingleResult();
            }
            return (result == null) ? BigDecimal.ZERO : result;
        });
    }
    

    public GastoPedidoDeCompra() {
    }

    // Sets only the key, enough for equals and hashCode to identify the row.
    public GastoPedidoDeCompra(Integer id) {
        this.id = id;
    }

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
        // Hash is the id's hash, or 0 for an unsaved instance, which keeps it consistent with
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equal when both ids are null or both are equal. instanceof lets subclass instances compare
    // as well.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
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
        // Prints the class name and id only, so logging never loads a lazy relation.
        return "com.fenvolio.propsbs.persist.GastoPedidoDeCompra[ id=" + id + " ]";
    }
    
}
