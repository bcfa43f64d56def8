/*
 * Stores cash-register movements of the caja_det table as JPA entities and answers reports over
 * them through named native SQL. Each row carries a signed importe, a tipo text, a payment form, a
 * timestamp, a tiene_nota flag and links to its branch, its creating user and its modifying user.
 * Most static methods run inside AppConfig.transactionRunner, bind their arguments to a named
 * query's positional markers in the order they appear in the SQL, and return either a sum turned
 * from NULL into zero or a list shaped by resultClass or a result-set mapping. The EntityManager
 * overload of balanceForUserAndBranch and firstForUserAndBranch use the caller's EntityManager
 * instead of opening their own. On the instance side, accumulateSaldo keeps a transient running
 * balance that callers carry from one row to the next.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.CajaDetT;
import com.fenvolio.propsand.transfer.TotalA;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.ledger2.TotalRow;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payment.PaymentMethod;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The native queries below use PostgreSQL-style syntax (date_trunc, ::timestamp casts, limit).
 * Their positional ? markers are numbered 1, 2, ... in the order they appear in the SQL text, and
 * each static method sets them in that same order, which is not always the order of its own Java
 * parameters.
 */
@Entity
@Table(name = "caja_det")
@XmlRootElement
@NamedQueries({
    // Each JPQL finder compares one property with =, so findByFecha and findByModificacion match
    // only identical timestamps, not whole days.
    @NamedQuery(name = "CajaDet.findAll", query = "SELECT m FROM CajaDet m")
    , @NamedQuery(name = "CajaDet.findByDescripcion", query = "SELECT m FROM CajaDet m WHERE m.descripcion = :descripcion")
    , @NamedQuery(name = "CajaDet.findByImporte", query = "SELECT m FROM CajaDet m WHERE m.importe = :importe")
    , @NamedQuery(name = "CajaDet.findById", query = "SELECT m FROM CajaDet m WHERE m.id = :id")
    , @NamedQuery(name = "CajaDet.findByFecha", query = "SELECT m FROM CajaDet m WHERE m.fecha = :fecha")
    , @NamedQuery(name = "CajaDet.findByModificacion", query = "SELECT m FROM CajaDet m WHERE m.modificacion = :modificacion")})
@NamedNativeQueries({
    // Every balance and total here sums importe, and SUM over no matching rows gives SQL NULL,
    // which the Java callers turn into zero. The balance, total and payment-form queries exclude
    // tiene_nota = true rows; the detail, first-row, partials, month, group and by-type queries
    // keep them. This first balance uses fecha < ? (strictly before); the payment-form, sale and
    // type balances use fecha > ? (strictly after); the period queries use between, which includes
    // both ends.
    @NamedNativeQuery(name = "CajaDet.ntBalanceByUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha < ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? ")
    ,
    @NamedNativeQuery(name = "CajaDet.ntBalanceBySucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha < ?"
            + "    and sucursal_id = ? ")
    ,
    @NamedNativeQuery(name = "CajaDet.ntBalanceByFormPaymentUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha > ?"
            + "    and forma_de_pago = ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? ")
    ,
    @NamedNativeQuery(name = "CajaDet.ntSaleBalanceByFormPaymentUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha > ?"
            + "    and tipo = ?"
            + "    and forma_de_pago = ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? ")
    ,
    @NamedNativeQuery(name = "CajaDet.ntBalanceByTypeUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha > ?"
            + "    and tipo = ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? ")
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntTotalByTypePeriodoUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and tipo = ?"
            + "    and fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? "
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntTotalByTypePeriodoSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and tipo = ?"
            + "    and fecha between ? and ?"
            + "    and sucursal_id = ? "
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntFormPaymentByUsuarioSucursal",
            query = "  select forma_de_pago descripcion, round(sum(importe), 2) total"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  group by 1"
            + "  order by 1 ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntInputFormPaymentByUsuarioSucursal",
            query = "  select forma_de_pago descripcion, round(sum(importe), 2) total"
            + "   from caja_det"
            + "  where tiene_nota = false"
            + "    and importe > 0"
            + "    and fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  group by 1"
            + "  order by 1 ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntDetailByUsuarioSucursal",
            query = "  select *"
            + "   from caja_det"
            + "  where (? = true or ? = false and importe != 0)"
            + "    and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  order by fecha ",
            resultClass = CajaDet.class
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntDetailByPeriodUsuarioSucursal",
            query = "  select *"
            + "   from caja_det"
            + "  where (? = true or ? = false and importe != 0)"
            + "    and fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  order by fecha ",
            resultClass = CajaDet.class
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntDetailByPeriodSucursal",
            query = "  select *"
            + "   from caja_det"
            + "  where (? = true or ? = false and importe != 0)"
            + "    and fecha between ? and ?"
            + "    and sucursal_id = ?"
            + "  order by fecha ",
            resultClass = CajaDet.class
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntFirstByUsuarioSucursal",
            query = "  select *"
            + "   from caja_det"
            + "  where crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  order by fecha"
            + "  limit 1 ",
            resultClass = CajaDet.class
    )
    ,
    @NamedNativeQuery(
            name = "CajaDet.ntPartialsByUsuarioSucursal",
            query = "  select sum(importe)"
            + "   from caja_det"
            + "  where tipo = 'partial'"
            + "    and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ? "
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntMonthCutBySucursal",
            query = "  select tipo descripcion, round(sum(importe), 2) total\n"
            + "  from caja_det\n"
            + " where date_trunc('month', fecha) = date_trunc('month', ?::timestamp)\n"
            + "   and sucursal_id = ?\n"
            + " group by tipo",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntMonthDetailBySucursal",
            query = "  select *\n"
            + "  from caja_det\n"
            + " where date_trunc('month', fecha) = date_trunc('month', ?::timestamp)\n"
            + "   and tipo = ?"
            + "    and sucursal_id = ?\n"
            + " order by fecha ",
            resultClass = CajaDet.class
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntGroupByPeriodoSucursal",
            query = "  select tipo descripcion, round(sum(importe), 2) total\n"
            + "  from caja_det\n"
            + " where fecha between ? and ?"
            + "    and sucursal_id = ?\n"
            + " group by tipo"
            + "  order by 2 desc, 1 ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntGroupByPeriodoUsuarioSucursal",
            query = "  select tipo descripcion, round(sum(importe), 2) total\n"
            + "  from caja_det\n"
            + " where fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?\n"
            + " group by tipo"
            + "  order by 2 desc, 1 ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntByTipoPeriodoSucursal",
            query = "  select descripcion, importe total\n"
            + "  from caja_det\n"
            + " where tipo = ?"
            + "    and fecha between ? and ?"
            + "    and sucursal_id = ?\n"
            + " order by fecha ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.ntByTipoPeriodoUsuarioSucursal",
            query = "  select descripcion, importe total\n"
            + "  from caja_det\n"
            + " where tipo = ?"
            + "    and fecha between ? and ?"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?\n"
            + " order by fecha ",
            resultSetMapping = "TotalsRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.trById",
            query = "select *"
            + "  from caja_det"
            + " where id = ? ",
            resultSetMapping = "CajaDetRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.trDetailByUsuarioSucursal",
            query = "  select *"
            + "   from caja_det"
            + "  where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)"
            + "    and crea_uid = ?"
            + "    and sucursal_id = ?"
            + "  order by fecha ",
            resultSetMapping = "CajaDetRS"
    )
    ,
    @NamedNativeQuery(name = "CajaDet.trTotalTypeByFechaUsuarioSucursal",
            query = "  select tipo, sum(importe) total\n"
            + "  from caja_det\n"
            + " where tiene_nota = false\n"
            + "   and date_trunc('day', fecha) = date_trunc('day', ?::timestamp)\n"
            + "   and crea_uid = ? \n"
            + "   and sucursal_id = ? \n"
            + " group by 1",
            resultSetMapping = "TotalTRS"
    )})
@SqlResultSetMappings({
    // TotalsRS builds a TotalRow from each row's descripcion and total columns through its
    // (String, BigDecimal) constructor, which is why the queries using it alias forma_de_pago,
    // tipo or the plain descripcion as descripcion and the sum or importe as total. TotalTRS does
    // the same for TotalA from the tipo and total columns, so renaming an alias in a query breaks
    // its mapping.
    @SqlResultSetMapping(
            name = "TotalsRS",
            classes = {
                @ConstructorResult(targetClass = TotalRow.class,
                        columns = {
                            @ColumnResult(name = "descripcion", type = String.class),
                            @ColumnResult(name = "total", type = BigDecimal.class)
                        }
                )
            }
    ),
    @SqlResultSetMapping(
            name = "TotalTRS",
            classes = {
                @ConstructorResult(targetClass = TotalA.class,
                        columns = {
                            @ColumnResult(name = "tipo", type = String.class),
                            @ColumnResult(name = "total", type = BigDecimal.class)
                        }
                )
            }
    )
})
public class CajaDet implements Serializable {

    // Fixed so that serialized instances stay readable after recompiling, as long as the fields
    // stay compatible.
    private static final long serialVersionUID = 1L;

    // These are texts for the tipo column. The by-type methods compare tipo with =, so a value
    // passed there must match the stored text exactly, spaces and case included.
    public static final String TYPE_OPENING_BALANCE = "opening balance";
    public static final String TYPE_INPUT = "input";
    public static final String TYPE_RETIREMENT = "retirement";
    // The partials query matches the literal 'partial' in its SQL, so changing this constant alone
    // would not change which rows partialsForUserAndBranch sums.
    public static final String TYPE_PARTIAL = "partial";
    public static final String TYPE_EXPENSE = "expense";
    public static final String TYPE_SALE = "sale";
    public static final String TYPE_SALE_PAYMENT = "sale payment";
    public static final String TYPE_SALE_DISCOUNT = "sale discount";
    public static final String TYPE_SALE_DEVOLUTION = "sale devolution";
    public static final String TYPE_SEPARATE = "separate";
    public static final String TYPE_PURCHASE = "purchase";
    public static final String TYPE_DEBIT_NOTE = "debit note";
    public static final String TYPE_MEMBERSHIP = "membership";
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

    // Sums importe per tipo over the calendar day of fecha for one user and branch, skipping
    // tiene_nota rows. Each element is a TotalA built by the TotalTRS mapping, one per distinct
    // tipo. The order is unspecified because the SQL has no order by, and a day with no rows gives
    // an empty list.
    public static List findTypeTotalsByDate(Date fecha, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.trTotalTypeByFechaUsuarioSucursal");
            // date_trunc('day', ...) on both sides makes any time within a day select that whole
            // day: a fecha at 15:30 and one at 00:00 of the same day return the same rows.
            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Opens its own transaction and delegates to the EntityManager overload, so both paths run the
    // same query. Use the overload when the balance must be read inside a transaction that is
    // already running.
    public static BigDecimal balanceForUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            return balanceForUserAndBranch(fecha, usuario, sucursal, em);
        });
    }

    // Gives the balance before a moment: the sum of importe over this user's and branch's rows
    // with tiene_nota = false and fecha strictly earlier than the given timestamp. Example: rows
    // of 100, -30 and 50 before fecha, plus a tiene_nota row of 20, give 120. A row stamped
    // exactly at fecha is not counted.
    public static BigDecimal balanceForUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal, EntityManager em) throws AppException {
        BigDecimal result;

        Query query = em.createNamedQuery("CajaDet.ntBalanceByUsuarioSucursal");

        query.setParameter(1, fecha);
        query.setParameter(2, usuario.getId());
        query.setParameter(3, sucursal.getId());

        result = (BigDecimal) query.getSingleResult();

        // SQL SUM yields NULL when no row matches, for example for a user with no earlier
        // movements, so null is mapped to zero to give callers a number they can add to.
        if (result == null) {
            result = BigDecimal.ZERO;
        }
        return result;
    }

    // Computes the same before-fecha balance as balanceForUserAndBranch, but over every user of
    // the branch: the non-tiene_nota importe strictly before fecha, or zero when no row matches.
    public static BigDecimal balanceForBranch(Date fecha, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntBalanceBySucursal");

            query.setParameter(1, fecha);
            query.setParameter(2, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Sums importe of the 'partial' rows on the calendar day of fecha for the user and branch.
    // Unlike the balance queries it does not exclude tiene_nota rows, and it gives zero on a day
    // without partials.
    public static BigDecimal partialsForUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntPartialsByUsuarioSucursal");

            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Returns the user's and branch's rows on the calendar day of fecha, ordered by fecha and
    // mapped straight to CajaDet through resultClass. With all = false, rows whose importe is zero
    // are left out; with all = true, every row is returned, tiene_nota rows included.
    public static List<CajaDet> detailsForUserAndBranch(boolean all, Date fecha, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByUsuarioSucursal");
            // The same flag fills both markers of (? = true or ? = false and importe != 0). AND
            // binds tighter than OR, so all = true makes the first term true for every row, and
            // all = false reduces the filter to importe != 0. Binding only one marker would leave
            // the other unset.
            query.setParameter(1, all);
            query.setParameter(2, all);
            query.setParameter(3, fecha);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });
    }

    // Works like detailsForUserAndBranch but over a time range. Because fecha between from and to
    // includes both ends, a row stamped exactly at to is returned. If from is later than to,
    // between matches nothing and the list is empty.
    public static List<CajaDet> detailsForPeriodUserAndBranch(boolean all, Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByPeriodUsuarioSucursal");
            query.setParameter(1, all);
            query.setParameter(2, all);
            query.setParameter(3, from);
            query.setParameter(4, to);
            query.setParameter(5, usuario.getId());
            query.setParameter(6, sucursal.getId());
            return query.getResultList();
        });

    }

    // Runs the range detail over all users of the branch. The flag works as in
    // detailsForUserAndBranch and is bound to the first two markers.
    public static List<CajaDet> detailsForPeriodAndBranch(boolean all, Date from, Date to, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntDetailByPeriodSucursal");
            query.setParameter(1, all);
            query.setParameter(2, all);
            query.setParameter(3, from);
            query.setParameter(4, to);
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });

    }

    // Returns the user's and branch's rows for the calendar day of fecha, ordered by fecha and
    // converted by the CajaDetRS mapping named in the query into CajaDetT values. Unlike
    // detailsForUserAndBranch it has no flag, so zero-amount rows are always kept.
    public static List<CajaDetT> trDetailsForUserAndBranch(Date fecha, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.trDetailByUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, usuario.getId());
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Totals importe per tipo for the calendar month containing fecha in one branch, rounded to
    // two decimals (12.347 becomes 12.35) and returned as TotalRow with tipo in descripcion. It
    // includes tiene_nota rows and has no ordering. A fecha anywhere in a month selects every row
    // of that month.
    public static List monthCutByBranch(Date fecha, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntMonthCutBySucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns the rows of one tipo in the calendar month of fecha for the branch, ordered by
    // fecha, as CajaDet entities. Passing the descripcion of a monthCutByBranch row as tipo, with
    // the same fecha and branch, lists the rows behind that total, since neither query filters on
    // tiene_nota.
    public static List monthDetailsByBranch(Date fecha, String tipo, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntMonthDetailBySucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, tipo);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Totals each tipo over the inclusive range for the whole branch, rounded to two decimals,
    // largest total first and ties ordered by type name. For example, sale 500.00, expense -120.00
    // and partial -120.00 come out as sale, then expense, then partial.
    public static List groupTotalsByPeriodAndBranch(Date from, Date to, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntGroupByPeriodoSucursal");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, sucursal.getId());
            return query.getResultList();
        });
    }

    // Uses the same grouping as groupTotalsByPeriodAndBranch, restricted to rows created by the
    // given user. The user id is bound third and the branch id fourth, following the order of the
    // markers in the SQL.
    public static List groupTotalsByPeriodUserAndBranch(Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntGroupByPeriodoUsuarioSucursal");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // Returns each row of one tipo in the inclusive range for the branch as a TotalRow, ordered by
    // fecha. Its descripcion is the row's own text and its total is the unrounded importe; nothing
    // is summed here.
    public static List byTypePeriodAndBranch(String tipo, Date from, Date to, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntByTipoPeriodoSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, from);
            query.setParameter(3, to);
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // User-restricted variant of byTypePeriodAndBranch. Parameters are bound as tipo, from, to,
    // user, branch to match the marker order.
    public static List byTypePeriodUserAndBranch(String tipo, Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntByTipoPeriodoUsuarioSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, from);
            query.setParameter(3, to);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());
            return query.getResultList();
        });
    }

    // Sums non-tiene_nota importe for one payment form, after fecha (strictly later), for the user
    // and branch, or gives zero when nothing matches. The payment form is matched as the text of
    // paymentMethod.toString() against forma_de_pago, so that text must equal what was stored.
    public static BigDecimal balanceByPaymentFormForUserAndBranch(Date fecha, PaymentMethod paymentMethod, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntBalanceByFormPaymentUsuarioSucursal");

            query.setParameter(1, fecha);
            query.setParameter(2, paymentMethod.toString());
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Adds a tipo filter to the payment-form balance: rows after fecha with this tipo and payment
    // form for the user and branch. The method name does not fix the type; the caller's tipo, for
    // example TYPE_SALE or TYPE_SALE_PAYMENT, picks the rows.
    public static BigDecimal saleBalanceByPaymentFormForUserAndBranch(Date fecha, PaymentMethod paymentMethod, String tipo, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntSaleBalanceByFormPaymentUsuarioSucursal");

            query.setParameter(1, fecha);
            // tipo comes before the payment form in the SQL, so it is bound second even though it
            // follows paymentMethod in the method's parameters.
            query.setParameter(2, tipo);
            query.setParameter(3, paymentMethod.toString());
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Totals each payment form over the inclusive range for the user and branch, excluding
    // tiene_nota rows, rounded to two decimals and sorted by form name. Each TotalRow has the form
    // in descripcion.
    public static List formPaymentTotalsByUserAndBranch(Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntFormPaymentByUsuarioSucursal");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // Sums the non-tiene_nota importe of one tipo strictly after fecha for the user and branch, or
    // gives zero.
    public static BigDecimal balanceByTypeForUserAndBranch(Date fecha, String tipo, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntBalanceByTypeUsuarioSucursal");
            query.setParameter(1, fecha);
            query.setParameter(2, tipo);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });

    }

    /**
     * Regresa el importe total por tipo para un período, usuario y sucursal
     * específicos, o cero si no hay movimientos.
     */
    public static BigDecimal totalByTypePeriodUserAndBranch(String tipo, Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        // The range includes both ends and tiene_nota rows are excluded. tipo is bound first
        // because it is the first marker in the SQL.
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntTotalByTypePeriodoUsuarioSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, from);
            query.setParameter(3, to);
            query.setParameter(4, usuario.getId());
            query.setParameter(5, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Branch-wide variant: sums one tipo's non-tiene_nota importe with fecha between from and to,
    // giving zero when no row matches.
    public static BigDecimal totalByTypePeriodAndBranch(String tipo, Date from, Date to, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            BigDecimal result;

            Query query = em.createNamedQuery("CajaDet.ntTotalByTypePeriodoSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, from);
            query.setParameter(3, to);
            query.setParameter(4, sucursal.getId());

            result = (BigDecimal) query.getSingleResult();

            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }

    // Returns the earliest row by fecha for the user and branch, or null if there is none. It runs
    // on the caller's EntityManager and opens no transaction of its own. The list is fetched first
    // to test for emptiness, then getSingleResult runs the query again, and limit 1 keeps that to
    // one row. Without the emptiness check, getSingleResult would throw NoResultException for a
    // user with no rows.
    public static CajaDet firstForUserAndBranch(Usuario usuario, Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("CajaDet.ntFirstByUsuarioSucursal");
        query.setParameter(1, usuario.getId());
        query.setParameter(2, sucursal.getId());

        return query.getResultList().isEmpty() ? null : (CajaDet) query.getSingleResult();
    }

    // Works like formPaymentTotalsByUserAndBranch but counts only importe > 0, leaving out
    // negative and zero amounts. For example, cash rows of 200, 50 and -80 give a cash total of
    // 250.00 rather than 170.00.
    public static List inputFormPaymentTotalsByUserAndBranch(Date from, Date to, Usuario usuario, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((EntityManager em) -> {
            Query query = em.createNamedQuery("CajaDet.ntInputFormPaymentByUsuarioSucursal");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, usuario.getId());
            query.setParameter(4, sucursal.getId());
            return query.getResultList();
        });
    }

    // id is null until the entity is persisted and a value is generated; equals and hashCode
    // depend on it.
    @SequenceGenerator(name = "caja_det_seq", sequenceName = "caja_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "caja_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Column(name = "descripcion")
    private String descripcion;

    // Signed amount: every balance and total is a plain sum of it, and the input payment-form
    // totals keep only rows where it is above zero.
    @Column(name = "importe")
    private BigDecimal importe;

    // Timestamp including the time of day. The day and month queries truncate it, the balance
    // queries compare it strictly, and the period queries compare it inclusively.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    @Column(name = "tipo")
    private String tipo;

    @Column(name = "estatus")
    private String estatus;

    @Column(name = "marca")
    private Boolean marca;

    // When true, the row is left out of the balance, total and payment-form sums and leaves the
    // running saldo unchanged. In SQL, tiene_nota = false is not true for a null value, so rows
    // with null are also excluded from those sums.
    @Column(name = "tiene_nota")
    private Boolean tieneNota;

    // Compared with paymentMethod.toString() in the payment-form balances, and returned as
    // descripcion in the payment-form totals.
    @Column(name = "forma_de_pago")
    private String formaDePago;

    @Column(name = "transaccion_id")
    private Integer transaccionId;
    
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    // The native queries filter on the crea_uid and sucursal_id columns by id, which is why the
    // methods bind getId() of the Usuario and Sucursal passed in; a null argument there throws
    // before any query runs.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // Not stored in the table. It holds the running balance set by accumulateSaldo or setSaldo, so
    // it is null on freshly loaded rows until one of them runs.
    @Transient
    private BigDecimal saldo;

    public CajaDet() {
    }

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

    // Uses only id, matching equals; an instance without an id hashes to 0.
    @Override
    public int hashCode() {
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
        // Instances are equal when both ids are null or both are equal; all other fields are
        // ignored, so two loaded copies of the same row compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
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
        return marca;
    }

    public void setMarca(Boolean marca) {
        this.marca = marca;
    }

    public Boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(Boolean b) {
        this.tieneNota = b;
    }

    public String getFormaDePago() {
        return formaDePago;
    }

    public void setFormaDePago(String formaDePago) {
        this.formaDePago = formaDePago;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    // Carries a running balance across rows: it takes the balance before this row, then stores and
    // returns the balance after it. Rows with tieneNota true leave the balance unchanged, and null
    // or false adds importe. Example: 100 in with importe -30 gives 70; with tieneNota true it
    // stays 100. Chaining saldo = row.accumulateSaldo(saldo) over rows in fecha order fills each
    // row's saldo. The saldo passed in must not be null, and importe must be set whenever it is
    // added.
    public BigDecimal accumulateSaldo(BigDecimal saldo) {
        if (this.tieneNota != null && this.tieneNota) {
            this.saldo = saldo;
        } else {
            this.saldo = saldo.add(this.importe);
        }
        return this.saldo;
    }

    // Zero counts as positive here (compareTo >= 0), so 0.00 and 5 return true and -0.01 returns
    // false. importe must be set before this is called.
    public boolean isImportePositive() {
        return importe.compareTo(BigDecimal.ZERO) >= 0;
    }

}
