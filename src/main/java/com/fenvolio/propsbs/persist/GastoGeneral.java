/*
 * Maps one row of the gasto_general table to an expense entity. It holds an amount, a concept, a
 * string status and timestamps, plus links to the branch, payment form, expense type and the users
 * who created, changed or canceled it. Each static finder gets an EntityManager from
 * defaultTemplate, binds the branch id together with a date range, month or status to a native
 * query, and returns entities, except sumTotalByPeriod, which returns one BigDecimal. Status
 * values are plain strings kept in the three constants and repeated as literals in the native SQL.
 * Two constructor result-set mappings build BalanceEntry and ExpenseTotal objects from query
 * columns.
 */
package com.fenvolio.propsbs.persist;

import static com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.finance.BalanceEntry;
import com.fenvolio.propsbs.expenses.ExpenseTotal;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents (expenses) general.
 */
@Entity
@Table(name = "gasto_general")
@XmlRootElement
@NamedQueries({
    // Each of these queries matches one field by equality; findByEstatus takes a string, so
    // callers must pass one of the status constants exactly.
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
    @NamedQuery(name = "GastoGeneral.findByModificacion", query = "SELECT g FROM GastoGeneral g WHERE g.modificacion = :modificacion")})
@NamedNativeQueries({
    // In the period query, between includes both ends and no status is tested, so canceled and
    // authorize-status expenses are returned too, unlike in sumTotalByPeriod. Its positional
    // parameters are start, end, then branch id. The authorize query filters on the literal
    // 'authorize' and sorts by id.
    @NamedNativeQuery(name = "GastoGeneral.ntByFechaGastoPeriodSucursal",
            query = ""
            + "  select * "
            + "  from gasto_general "
            + " where fecha between ? and ? "
            + "   and sucursal_id = ? "
            + " order by fecha ",
            resultClass = GastoGeneral.class)
    ,
    @NamedNativeQuery(name = "GastoGeneral.ntMonthBySucursal",
            query = ""
            + "  select * "
            + "  from gasto_general "
            + " where estatus = 'active' "
            + "   and date_trunc('month', fecha) = ? "
            + "   and sucursal_id = ? "
            + " order by 1 ",
            resultClass = GastoGeneral.class)
    ,
    @NamedNativeQuery(name = "GastoGeneral.ntAuthorizeBySucursal",
            query = ""
            + " select * "
            + " from gasto_general "
            + "where estatus = 'authorize' "
            + "  and sucursal_id = ? "
            + "order by id ",
            resultClass = GastoGeneral.class)
    ,
    @NamedNativeQuery(name = "GastoGeneral.trById",
            query = "select * "
            + " from gasto_general "
            + "where id = ? ",
            resultSetMapping = "GastoGeneralRS")
})
@SqlResultSetMappings({
    // Each ConstructorResult calls the target class's constructor with the listed columns in the
    // listed order. BalanceEntry therefore needs an (Integer, String, BigDecimal) constructor, and
    // the SQL must alias its columns orden, movimiento and importe; ExpenseTotal likewise needs
    // columns id, nombre and total.
    @SqlResultSetMapping(
            name = "UtilityByMonthRS",
            classes = {
                @ConstructorResult(
                        targetClass = BalanceEntry.class,
                        columns = {
                            @ColumnResult(name = "orden", type = Integer.class)
                            ,
                            @ColumnResult(name = "movimiento", type = String.class)
                            ,
                            @ColumnResult(name = "importe", type = BigDecimal.class)
                        }
                )
            }
    )
    ,
    @SqlResultSetMapping(
            name = "ExpenseCellRS",
            classes = {
                @ConstructorResult(
                        targetClass = ExpenseTotal.class,
                        columns = {
                            @ColumnResult(name = "id", type = Integer.class)
                            ,
                            @ColumnResult(name = "nombre", type = String.class)
                            ,
                            @ColumnResult(name = "total", type = BigDecimal.class)
                        }
                )
            }
    )
})
public class GastoGeneral implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Valid statuses.
    */
   public static final String STATUS_ACTIVE = "active";
   // These strings also appear as literals in the native queries and in sumTotalByPeriod, so
   // changing a value here without changing that SQL makes those queries miss the rows.
   public static final String STATUS_CANCELED = "canceled";
   public static final String STATUS_AUTHORIZE = "authorize";

   /**
    * Finds all {@link GastoGeneral} instances in database matching the given
    * period and branch.
    * 
    * @param fromDate start of the period
    * @param toDate end of the period
    * @param sucursal the branch
    * @return a list of {@link GastoGeneral} instances ordered by date
    * @throws DataAccessException If there's a problem accessing the database.
    */
   public static List<GastoGeneral> findByPeriod(Date fromDate, Date toDate,
           Sucursal sucursal) throws DataAccessException {
      // sucursal must be non-null because its id is read while the query is built. The raw List
      // holds GastoGeneral entities because the query was created with that result class.
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         Query query = manager.createNamedQuery("GastoGeneral.ntByFechaGastoPeriodSucursal", GastoGeneral.class);
         query.setParameter(1, fromDate);
         query.setParameter(2, toDate);
         query.setParameter(3, sucursal.getId());
         return query.getResultList();
      });
   }
   /**
    * Sums the amounts of the active expenses of the given branch in the given
    * period; zero when there are none.
    */
   public static BigDecimal sumTotalByPeriod(Date fromDate, Date toDate,
           Sucursal sucursal) throws DataAccessException {

      return (BigDecimal) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // Only active expenses count, and between is inclusive at both ends. The concatenated
         // pieces depend on their leading spaces to keep the SQL words apart.
         String sql
                 = "select sum(A.importe) total\n"
                 + "  from gasto_general A\n"
                 + " where A.estatus = 'active'"
                 + "   and A.fecha between ? and ? "
                 + "   and A.sucursal_id = ?";
         Query query = manager.createNativeQuery(sql);
         query.setParameter(1, fromDate);
         query.setParameter(2, toDate);
         query.setParameter(3, sucursal.getId());
         BigDecimal total = null;
         // A sum without GROUP BY returns one row even when nothing matches, holding null, so this
         // list is not empty in that case. The null check below is what yields zero. Example: a
         // branch with no active expenses in the range gives one null row, and ZERO is returned.
         if (!query.getResultList().isEmpty()) {
            total = (BigDecimal) query.getSingleResult();
         }
         if (total == null) {
            total = BigDecimal.ZERO;
         }
         return total;
      });
   }
   /**
    * Finds the active expenses of the given branch whose month, truncated,
    * equals the given date.
    */
   public static List findMonthBySucursal(Date date, Sucursal sucursal) throws DataAccessException {
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // The bound date is compared with fecha truncated to its month, that is, midnight on the
         // first day. Binding that exact instant matches the month's active expenses, while any
         // later instant of the month matches nothing. Rows come back ordered by the table's first
         // column.
         Query query = manager.createNamedQuery("GastoGeneral.ntMonthBySucursal");
         query.setParameter(1, date);
         query.setParameter(2, sucursal.getId());
         return query.getResultList();
      });
   }
   /**
    * Finds expenses whose status is {@link #STATUS_AUTHORIZE}. Return value is
    * a list of {@link GastoGeneral} instances.
    * 
    * @param sucursal the {@link Sucursal} on which expenses was created
    * @return a list of {@link GastoGeneral} instances
    * @throws DataAccessException If there's a problem accessing the database.
    */
   public static List findAuthorizedBySucursal(Sucursal sucursal) throws DataAccessException {
      return (List) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // Returns only the branch's rows with status authorize, lowest id first, with no date
         // limit.
         Query query = manager.createNamedQuery("GastoGeneral.ntAuthorizeBySucursal");
         query.setParameter(1, sucursal.getId());
         return query.getResultList();
      });
   }
   /**
    * Finds complete expense info by given ID.
    * 
    * @param id an integer {@link GastoGeneral} primary key
    * @return a {@link GastoGeneral} instance or null if not found
    */
   public static GastoGeneral findById(Integer id) throws DataAccessException{
      return (GastoGeneral) defaultTemplate.execute((EntityManagerCallback) (manager) -> {
         // find returns null for an unknown id and throws IllegalArgumentException for a null one;
         // the related entities are all mapped as lazy.
         return manager.find(GastoGeneral.class, id);
      });
   }

   /* PROPIEDADES */
   @Id
   @SequenceGenerator(name = "gasto_general_seq", sequenceName = "gasto_general_seq", allocationSize = 1)
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "gasto_general_seq")
   @Basic(optional = false)
   @Column(name = "id")
   private Integer id;

   // The value summed by sumTotalByPeriod; BigDecimal keeps the amount exact.
   @Basic(optional = false)
   @Column(name = "importe")
   private BigDecimal importe;
   @Column(name = "serie")
   private String serie;
   @Basic(optional = false)
   @Column(name = "concepto")
   private String concepto;
   // Valores gestionados en código.
   @Basic(optional = false)
   @Column(name = "estatus")
   private String estatus;

   // The timestamp that every period and month finder filters on.
   @Column(name = "fecha")
   @Temporal(TemporalType.TIMESTAMP)
   private Date fecha;
   @Column(name = "modificacion")
   @Temporal(TemporalType.TIMESTAMP)
   private Date modificacion;
   @Column(name = "fecha_cancelacion")
   @Temporal(TemporalType.TIMESTAMP)
   private Date fechaCancelacion;
   // The branch link is non-optional, and its column sucursal_id is what every native finder
   // filters on.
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
   // Non-optional, so every expense must reference a payment form.
   @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private FormaDePago formaDePagoId;

   public GastoGeneral() {
   }

   public GastoGeneral(Integer id) {
      this.id = id;
   }

   // Fills the non-optional basic columns; sucursalId and formaDePagoId are also non-optional and
   // have to be set through their setters.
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

   @Override
   public int hashCode() {
      int hash = 0;
      // Only id feeds the hash, which keeps it consistent with equals; unsaved instances all hash
      // to 0.
      hash += (id != null ? id.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object) {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if (!(object instanceof GastoGeneral)) {
         return false;
      }
      GastoGeneral other = (GastoGeneral) object;
      // Equal when both ids are null or both ids are equal, so two unsaved expenses compare equal.
      if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      // Prints only the id, so none of the lazy relations are read.
      return "id=" + id;
   }

   public BigDecimal getImporte() {
      return importe;
   }

   public void setImporte(BigDecimal importe) {
      this.importe = importe;
   }

   public String getSerie() {
      return serie;
   }

   public void setSerie(String serie) {
      this.serie = serie;
   }

   public GastoTipo getGastoTipoId() {
      return gastoTipoId;
   }

   public void setGastoTipoId(GastoTipo gastoTipoId) {
      this.gastoTipoId = gastoTipoId;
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

   public FormaDePago getFormaDePagoId() {
      return formaDePagoId;
   }

   public void setFormaDePagoId(FormaDePago formaDePagoId) {
      this.formaDePagoId = formaDePagoId;
   }
}
