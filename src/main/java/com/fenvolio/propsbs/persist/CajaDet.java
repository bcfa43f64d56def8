/*
 * Maps the caja_det table, where each row holds a signed amount with its type, timestamp, branch,
 * creating user and payment form, and bundles the SQL that sums and lists those rows. Each static
 * query method looks up a named query declared in the annotations and binds positional parameters
 * in the order the SQL lists its ? markers. It then either returns the raw result list or turns a
 * null SUM into zero. Most methods run their work through TransactionRunner.defaultTemplate, while
 * balanceByUserAndBranch and firstByUserAndBranch use an EntityManager supplied by the caller.
 * Aggregate rows become LedgerEntry or TotalA objects through the constructor result mappings.
 * computeRunningBalance lets a caller chain a balance across rows that the detail queries return
 * ordered by fecha.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.CajaDetT;
import com.fenvolio.propsand.transfer.TotalA;
import com.fenvolio.propsbs.cashbook.LedgerEntry;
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

@Entity
@Table(name = "caja_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters on one mapped attribute by exact equality with a named parameter.
    // findByFecha and findByModificacion compare the full timestamp, so a value that differs by
    // one second finds nothing.
    @NamedQuery(name = "CajaDet.findAll", query = "SELECT m FROM CajaDet m")
    , @NamedQuery(name = "CajaDet.findByDescripcion", query = "SELECT m FROM CajaDet m WHERE m.descripcion = :descripcion")
    , @NamedQuery(name = "CajaDet.findByImporte", query = "SELECT m FROM CajaDet m WHERE m.importe = :importe")
    , @NamedQuery(name = "CajaDet.findById", query = "SELECT m FROM CajaDet m WHERE m.id = :id")
    , @NamedQuery(name = "CajaDet.findByFecha", query = "SELECT m FROM CajaDet m WHERE m.fecha = :fecha")
    , @NamedQuery(name = "CajaDet.findByModificacion", query = "SELECT m FROM CajaDet m WHERE m.modificacion = :modificacion")
})
@NamedNativeQueries({
    // These native queries use PostgreSQL syntax (date_trunc, ::timestamp casts, limit) and
    // positional ? parameters. The Java methods below bind them by index in the order they appear,
    // so adding or reordering a condition means renumbering every setParameter call of the
    // matching method. The balance queries cut off with fecha < ?, so an entry stamped exactly at
    // the given moment is left out. Day and month filters truncate both sides, so an entry at
    // 18:40 matches a parameter of 09:00 on the same day.
    @NamedNativeQuery(name = "CajaDet.ntBalanceByUsuarioSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha < ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntBalanceBySucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha < ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntBalanceByFormPaymentUsuarioSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha < ?"
                    + "    and forma_de_pago_id = ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntBalanceByPeriodFormPaymentUsuarioSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha between ? and ?"
                    + "    and forma_de_pago_id = ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntTotalByTypePeriodoUsuarioSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and tipo = ?"
                    + "    and fecha between ? and ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntTotalByTypePeriodoSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and tipo = ?"
                    + "    and fecha between ? and ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntFormPaymentByUsuarioSucursal"
            , query = "  select '' || forma_de_pago_id descripcion, round(sum(importe), 2) total"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha between ? and ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  group by 1"
                    + "  order by 1 "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntFormPaymentByFormaPagoUsuarioSucursal"
            , query = "  select '' || forma_de_pago_id descripcion, round(sum(importe), 2) total"
                    + "   from caja_det"
                    + "  where tiene_nota = false"
                    + "    and fecha between ? and ?"
                    + "    and forma_de_pago_id = ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  group by 1"
                    + "  order by 1 "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntInputFormPaymentByUsuarioSucursal"
            , query = "  select '' || A.forma_de_pago_id descripcion, round(sum(importe), 2) total"
                    + "   from caja_det A join forma_de_pago B"
                    + "                    on B.id = A.forma_de_pago_id"
                    + "  where A.tiene_nota = false"
                    + "    and A.importe > 0"
                    + "    and A.fecha between ? and ?"
                    + "    and A.crea_uid = ?"
                    + "    and A.sucursal_id = ?"
                    + "  group by 1"
                    + "  order by 1 "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntDetailByUsuarioSucursal"
            , query = "  select *"
                    + "   from caja_det"
                    + "  where (? = true or ? = false and importe != 0)"
                    + "    and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  order by fecha "
            , resultClass = CajaDet.class
    )
    , @NamedNativeQuery(name = "CajaDet.ntDetailByPeriodUsuarioSucursal"
            , query = "  select *"
                    + "   from caja_det"
                    + "  where (? = true or ? = false and importe != 0)"
                    + "    and fecha between ? and ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  order by fecha "
            , resultClass = CajaDet.class
    )
    , @NamedNativeQuery(name = "CajaDet.ntDetailByPeriodSucursal"
            , query = "  select *"
                    + "   from caja_det"
                    + "  where (? = true or ? = false and importe != 0)"
                    + "    and fecha between ? and ?"
                    + "    and sucursal_id = ?"
                    + "  order by fecha "
            , resultClass = CajaDet.class
    )
    , @NamedNativeQuery(name = "CajaDet.ntFirstByUsuarioSucursal"
            , query = "  select *"
                    + "   from caja_det"
                    + "  where crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  order by fecha"
                    + "  limit 1 "
            , resultClass = CajaDet.class
    )
    , @NamedNativeQuery(name = "CajaDet.ntPartialsByUsuarioSucursal"
            , query = "  select sum(importe)"
                    + "   from caja_det"
                    + "  where tipo = 'partial'"
                    + "    and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ? "
    )
    , @NamedNativeQuery(name = "CajaDet.ntMonthCutBySucursal"
            , query = "  select tipo descripcion, round(sum(importe), 2) total\n"
                    + "  from caja_det\n"
                    + " where date_trunc('month', fecha) = date_trunc('month', ?::timestamp)\n"
                    + "   and sucursal_id = ?\n"
                    + " group by tipo"
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntMonthDetailBySucursal"
            , query = "  select *\n"
                    + "  from caja_det\n"
                    + " where date_trunc('month', fecha) = date_trunc('month', ?::timestamp)\n"
                    + "   and tipo = ?"
                    + "    and sucursal_id = ?\n"
                    + " order by fecha "
            , resultClass = CajaDet.class
    )
    , @NamedNativeQuery(name = "CajaDet.ntGroupByPeriodoSucursal"
            , query = "  select tipo descripcion, round(sum(importe), 2) total\n"
                    + "  from caja_det\n"
                    + " where fecha between ? and ?"
                    + "    and sucursal_id = ?\n"
                    + " group by tipo"
                    + "  order by 2 desc, 1 "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntGroupByPeriodoUsuarioSucursal"
            , query = "  select tipo descripcion, round(sum(importe), 2) total\n"
                    + "  from caja_det\n"
                    + " where fecha between ? and ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?\n"
                    + "   and tiene_nota = false"
                    + " group by tipo"
                    + "  order by 2 desc, 1 "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntByTipoPeriodoSucursal"
            , query = "  select descripcion, importe total\n"
                    + "  from caja_det\n"
                    + " where tipo = ?"
                    + "    and fecha between ? and ?"
                    + "    and sucursal_id = ?\n"
                    + " order by fecha "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.ntByTipoPeriodoUsuarioSucursal"
            , query = "  select descripcion, importe total\n"
                    + "  from caja_det\n"
                    + " where tipo = ?"
                    + "    and fecha between ? and ?"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?\n"
                    + " order by fecha "
            , resultSetMapping = "TotalsRS"
    )
    , @NamedNativeQuery(name = "CajaDet.trById"
            , query = "select *"
                    + "  from caja_det"
                    + " where id = ? "
            , resultSetMapping = "CajaDetRS"
    )
    , @NamedNativeQuery(name = "CajaDet.trDetailByUsuarioSucursal"
            , query = "  select *"
                    + "   from caja_det"
                    + "  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
                    + "    and crea_uid = ?"
                    + "    and sucursal_id = ?"
                    + "  order by fecha "
            , resultSetMapping = "CajaDetRS"
    )
    , @NamedNativeQuery(name = "CajaDet.trTotalTypeByFechaUsuarioSucursal"
            , query = "  select tipo, sum(importe) total\n"
                    + "  from caja_det\n"
                    + " where tiene_nota = false\n"
                    + "   and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)\n"
                    + "   and crea_uid = ? \n"
                    + "   and sucursal_id = ? \n"
                    + " group by 1"
            , resultSetMapping = "TotalTRS"
    )
})
@SqlResultSetMappings({
    // TotalsRS builds each row by calling a LedgerEntry constructor that takes (String,
    // BigDecimal), so every query using it must alias its columns exactly descripcion and total.
    // TotalTRS does the same for TotalA with tipo and total. The payment-form queries fill
    // descripcion with the forma_de_pago_id value as text, not with the row's own descripcion
    // column.
    @SqlResultSetMapping(name = "TotalsRS",
            classes = @ConstructorResult(
                    targetClass = LedgerEntry.class,
                    columns = {
                        @ColumnResult(name = "descripcion", type = String.class),
                        @ColumnResult(name = "total", type = BigDecimal.class)
                    })
    ),
    @SqlResultSetMapping(name = "TotalTRS",
            classes = @ConstructorResult(
                    targetClass = TotalA.class,
                    columns = {
                        @ColumnResult(name = "tipo", type = String.class),
                        @ColumnResult(name = "total", type = BigDecimal.class)
                    })
    )
})
public class CajaDet implements Serializable {

    private static final long serialVersionUID = 1L;

    // These values are stored in the tipo column and compared verbatim by the type-filtered
    // queries, so changing one leaves existing rows unmatched. ntPartialsByUsuarioSucursal also
    // writes 'partial' directly into its SQL, and that text has to stay equal to TYPE_PARTIAL.
    public static final String TYPE_OPENING_BALANCE = "opening balance";
    public static final String TYPE_INPUT = "input";
    public static final String TYPE_RETIREMENT = "retirement";
    public static final String TYPE_PARTIAL = "partial";
    public static final String TYPE_EXPENSE = "expense";    // Expenses
    public static final String TYPE_SALE = "sale";
    public static final String TYPE_CANCEL_SALE = "cancel sale";
    public static final String TYPE_SALE_PAYMENT = "sale payment";
    public static final String TYPE_CANCEL_SALE_PAYMENT = "cancel sale payment";
    public static final String TYPE_SALE_DISCOUNT = "sale discount";
    public static final String TYPE_SALE_DEVOLUTION = "sale devolution";
    public static final String TYPE_SEPARATE = "separate";
    public static final String TYPE_CANCEL_SEPARATE = "cancel separate";
    public static final String TYPE_PURCHASE = "purchase";
    public static final String TYPE_DEBIT_NOTE = "debit note";
    public static final String TYPE_CANCEL_DEBIT_NOTE = "cancel debit note";
    public static final String TYPE_MEMBERSHIP = "membership";
    public static final String TYPE_CANCEL_MEMBERSHIP = "cancel membership";
    public static final String TYPE_BALLOT_LOAN = "ballot loan";
    public static final String TYPE_BALLOT_PAY = "ballot pay";
    public static final String TYPE_BALLOT_PAY_DISCOUNT = "ballot pay discount";
    public static final String TYPE_BALLOT_PAY_SURCHARGE = "ballot pay surcharge";
    public static final String TYPE_BALLOT_COUNTERSIGN = "ballot countersign";
    public static final String TYPE_BALLOT_COUNTERSIGN_DISCOUNT = "ballot countersign discount";
    public static final String TYPE_BALLOT_COUNTERSIGN_SURCHARGE = "ballot countersign surcharget";
    public static final String TYPE_BALLOT_SALE = "ballot sale";
    public static final String TYPE_CHANGE_CURRENCY = "change currency";
    public static final String TYPE_PAYROLL = "payroll";
    public static final String TYPE_EMPLOYEE_LOAN = "employee loan";
    public static final String TYPE_EMPLOYEE_LOAN_PAYMENT = "employee loan payment";
    public static final String TYPE_BALLOT_CAPITAL_COMPOST = "ballot capital compost";
    public static final String TYPE_PURCHASE_DEVOLUTION = "purchase devolution";
    public static final String TYPE_ADVANCED_PAYMENT = "advance payment";
    public static final String TYPE_CANCEL_ADVANCED_PAYMENT = "cancel advance payment";
    public static final String TYPE_VACATION = "vacation";
    public static final String TYPE_CHRISTMAS_BONUS = "christmas bonus";
    public static final String TYPE_PURCHASE_PAYMENT = "purchase payment";
    public static final String TYPE_CREDIT_NOTE = "credit note";
    public static final String TYPE_PROCESS = "process";
    public static final String TYPE_CANCEL_PROCESS = "cancel process";
    
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "aceptar")
    private Boolean aceptar;
    @Column(name = "descripcion")
    private String descripcion;
    // This is a signed amount: sums over it give balances and totals, and
    // ntInputFormPaymentByUsuarioSucursal counts only values above zero. computeRunningBalance and
    // isImporteNonNegative read it without a null check.
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "marca")
    private Boolean marca;
    // When true, the queries that filter on tiene_nota = false skip the row, and
    // computeRunningBalance carries the previous saldo through unchanged.
    @Column(name = "tiene_nota")
    private Boolean tieneNota;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    // The key comes from the database sequence caja_det_seq. allocationSize = 1 makes the provider
    // ask the sequence for every new row instead of reserving a block of ids, and id stays null
    // until the row is persisted.
    @Id
    @SequenceGenerator(name = "caja_det_seq", sequenceName = "caja_det_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "caja_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha drives every period filter and every ordering in the native queries. It is stored with
    // the time of day, which is why the day and month queries truncate it in SQL.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // User & Branch office
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // crea_uid is the column every per-user query filters on. The methods below bind
    // usuario.getId(), so the user's id, not the entity, goes into the SQL.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // origen_cdid and destino_cdid point back into caja_det itself and link one row to another.
    // Both are lazy, so the linked row is loaded only when it is accessed.
    @JoinColumn(name = "origen_cdid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CajaDet origenCdid;
    @JoinColumn(name = "destino_cdid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private CajaDet destinoCdid;
    // optional = false tells JPA that the relation is required, so set a payment form before
    // persisting a row.
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;

    // Running balance
    @Transient
    private BigDecimal saldo;

    /**
     * Returns a list of totals by type for the day passed as parameter.
     *
     * @return A list of TotalA elements: tipo, accumulated amount.
     *
     * @throws DataAccessException
     */
    public static List listDailyTotalsByType(Date fecha, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        // The callback receives an EntityManager from TransactionRunner.defaultTemplate, and its
        // return value comes back as Object, hence the cast. The query sums the user's non-note
        // rows on the calendar day of fecha per tipo. It yields one TotalA per type present, or an
        // empty list when the user has no such rows that day.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.trTotalTypeByFechaUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    /**
     * Get the balance of the user and branch office before the date passed as
     * parameter.
     *
     * @param fecha   Only entries earlier than this moment are summed.
     *
     * @return the value as BigDecimal, zero when there are no entries.
     *
     * @throws DataAccessException
     */
    public static BigDecimal balanceByUserOnDate(Date fecha, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        // Wraps balanceByUserAndBranch in the default template for callers that hold no
        // EntityManager of their own.
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            return balanceByUserAndBranch(fecha, usuario, sucursal, em);
        });
    }

    // Takes the caller's EntityManager so the balance can be read inside work the caller already
    // has open. Example: non-note rows of 100, -30 and 20 before fecha give 90.
    public static BigDecimal balanceByUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal, EntityManager em) throws DataAccessException {
        Query query = em.createNamedQuery("CajaDet.ntBalanceByUsuarioSucursal");
        query.setParameter(1, fecha);
        query.setParameter(2, usuario.getId());
        query.setParameter(3, sucursal.getId());
        // A SUM without GROUP BY returns one row even when nothing matches; its value is then
        // null, and that null becomes ZERO here.
        Object result = query.getSingleResult();
        return result == null ? BigDecimal.ZERO : (BigDecimal) result;
    }

    /**
     * The value is not filtered by user, it is general for the branch office.
     *
     * @throws DataAccessException
     */
    public static BigDecimal balanceByBranch(Date fecha, Sucursal sucursal) throws DataAccessException {
        // Uses the same strict fecha < ? cut-off as the per-user balance, but sums the non-note
        // rows of every user in the branch.
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntBalanceBySucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // Sums only rows of type 'partial' on the calendar day of fecha. Unlike the balance queries,
    // it does not exclude rows with tiene_nota set, and it returns ZERO when there are none.
    public static BigDecimal partialsByUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntPartialsByUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // The same flag is bound twice because the SQL tests it in both halves of (? = true or ? =
    // false and importe != 0). With true, every row of the day is returned; with false, rows whose
    // importe is exactly zero are dropped. Rows come back as CajaDet instances ordered by fecha,
    // ready for a computeRunningBalance pass.
    public static List<CajaDet> detailsByUserAndBranch(boolean includeZeros, Date fecha, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByUsuarioSucursal");
            query.setParameter(1, includeZeros);
            query.setParameter(2, includeZeros);
            query.setParameter(3, fecha);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });
    }

    // This is the period variant. between makes both fchIni and fchFin inclusive, so a fchFin set
    // at midnight leaves out the later entries of that day.
    public static List<CajaDet> detailsByPeriodUserAndBranch(boolean includeZeros, Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByPeriodUsuarioSucursal");
            query.setParameter(1, includeZeros);
            query.setParameter(2, includeZeros);
            query.setParameter(3, fchIni);
            query.setParameter(4, fchFin);
            query.setParameter(5, usuario.getId());
            query.setParameter(6, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns branch-wide period detail covering rows of all users, with the same includeZeros
    // rule and inclusive bounds.
    public static List<CajaDet> detailsByPeriodAndBranch(boolean includeZeros, Date fchIni, Date fchFin, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByPeriodSucursal");
            query.setParameter(1, includeZeros);
            query.setParameter(2, includeZeros);
            query.setParameter(3, fchIni);
            query.setParameter(4, fchFin);
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });
    }

    // Unlike detailsByUserAndBranch, this returns every row of the day, note rows and zero amounts
    // included, ordered by fecha and shaped by the CajaDetRS result mapping.
    public static List<CajaDetT> transferDetailsByDay(Date fecha, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.trDetailByUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Groups every row of the branch in the calendar month containing date by tipo, note rows
    // included. Each LedgerEntry holds the type and its sum rounded to two decimals. The query has
    // no ORDER BY, so the order of the types is whatever the database returns.
    public static List monthCutByBranch(Date date, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntMonthCutBySucursal");
            query.setParameter(1, date);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns the rows of one tipo in the month of date, ordered by fecha. type must equal a
    // stored tipo value exactly, such as TYPE_EXPENSE.
    public static List monthDetailsByTypeAndBranch(Date date, String type, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntMonthDetailBySucursal");
            query.setParameter(1, date);
            query.setParameter(2, type);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns per-type totals for the branch across all users, sorted by total descending and then
    // by type name. Note rows are counted here, while groupedByPeriodUserAndBranch excludes them.
    public static List groupedByPeriodAndBranch(Date fchIni, Date fchFin, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntGroupByPeriodoSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Applies the same grouping, limited to one creating user and to rows without notes. Example:
    // sales summing 500 and expenses summing -120 come back as (sale, 500.00) first, then
    // (expense, -120.00).
    public static List groupedByPeriodUserAndBranch(Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntGroupByPeriodoUsuarioSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns one LedgerEntry per matching row, not a sum: the row's descripcion text with its
    // importe as total, ordered by fecha and with both period bounds inclusive.
    public static List rowsByTypePeriodAndBranch(String type, Date fchIni, Date fchFin, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntByTipoPeriodoSucursal");
            query.setParameter(1, type);
            query.setParameter(2, fchIni);
            query.setParameter(3, fchFin);
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // This is the per-user version of rowsByTypePeriodAndBranch; neither method filters on
    // tiene_nota.
    public static List rowsByTypePeriodUserAndBranch(String type, Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntByTipoPeriodoUsuarioSucursal");
            query.setParameter(1, type);
            query.setParameter(2, fchIni);
            query.setParameter(3, fchFin);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns the balance of a single payment form strictly before fecha, excluding note rows. A
    // form with no earlier rows gives ZERO.
    public static BigDecimal balanceByPaymentFormUserAndBranch(Date fecha, FormaDePago formaDePago, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntBalanceByFormPaymentUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, formaDePago.getId());
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // Computes the same payment-form sum, but over the inclusive window from fchIni to fchFin
    // instead of everything before a cut-off.
    public static BigDecimal balanceByPeriodPaymentFormUserAndBranch(Date fchIni, Date fchFin, FormaDePago formaDePago, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntBalanceByPeriodFormPaymentUsuarioSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, formaDePago.getId());
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // Returns one LedgerEntry per payment form used in the period, holding the form id as text and
    // the non-note sum rounded to two decimals. Rows are ordered by that text, so id 10 sorts
    // before id 9.
    public static List totalsByPaymentFormUserAndBranch(Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntFormPaymentByUsuarioSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // The query groups by the one form id it also filters on, so it yields at most one row. An
    // empty result means the period has no non-note rows for that form and maps to ZERO; otherwise
    // the rounded total of that row is returned.
    public static BigDecimal paymentFormTotalUserAndBranch(Date fchIni, Date fchFin, FormaDePago formaPago, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntFormPaymentByFormaPagoUsuarioSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, formaPago.getId());
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            List results = query.getResultList();
            LedgerEntry total = results.isEmpty() ? null : (LedgerEntry) results.get(0);
            if (total == null) {
                return BigDecimal.ZERO;
            }
            return total.getTotal();
        });
    }

    // Sums one tipo for one user over the inclusive period, skipping note rows. For example,
    // TYPE_EXPENSE rows of -50 and -25 give -75, and no rows give ZERO.
    public static BigDecimal totalByTypePeriodUserAndBranch(String type, Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntTotalByTypePeriodoUsuarioSucursal");
            query.setParameter(1, type);
            query.setParameter(2, fchIni);
            query.setParameter(3, fchFin);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // This is the branch-wide counterpart, summing that type for all users with the same inclusive
    // bounds and note exclusion.
    public static BigDecimal totalByTypePeriodAndBranch(String type, Date fchIni, Date fchFin, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntTotalByTypePeriodoSucursal");
            query.setParameter(1, type);
            query.setParameter(2, fchIni);
            query.setParameter(3, fchFin);
            query.setParameter(4, sucursal.getId());
            Object result = query.getSingleResult();
            return result == null ? BigDecimal.ZERO : (BigDecimal) result;
        });
    }

    // Works in the caller's EntityManager and declares no DataAccessException. The query orders by
    // fecha with limit 1, so the list holds at most the user's earliest row in the branch. Once it
    // is known to be non-empty, that row is read with getSingleResult; otherwise null is returned.
    public static CajaDet firstByUserAndBranch(Usuario usuario, Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("CajaDet.ntFirstByUsuarioSucursal");
        query.setParameter(1, usuario.getId());
        query.setParameter(2, sucursal.getId());
        if (!query.getResultList().isEmpty()) {
            return (CajaDet) query.getSingleResult();
        }
        return null;
    }

    // Only amounts strictly above zero count, and the inner join keeps only rows whose
    // forma_de_pago_id matches a forma_de_pago row. The results are grouped and ordered by form id
    // as text, as in totalsByPaymentFormUserAndBranch.
    public static List inputPaymentFormsByUserAndBranch(Date fchIni, Date fchFin, Usuario usuario, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Query query = em.createNamedQuery("CajaDet.ntInputFormPaymentByUsuarioSucursal");
            query.setParameter(1, fchIni);
            query.setParameter(2, fchFin);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // JPA needs this no-argument constructor to create instances for rows read from the database.
    public CajaDet() {
    }

    // Sets only the key and leaves every other field null. equals and hashCode match any other
    // instance carrying the same id.
    public CajaDet(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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
        // Depends only on id, which keeps it consistent with equals; while id is null the hash is
        // 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CajaDet)) {
            return false;
        }
        CajaDet other = (CajaDet) object;
        // The objects are unequal when exactly one id is null, or when both are set and differ.
        // Two instances whose ids are both null fall through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so converting an instance to text touches none of the lazy
        // relations.
        return "com.fenvolio.propsbs.persist.CajaDet[ id=" + id + " ]";
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public void setTransaccionId(Integer transaccionId) {
        this.transaccionId = transaccionId;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public Boolean getMarca() {
        // A null marca reads as false, so callers can unbox the result without a null check.
        // setMarca(null) still stores null.
        if (marca == null) {
            return false;
        }
        return marca;
    }

    public void setMarca(Boolean marca) {
        this.marca = marca;
    }

    public Boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(Boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    // Advances the running balance by this row. A row flagged tieneNota keeps saldoAnt, and any
    // other row, including one whose tieneNota is null, adds importe. Example: saldoAnt 100 with
    // importe -30 gives 70, or stays 100 if tieneNota is true. The result is also kept in the
    // transient saldo, so chaining the returned value through rows in fecha order leaves each row
    // holding the balance after it. saldoAnt must be non-null.
    public BigDecimal computeRunningBalance(BigDecimal saldoAnt) {
        if (tieneNota != null && tieneNota) {
            saldo = saldoAnt;
        } else {
            saldo = saldoAnt.add(importe);
        }
        return saldo;
    }

    // compareTo ignores scale, so 0.00 counts as non-negative just as 0 does. A null importe
    // throws NullPointerException here.
    public boolean isImporteNonNegative() {
        return importe.compareTo(BigDecimal.ZERO) >= 0;
    }

    public CajaDet getOrigenCdid() {
        return origenCdid;
    }

    public void setOrigenCdid(CajaDet origenCdid) {
        this.origenCdid = origenCdid;
    }

    public CajaDet getDestinoCdid() {
        return destinoCdid;
    }

    public void setDestinoCdid(CajaDet destinoCdid) {
        this.destinoCdid = destinoCdid;
    }

    public Boolean getAceptar() {
        return aceptar;
    }

    public void setAceptar(Boolean aceptar) {
        this.aceptar = aceptar;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

}
