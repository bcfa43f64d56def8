/*
 * Maps the gasto_general table as a JPA entity and adds static finders that hand a lambda to
 * AppConfig.transactionRunner, which supplies the EntityManager the query runs on. The period,
 * month and authorize finders bind branch id and dates to the positional parameters of the named
 * native queries declared on the class. The sum finder builds its SQL text itself and turns a
 * missing total into zero. The status constants must stay equal to the string literals those
 * queries filter on, and equals and hashCode rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.report.MovementLine;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.expense.ExpenseCell;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "gasto_general")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one attribute by equality, so findByFecha and findByModificacion
    // match only an exact timestamp, not a day or a range.
    @NamedQuery(name = "GastoGeneral.findAll", query = "SELECT g FROM GastoGeneral g")
    ,
    @NamedQuery(name = "GastoGeneral.findByImporte", query = "SELECT g FROM GastoGeneral g WHERE g.importe = :importe")
    ,
    @NamedQuery(name = "GastoGeneral.findByConcepto", query = "SELECT g FROM GastoGeneral g WHERE g.concepto = :concepto")
    ,
    @NamedQuery(name = "GastoGeneral.findByEstatus", query = "SELECT g FROM GastoGeneral g WHERE g.estatus = :estatus")
    ,
    @NamedQuery(name = "GastoGeneral.findById", query = "SELECT g FROM GastoGeneral g WHERE g.id = :id")
    ,
    @NamedQuery(name = "GastoGeneral.findByFecha", query = "SELECT g FROM GastoGeneral g WHERE g.fecha = :fecha")
    ,
    @NamedQuery(name = "GastoGeneral.findByModificacion", query = "SELECT g FROM GastoGeneral g WHERE g.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Parameter indexes follow the order of the ? marks: 1 and 2 are the period bounds, inclusive
    // at both ends through between, and 3 is the branch id. This query applies no estatus filter,
    // so canceled and authorize rows come back too.
    @NamedNativeQuery(name = "GastoGeneral.ntByFechaGastoPeriodSucursal",
            query = "  select * "
            + "  from gasto_general "
            + " where fecha between ? and ? "
            + "   and sucursal_id = ? "
            + " order by fecha ",
            resultClass = GastoGeneral.class
    ),
    @NamedNativeQuery(name = "GastoGeneral.ntMonthBySucursal",
            query = "  select * "
            + "  from gasto_general "
            + " where estatus = 'active' "
            + "   and date_trunc('month', fecha) = ? "
            + "   and sucursal_id = ? "
            + " order by 1 ",
            resultClass = GastoGeneral.class
    ),
    @NamedNativeQuery(name = "GastoGeneral.ntAuthorizeBySucursal",
            query = " select * "
            + " from gasto_general "
            + "where estatus = 'authorize' "
            + "  and sucursal_id = ? "
            + "order by id ",
            resultClass = GastoGeneral.class
    ),
    @NamedNativeQuery(name = "GastoGeneral.trById",
            query = "select * "
            + " from gasto_general "
            + "where id = ? ",
            resultSetMapping = "GastoGeneralRS"
    ),
    
})
@SqlResultSetMappings({
    // Mapping names are global to the persistence unit, so a native query elsewhere can name
    // these. The ColumnResult order must match the constructor parameter order of MovementLine and
    // ExpenseCell, and the query must output columns with exactly these aliases.
    @SqlResultSetMapping(name = "UtilityByMonthRS", classes = {
        @ConstructorResult(targetClass = MovementLine.class, columns = {
            @ColumnResult(name = "orden", type = Integer.class), 
            @ColumnResult(name = "movimiento", type = String.class), 
            @ColumnResult(name = "importe", type = BigDecimal.class), 
        })
    }),
    @SqlResultSetMapping(name = "ExpenseCellRS", classes = {
        @ConstructorResult(targetClass = ExpenseCell.class, columns = {
            @ColumnResult(name = "id", type = Integer.class), 
            @ColumnResult(name = "nombre", type = String.class), 
            @ColumnResult(name = "total", type = BigDecimal.class), 
        })
    }),
})
public class GastoGeneral implements Serializable {

    private static final long serialVersionUID = 1L;
    // The native queries compare estatus with these exact strings: 'active' in ntMonthBySucursal
    // and in the sum, and 'authorize' in ntAuthorizeBySucursal. A row holding any other spelling
    // drops out of those results.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_AUTHORIZE = "authorize";
    
    // Non-null amount; sumByPeriodSucursal adds it up over active rows.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "serie")
    private String serie;
    @Basic(optional = false)
    @Column(name = "concepto")
    private String concepto;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // The provider assigns the key on persist, and allocationSize 1 makes each insert take exactly
    // one value from the generator.
    @SequenceGenerator(name="gasto_general_seq", sequenceName="gasto_general_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="gasto_general_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The period, sum and month queries filter on this timestamp. A row with a null fecha never
    // satisfies between or the date_trunc equality, so it appears in none of them.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    // Required, lazily loaded link; its id is the branch filter in every finder below.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "gasto_tipo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private GastoTipo gastoTipoId;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    // Returns rows of every status in the inclusive range, sorted by fecha. A null sucursal raises
    // NullPointerException inside the lambda, before any query is sent.
    public static List<GastoGeneral> findByPeriodSucursal(final Date startDate, final Date endDate, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNamedQuery("GastoGeneral.ntByFechaGastoPeriodSucursal", GastoGeneral.class);
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Totals importe over active rows of one branch in the period, using an inline SQL string
    // rather than a named query.
    public static BigDecimal sumByPeriodSucursal(final Date startDate, final Date endDate, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNativeQuery("" +
                    "select sum(A.importe) total\n" +
                    "  from gasto_general A\n" +
                    " where A.estatus = 'active'" +
                    "   and A.fecha between '" + startDate + "' and '" +endDate+"' " +
                    "   and A.sucursal_id = " + sucursal.getId()
            );
            // A sum without group by returns one row even when nothing matches, with null as its
            // value. getSingleResult runs the query again to read it. The null test then maps both
            // that case and an empty list to zero. For example, a branch with only canceled rows
            // yields BigDecimal.ZERO, not null.
            BigDecimal result = null;
            if(!query.getResultList().isEmpty()) {
                result = (BigDecimal) query.getSingleResult();
            }
            return (result == null) ? BigDecimal.ZERO : result;
        });
    }
    
    // date_trunc('month', fecha) is compared with the argument unchanged, so only a value at
    // midnight on the first day of a month matches that month's active rows. A value taken
    // mid-month matches nothing. Rows are ordered by the table's first column, and the raw List
    // holds GastoGeneral because the named query declares resultClass.
    public static List findByMonthSucursal(final Date fecha, final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNamedQuery("GastoGeneral.ntMonthBySucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // Returns the branch's rows whose estatus is 'authorize', in ascending id order.
    public static List findAuthorizedBySucursal(final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            Query query = em.createNamedQuery("GastoGeneral.ntAuthorizeBySucursal");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }
    
    // em.find returns null when no row has this id, so callers must check the result.
    public static GastoGeneral findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute(
                (EntityManager em) -> {
            return (GastoGeneral) em.find(GastoGeneral.class, id);
        });
    }


    public GastoGeneral() {
    }

    // Sets only the key, which is enough for equals and hashCode to treat the instance as that
    // row.
    public GastoGeneral(Integer id) {
        this.id = id;
    }

    public GastoGeneral(Integer id, BigDecimal importe, String concepto, String estatus) {
        this.id = id;
        this.importe = importe;
        this.concepto = concepto;
        this.estatus = estatus;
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

    // Hash is the id's hash, or 0 when id is unset, so equal ids always give equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when both ids are null or when the ids are equal. instanceof also
    // admits subclasses.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GastoGeneral)) {
            return false;
        }
        GastoGeneral other = (GastoGeneral) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so no lazy relation is loaded when the entity is logged.
        return "id="+id;
    }

    /**
     * @return the importe
     */
    public BigDecimal getImporte() {
        return importe;
    }

    /**
     * @param importe the importe to set
     */
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    /**
     * @return the serie
     */
    public String getSerie() {
        return serie;
    }

    /**
     * @param serie the serie to set
     */
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * @return the gastoTipoId
     */
    public GastoTipo getGastoTipoId() {
        return gastoTipoId;
    }

    /**
     * @param gastoTipoId the gastoTipoId to set
     */
    public void setGastoTipoId(GastoTipo gastoTipoId) {
        this.gastoTipoId = gastoTipoId;
    }

    /**
     * @return the cancelacion
     */
    public Date getCancelacion() {
        return cancelacion;
    }

    /**
     * @param cancelacion the cancelacion to set
     */
    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    /**
     * @return the cancelaUid
     */
    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    /**
     * @param cancelaUid the cancelaUid to set
     */
    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }
    
}
