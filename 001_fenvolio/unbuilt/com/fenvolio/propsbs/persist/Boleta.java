/*
 * Maps a pawn ticket row of the boleta table to a JPA entity and also serves as its data access
 * point through static query helpers. Most helpers hand a lambda to AppConfig.transactionRunner,
 * which supplies the EntityManager. They run a named or inline native query filtered by Sucursal
 * and turn a null aggregate into zero. The instance side implements Bill: closed state comes from
 * the pagada flag, paid amount from the lazy payment list, and detail totals from the lazy detail
 * list. Balance is detail total minus payments, so both lists must be loadable when those methods
 * run.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.Identifiable;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Instances of this class are used to persist a Ballot. 
 * <p>
 * Could process queries to:
 * <ul>
 *   <li>FindNextFolio: find the highest 'folio' value in persistent mechanism
 *   and return a value that is +1 bigger (when no 'folio' exists in 
 *   persistent layer, 1 is returned).
 *   <li>TotalPrestamoInForce: computes the sum of 'prestamo' of all Ballots
 *   where the 'estatus' is "in force".
 *   <li>TotalCargosPaid: computes the sum of the charges of all Ballots
 *   where the "estatus" is "paid" and the charge date is between
 *   'dateStart' and 'dateEnd'.
 * </ul>
 * <p>
 * Contains static methods to run different queries in persistent mechanism.
 */
@Entity
@Table(name = "boleta")
@XmlRootElement
@NamedQueries({
    // Each JPQL lookup tests one field for equality, and its named parameter uses the same name as
    // the field. Every result is a Boleta entity. For example, Boleta.findByEstatus with estatus
    // bound to "paid" returns all paid tickets.
    @NamedQuery(name = "Boleta.findAll", query = "SELECT b FROM Boleta b")
    , @NamedQuery(name = "Boleta.findByFechaComercializacion", query = "SELECT b FROM Boleta b WHERE b.fechaComercializacion = :fechaComercializacion")
    , @NamedQuery(name = "Boleta.findByFechaVencimiento", query = "SELECT b FROM Boleta b WHERE b.fechaVencimiento = :fechaVencimiento")
    , @NamedQuery(name = "Boleta.findByFechaAdjudicacion", query = "SELECT b FROM Boleta b WHERE b.fechaAdjudicacion = :fechaAdjudicacion")
    , @NamedQuery(name = "Boleta.findByFechaVenta", query = "SELECT b FROM Boleta b WHERE b.fechaVenta = :fechaVenta")
    , @NamedQuery(name = "Boleta.findByFolio", query = "SELECT b FROM Boleta b WHERE b.folio = :folio")
    , @NamedQuery(name = "Boleta.findByPrestamo", query = "SELECT b FROM Boleta b WHERE b.prestamo = :prestamo")
    , @NamedQuery(name = "Boleta.findByInteres", query = "SELECT b FROM Boleta b WHERE b.interes = :interes")
    , @NamedQuery(name = "Boleta.findByGasto", query = "SELECT b FROM Boleta b WHERE b.gasto = :gasto")
    , @NamedQuery(name = "Boleta.findByAlmacenaje", query = "SELECT b FROM Boleta b WHERE b.almacenaje = :almacenaje")
    , @NamedQuery(name = "Boleta.findByIva", query = "SELECT b FROM Boleta b WHERE b.iva = :iva")
    , @NamedQuery(name = "Boleta.findByEstatus", query = "SELECT b FROM Boleta b WHERE b.estatus = :estatus")
    , @NamedQuery(name = "Boleta.findByVersion", query = "SELECT b FROM Boleta b WHERE b.version = :version")
    , @NamedQuery(name = "Boleta.findById", query = "SELECT b FROM Boleta b WHERE b.id = :id")
    , @NamedQuery(name = "Boleta.findByFecha", query = "SELECT b FROM Boleta b WHERE b.fecha = :fecha")
    , @NamedQuery(name = "Boleta.findByModificacion", query = "SELECT b FROM Boleta b WHERE b.modificacion = :modificacion")})
@NamedNativeQueries({
    // These native queries use positional parameters, numbered from 1 in the order their question
    // marks appear. The folio queries ignore rows in the 'operation' and 'removed' states, so a
    // folio held only by such rows counts as unused. The last query maps its row back to Boleta
    // through resultClass, and limit 1 keeps it to a single row even when a charge is linked to
    // several tickets.
    @NamedNativeQuery(
         name  = "Boleta.ntNextFolioBySucursal",
         query = "  select max(folio)\n" + 
		       "  from boleta\n" + 
		       " where estatus not in ('operation', 'removed') "
		       + "   and sucursal_id  = ? ")
   ,  @NamedNativeQuery(
         name  = "Boleta.ntFolioAvailableBySucursal",
         query = "  select count(*)\n" + 
		       "  from boleta\n" + 
		       " where estatus not in ('operation', 'removed') "
		       + "   and folio = ?  "
		       + " and sucursal_id  = ? ")
   ,  @NamedNativeQuery(
         name  = "Boleta.ntCountByTypeClientSucursal",
         query = "  select count(*)\n" + 
		       "  from boleta\n" + 
		       " where estatus = ? "
		       + "   and cliente_id = ? "
		       + "   and sucursal_id  = ? ")
   ,  @NamedNativeQuery(
         name  = "Boleta.ntChargeBallotByClienteNotaCargo",
         query = "  select A.* "
		       + "  from boleta A join boleta_cliente_nota_cargo B "
		       + "                  on B.boleta_id = A.id "
		       + " where B.cliente_nota_cargo_id = ? "
		       + " limit 1 ",
           resultClass = Boleta.class)
})

public class Boleta implements Bill, Serializable {
    // The status strings below are stored in the estatus column and also appear as literals inside
    // the native SQL in this class. Renaming any of them means the matching SQL text must change
    // as well.
    private static final long serialVersionUID = 1L;
    
    /** Indicates this Boleta is in operation. */
    public static final String  STATUS_OPERATION    = "operation";
    /** Indicates this Boleta is removed. */
    public static final String  STATUS_REMOVED      = "removed";
    /** Indicates this Boleta is in force. */
    public static final String  STATUS_IN_FORCE     = "in force";
    /** Indicates this Boleta is canceled. */
    public static final String  STATUS_CANCELED     = "canceled";
    /** Indicates this Boleta is countersigned. */
    public static final String  STATUS_COUNTERSIGNED = "countersigned";
    /** Indicates this Boleta is alienated. */
    public static final String  STATUS_ALIENATED    = "alienated";
    /** Indicates this Boleta is sold. */
    public static final String  STATUS_SOLD         = "sold";
    /** Indicates this Boleta is paid. */
    public static final String  STATUS_PAID         = "paid";
    /** Indicates this Boleta is separated. */
    public static final String  STATUS_SEPARATE     = "separate";

    // Every date column is mapped as TIMESTAMP, so the time of day is kept along with the date.
    @Column(name = "fecha_comercializacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaComercializacion;
    @Column(name = "fecha_vencimiento")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaVencimiento;
    @Column(name = "fecha_adjudicacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaAdjudicacion;
    @Column(name = "fecha_venta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaVenta;
    // Folio numbering is scoped to a Sucursal, as the native queries show. findNextFolio proposes
    // the next number and isFolioAvailable checks whether a given number is free.
    @Column(name = "folio")
    private Integer folio;
    // This is a separate column from folio, and the entity itself never fills it.
    @Column(name = "folio_original")
    private Integer folioOriginal;
    // This many-to-one link and the others like it are LAZY, so the related row is loaded only
    // when the field is first accessed.
    @JoinColumn(name = "categoria_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Categoria categoriaId;
    @JoinColumn(name = "ubicacion_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ubicacion ubicacionId;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "plazo_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Plazo plazoId;
    // Money values are held as nullable BigDecimal columns. The native sums add up prestamo
    // directly from the table.
    @Column(name = "mutuo")
    private BigDecimal mutuo;
    @Column(name = "avaluo")
    private BigDecimal avaluo;
    @Column(name = "prestamo")
    private BigDecimal prestamo;
    @Column(name = "interes")
    private BigDecimal interes;
    @Column(name = "gasto")
    private BigDecimal gasto;
    @Column(name = "almacenaje")
    private BigDecimal almacenaje;
    @Column(name = "iva")
    private BigDecimal iva;
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "estatus")
    private String estatus;
    // With @Version, JPA raises this counter on every update and rejects an update that carries an
    // outdated value, which is optimistic locking.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    @SequenceGenerator(name = "boleta_seq", sequenceName = "boleta_seq",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "boleta_seq")
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    
    @Column(name = "cancelacion") 
    @Temporal(TemporalType.TIMESTAMP)
    private Date cancelacion;
    
    // This is a nullable Boolean. isClosed treats null as not closed.
    @Column(name = "pagada") 
    private Boolean pagada;
    
    @Column(name = "comprador") // Nombre del comprador.
    private String comprador;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // This is a self reference to another Boleta row, loaded lazily the same way as the other
    // many-to-one links.
    @JoinColumn(name = "boleta_original_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaOriginalId;

    @JoinColumn(name = "boleta_anterior_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaAnteriorId;
    
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    
    // This is the inverse side of BoletaDet.boletaId. Only REFRESH cascades, so persisting or
    // removing a Boleta does not persist or remove its details. getDetailTotal and getTotal2
    // iterate over this list.
    @OneToMany(cascade = CascadeType.REFRESH,
            mappedBy = "boletaId", fetch = FetchType.LAZY)
    private List<BoletaDet> boletaDetList;

    // This is the inverse side of BoletaPago.boletaId, with the same REFRESH-only cascade. getPaid
    // and getBalance iterate over this list.
    @OneToMany(cascade = CascadeType.REFRESH,
            mappedBy = "boletaId", fetch = FetchType.LAZY)
    private List<BoletaPago> boletaPagoList;

    @Column(name = "dias_vencidos")
    private Integer diasVencidos;
    @Column(name = "dias_cobrados")
    private Integer diasCobrados;
    
    @Column(name = "abono_capital")
    private BigDecimal abonoCapital;
    
    /**
     * Find next folio in persistence for the given 'Sucursal'.
     * <p>
     * Finds the highest value of folio in persistence (existing) and
     * returns (+1) for it.
     * <p>
     * Example: in persistence 10 Ballots exists having the fields 
     * 'folio' with values 1 .. 10. This method will find the 10 value
     * and will return 11.
     * 
     * @return the next folio to be used in a new 'Boleta' record. Note that
     * if no folio exists in persistence return 1; returns null when the
     * query gives no rows.
     * 
     * @param sucursal:  A store; they are spread on the city.
     * @throws AppException when transaction or connection errors.
     */
    public static Integer findNextFolio(final Sucursal sucursal) 
            throws AppException {
        
        // The lambda runs inside the transaction runner, which supplies the EntityManager. The
        // query takes max(folio) over the tickets of the sucursal, ignoring the operation and
        // removed states. For example, if the counted folios are 3 and 7, the method returns 8.
        return AppConfig.transactionRunner.run(em -> {
            Query query;

            query  = em.createNamedQuery("Boleta.ntNextFolioBySucursal");

            // The sucursal must not be null, because its id is read here to bind parameter 1.
            query.setParameter(1, sucursal.getId());

            if (!query.getResultList().isEmpty()) {
               Integer count = (Integer) query.getSingleResult();

               // An aggregate max gives one row holding null when no ticket matches, and that null
               // becomes 1. So the first folio of a sucursal is 1.
               return (count != null)? count +1: 1;
            }

            // This branch is reached only when the result list is empty.
            return null;
        });
    }
    
    /**
     * Indicates when no 'Boleta' with the given folio value exists in
     * the persistent layer for the given 'Sucursal'.
     * 
     * @param folio
     * @return true if no ballot with the given folio exists.
     * @throws AppException on connection or query exceptions.
     */
    public static boolean isFolioAvailable(final Integer folio,
                                           final Sucursal sucursal) 
            throws AppException {
        
        // The query counts the tickets of this sucursal that hold the folio, ignoring the
        // operation and removed states.
        return AppConfig.transactionRunner.run(em -> {
            Query query;

            query  = em.createNamedQuery("Boleta.ntFolioAvailableBySucursal");
            query.setParameter(1, folio);
            query.setParameter(2, sucursal.getId());

            // The folio is free when the count is zero. For example, if folio 5 exists only on a
            // 'removed' ticket, the count is 0 and the method returns true.
            return (Long) query.getSingleResult() == 0L;
        });
    }
    
    /**
     * Count the balltos in the given state and for the client.
     * 
     * @param state the state-filter.
     * @return the count.
     * @throws AppException on connection or query exception.
     */
    public static Long  countByTypeClientSucursal(final String state,
                                                 final Cliente client, 
                                                 final Sucursal sucursal) 
            throws AppException {
        
        // The state is matched exactly against estatus, so it should be one of the STATUS_
        // constants. Both client and sucursal must be non-null, because their ids are read here.
        return AppConfig.transactionRunner.run(em -> {
            Query query;

            query  = em.createNamedQuery("Boleta.ntCountByTypeClientSucursal");

            query.setParameter(1, state);
            query.setParameter(2, client.getId());
            query.setParameter(3, sucursal.getId()); 

            return (Long) query.getSingleResult();
        });
    }
    
    /**
     * Finds the ballots matching the given clause, which is appended
     * after "from boleta A" (joins and/or a where clause).
     */
    public static List<Boleta> findByWhere(final String where) throws AppException {
        return AppConfig.transactionRunner.run(em -> {
            return em.createNativeQuery(
                    "  select A.* " 
                    + "  from boleta A " 
                    + where 
                    + " order by A.fecha", Boleta.class) 
                    .getResultList();
        });
    }

    /*
    ** Boleta related with a specific ClienteNotaCargo, using the given
    ** EntityManager; returns null when there is none.
    */ 
    public static Boleta findByClienteNotaCargo(
            final ClienteNotaCargo charge,
            final EntityManager em) 
            throws AppException {
            
        // Unlike the other helpers, this one uses the caller's EntityManager instead of the
        // transaction runner. It therefore runs inside the caller's transaction and persistence
        // context.
        Query query;

        query = em.createNamedQuery("Boleta.ntChargeBallotByClienteNotaCargo");

        query.setParameter(1, charge.getId()); 

        // Because of limit 1, getSingleResult sees at most one row and cannot fail on duplicates.
        // Checking for an empty list first means no match returns null instead of throwing.
        if (!query.getResultList().isEmpty()) {
            return (Boleta) query.getSingleResult();
        }
        
        return null;
    }
    

    /**
     * Compute the total of the 'prestamo' field of all 'in force'
     * ballots of the given 'Sucursal'.
     * 
     * @return the sum. If not found any value return 0.
     * @throws AppException on connection or query exception.
     */
    public static BigDecimal sumPrestamoInForce(final Sucursal sucursal) throws AppException {
        // The query sums prestamo over all 'in force' tickets of the sucursal.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(prestamo) "
                    + "  from boleta " 
                    + " where estatus = 'in force' "
                    + "   and sucursal_id = ? ");

            query.setParameter(1, sucursal.getId());

            BigDecimal totalInterestRate = (BigDecimal) query.getSingleResult();
            
            // SQL sum returns null when no row matches, so that case is reported as zero.
            totalInterestRate = (totalInterestRate == null)? 
                    BigDecimal.ZERO: 
                    totalInterestRate;
            
            return totalInterestRate;
        });
    }
    
    /**
     * Compute the total of all 'prestamo' field from all 
     * alienated and separated 'boletas'.
     * 
     * @return the sum. If not found any value return 0.
     * @throws AppException on connection or query exception.
     */
    public static BigDecimal sumPrestamoAlienatedOrSeparate(final Sucursal sucursal) throws AppException {
        // This works like sumPrestamoInForce, but it counts both the 'alienated' and 'separate'
        // states in a single sum.
        return AppConfig.transactionRunner.run(em -> {
            Query query;

            query = em.createNativeQuery(
                    "  select sum(prestamo) "
                  + "  from boleta " 
                  + " where estatus in ('alienated', 'separate') "
                  + "   and sucursal_id = ? ");
            
            query.setParameter(1, sucursal.getId());

            BigDecimal totalInterestRate = (BigDecimal) query.getSingleResult();
            
            // When no ticket matches, the null sum becomes zero here as well.
            totalInterestRate = (totalInterestRate == null)? 
                    BigDecimal.ZERO: 
                    totalInterestRate;
            
            return totalInterestRate;
        });
    }

    /**
     * Suma el 'interes', 'gasto', 'almacenaje' e 'iva' de los cargos 
     * de todas las boletas 'countersigned'.
     */
    public static BigDecimal sumCargosCountersigned(final Date   dateStart, 
                                                    final Date   dateEnd,
                                                    final Sucursal sucursal) 
            throws AppException {
        // The charge amounts come from the join rows in boleta_cliente_nota_cargo, filtered by the
        // date of the linked cliente_nota_cargo. BETWEEN includes both ends of the range. A ticket
        // with several charges in range adds each one; for example, charges of 100 and 50 give
        // 150.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(B.interes + B.gasto + B.almacenaje + B.iva)\n"
                    + "  from boleta A join boleta_cliente_nota_cargo B\n"
                    + "                  on B.boleta_id = A.id\n"
                    + "                join cliente_nota_cargo C\n"
                    + "                  on C.id = B.cliente_nota_cargo_id\n"
                    + " where A.estatus = 'countersigned'\n"
                    + "   and C.fecha between ? and ? "
                    + "   and A.sucursal_id = ?");
            
            // Parameters are bound in the order of the question marks: start date, end date, then
            // sucursal id.
            query.setParameter(1, dateStart);
            query.setParameter(2, dateEnd);
            query.setParameter(3, sucursal.getId());
            
            BigDecimal amount = (BigDecimal) query.getSingleResult();

            // When no charge falls in the range, the null sum becomes zero.
            amount = (amount == null)? 
                    BigDecimal.ZERO: 
                    amount;
            
            return amount;
        });
    } 
    
    /**
     * Suma el 'interes', 'gasto', 'almacenaje' e 'iva' de los cargos 
     * de todas las boletas 'paid'. 
     * 
     * @return the sum, or 0 when none.
     * @throws AppException on connection or query exception.
     */
    public static BigDecimal sumCargosPaid(final Date   dateStart, 
                                           final Date   dateEnd,
                                           final Sucursal sucursal)
            throws AppException {
        // This is the same charge sum as sumCargosCountersigned, restricted to tickets whose
        // estatus is 'paid'.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(B.interes + B.gasto + B.almacenaje + B.iva)\n"
                    + "  from boleta A join boleta_cliente_nota_cargo B\n"
                    + "                  on B.boleta_id = A.id\n"
                    + "                join cliente_nota_cargo C\n"
                    + "                  on C.id = B.cliente_nota_cargo_id\n"
                    + " where A.estatus = 'paid'\n"
                    + "   and C.fecha between ? and ? "
                    + "   and A.sucursal_id = ?");
            
            query.setParameter(1, dateStart);
            query.setParameter(2, dateEnd);
            query.setParameter(3, sucursal.getId());
            
            BigDecimal amount = (BigDecimal) query.getSingleResult();

            // No matching charge gives a null sum, which is returned as zero.
            amount = (amount == null)? 
                    BigDecimal.ZERO: 
                    amount;
            
            return amount;
        });
    } 
    
    /**
     * Suma el 'interes', 'gasto', 'almacenaje' e 'iva' de los cargos 
     * de todas las boletas 'sold'. 
     * 
     * @return the sum, or 0 when none.
     * @throws AppException on connection or query exception.
     */
    public static BigDecimal sumCargosSold(final Date   dateStart, 
                                           final Date   dateEnd,
                                           final Sucursal sucursal)
            throws AppException {
        // This is the same charge sum, restricted to tickets whose estatus is 'sold'.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(B.interes + B.gasto + B.almacenaje + B.iva)\n"
                    + "  from boleta A join boleta_cliente_nota_cargo B\n"
                    + "                  on B.boleta_id = A.id\n"
                    + "                join cliente_nota_cargo C\n"
                    + "                  on C.id = B.cliente_nota_cargo_id\n"
                    + " where A.estatus = 'sold'\n"
                    + "   and C.fecha between ? and ? "
                    + "   and A.sucursal_id = ?");
            
            query.setParameter(1, dateStart);
            query.setParameter(2, dateEnd);
            query.setParameter(3, sucursal.getId());
            
            BigDecimal amount = (BigDecimal) query.getSingleResult();

            // No matching charge gives a null sum, which is returned as zero.
            amount = (amount == null)? 
                    BigDecimal.ZERO: 
                    amount;
            
            return amount;
        });
    } 

    /*
    ** Suma los pagos hechos a las boletas en estado 'paid'
    ** para el rango de dias que recibe.
     */
    public static BigDecimal sumPagosPaid(final Date   dateStart, 
                                          final Date   dateEnd,
                                          final Sucursal sucursal)
            throws AppException {
        // The query adds importe from the boleta_pago link rows whose pago date lies in the
        // inclusive range, for tickets whose estatus is 'paid'. A ticket with two payments in
        // range adds both amounts.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(B.importe)\n"
                    + "  from boleta A join boleta_pago B\n"
                    + "                  on B.boleta_id = A.id\n"
                    + "                join pago C\n"
                    + "                  on C.id = B.pago_id\n"
                    + " where A.estatus = 'paid'\n"
                    + "   and C.fecha between ? and ? "
                    + "   and A.sucursal_id = ?");
            
            query.setParameter(1, dateStart);
            query.setParameter(2, dateEnd);
            query.setParameter(3, sucursal.getId());
            
            BigDecimal amount = (BigDecimal) query.getSingleResult();

            // When no payment falls in the range, the null sum becomes zero.
            amount = (amount == null)? 
                    BigDecimal.ZERO: 
                    amount;
            
            return amount;
        });
    } 

    /*
    ** Suma los pagos hechos a las boletas en estado 'sold' 
    ** para el rango de dias que recibe.     
     */
    public static BigDecimal sumPagosSold(final Date   dateStart, 
                                          final Date   dateEnd,
                                          final Sucursal sucursal)
            throws AppException {
        // This is the same payment sum as sumPagosPaid, restricted to tickets whose estatus is
        // 'sold'.
        return AppConfig.transactionRunner.run(em -> {
            Query query = em.createNativeQuery(
                    "  select sum(B.importe)\n"
                    + "  from boleta A join boleta_pago B\n"
                    + "                  on B.boleta_id = A.id\n"
                    + "                join pago C\n"
                    + "                  on C.id = B.pago_id\n"
                    + " where A.estatus = 'sold'\n"
                    + "   and C.fecha between ? and ? "
                    + "   and A.sucursal_id = ?");
            
            query.setParameter(1, dateStart);
            query.setParameter(2, dateEnd);
            query.setParameter(3, sucursal.getId());
            
            BigDecimal amount = (BigDecimal) query.getSingleResult();

            // No matching payment gives a null sum, which is returned as zero.
            amount = (amount == null)? 
                    BigDecimal.ZERO: 
                    amount;
            
            return amount;
        });
    } 

    /*
    ** Retrive an entity in persistence with the given id. 
     */
    public static Boleta findById(final Integer id)
                throws AppException {
        // em.find looks the row up by primary key and returns null when no row has that id.
        return AppConfig.transactionRunner.run(em -> {
            return em.find(Boleta.class, id);
        });
    }

    // JPA needs this no-argument constructor to create instances when it loads rows.
    public Boleta() {}

    // This sets only the id; every other field stays null.
    public Boleta(Integer id) {
        this.id = id;
    }
    
    public Date getFechaComercializacion() {
        return fechaComercializacion;
    }
    
    public void setFechaComercializacion(Date fechaComercializacion) {
        this.fechaComercializacion = fechaComercializacion;
    }
    
    public Date getFechaVencimiento() {
        return fechaVencimiento;
    }
    
    public void setFechaVencimiento(Date fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }
    
    public Date getFechaAdjudicacion() {
        return fechaAdjudicacion;
    }
    
    public void setFechaAdjudicacion(Date fechaAdjudicacion) {
        this.fechaAdjudicacion = fechaAdjudicacion;
    }
    
    public Date getFechaVenta() {
        return fechaVenta;
    }
    
    public void setFechaVenta(Date fechaVenta) {
        this.fechaVenta = fechaVenta;
    }
    
    public Integer getFolio() {
        return folio;
    }
    
    public void setFolio(Integer folio) {
        this.folio = folio;
    }
    
    public Categoria getCategoriaId() {
        return categoriaId;
    }
    
    public void setCategoriaId(Categoria categoriaId) {
        this.categoriaId = categoriaId;
    }
    
    public Ubicacion getUbicacionId() {
        return ubicacionId;
    }
    
    public void setUbicacionId(Ubicacion ubicacionId) {
        this.ubicacionId = ubicacionId;
    }
    
    public Cliente getClienteId() {
        return clienteId;
    }
    
    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }
    
    public Plazo getPlazoId() {
        return plazoId;
    }
    
    public void setPlazoId(Plazo plazoId) {
        this.plazoId = plazoId;
    }
    
    public BigDecimal getPrestamo() {
        return prestamo;
    }
    
    public void setPrestamo(BigDecimal prestamo) {
        this.prestamo = prestamo;
    }
    
    public BigDecimal getInteres() {
        return interes;
    }
    
    public void setInteres(BigDecimal interes) {
        this.interes = interes;
    }
    
    public BigDecimal getGasto() {
        return gasto;
    }
    
    public void setGasto(BigDecimal gasto) {
        this.gasto = gasto;
    }
    
    public BigDecimal getAlmacenaje() {
        return almacenaje;
    }
    
    public void setAlmacenaje(BigDecimal almacenaje) {
        this.almacenaje = almacenaje;
    }
    
    public BigDecimal getIva() {
        return iva;
    }
    
    public void setIva(BigDecimal iva) {
        this.iva = iva;
    }
    
    public String getEstatus() {
        return estatus;
    }
    
    public void setEstatus(String estatus) {
        this.estatus = estatus;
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
    
    // The hash comes from id alone and is 0 while id is null, which matches equals. If id changes
    // while the instance sits in a hash-based collection, the instance can no longer be found
    // there.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
    
    // Two instances are equal when both have the same non-null id or both ids are null. Objects
    // that are not a Boleta are never equal to one.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Boleta)) {
            return false;
        }
        Boleta other = (Boleta) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Boleta[ id=" + id + " ]";
    }

    public BigDecimal getMutuo() {
        return mutuo;
    }

    public void setMutuo(BigDecimal mutuo) {
        this.mutuo = mutuo;
    }

    public BigDecimal getAvaluo() {
        return avaluo;
    }

    public void setAvaluo(BigDecimal avaluo) {
        this.avaluo = avaluo;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    // @XmlTransient keeps the lazy detail list out of the XML output.
    @XmlTransient
    public List<BoletaDet> getBoletaDetList() {
        return boletaDetList;
    }

    public void setBoletaDetList(List<BoletaDet> boletaDetList) {
        this.boletaDetList = boletaDetList;
    }

    public Integer getFolioOriginal() {
        return folioOriginal;
    }

    public void setFolioOriginal(Integer folioOriginal) {
        this.folioOriginal = folioOriginal;
    }

    public Boleta getBoletaOriginalId() {
        return boletaOriginalId;
    }

    public void setBoletaOriginalId(Boleta boletaOriginalId) {
        this.boletaOriginalId = boletaOriginalId;
    }

    /**
     * A ballot, when separated, returns the price of its first detail;
     * otherwise it returns 'prestamo'.
     * 
     * @return the total amount.
     */
    @Override
    public BigDecimal getTotal2() {
        // When estatus is 'separate', the loop returns the price of the first detail on its first
        // pass. With an empty list it falls through to prestamo. For example, a separated ticket
        // whose first detail is priced 800 returns 800 instead of its prestamo.
        if (estatus.equals("separate")) {
            for (BoletaDet det: boletaDetList) {
                return det.getPrecio();
            }
        }
        
        return prestamo;
    }

    @Override
    public BigDecimal getPaid() {
        // This adds up the importe of every linked payment, starting from zero, so an empty list
        // gives 0. The call loads the lazy payment list.
        BigDecimal total = BigDecimal.ZERO;

        for (BoletaPago pago: boletaPagoList) {
            total  = total.add(pago.getImporte());
        }
        
        return total;
    }
    
    /**
     * Indicates the owner/payer of this document.
     * 
     * @return the identifiable one.
     */
    @Override
    public Identifiable getIdentifiable() {
        // The client of the ticket is returned as its Identifiable payer.
        return clienteId;
    }

    @Override
    public Factura getInvoice() {
        // This always returns null.
        return null;
    }

    @Override
    public void setClosed(boolean value) {
        // Closing and reopening through Bill only writes the pagada column; estatus is not
        // touched.
        pagada = value;
    }

    @Override
    public boolean isClosed() {
        // Comparing with Boolean.TRUE makes a null pagada read as false.
        return Boolean.TRUE.equals(pagada);
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    // @XmlTransient keeps the lazy payment list out of the XML output.
    @XmlTransient
    public List<BoletaPago> getBoletaPagoList() {
        return boletaPagoList;
    }

    public void setBoletaPagoList(List<BoletaPago> boletaPagoList) {
        this.boletaPagoList = boletaPagoList;
    }

    public Boolean getPagada() {
        return pagada;
    }

    public void setPagada(Boolean pagada) {
        this.pagada = pagada;
    }

    public String getComprador() {
        return comprador;
    }

    public void setComprador(String comprador) {
        this.comprador = comprador;
    }
    
    /**
     * Compute the balance between the intended amount and payments.
     * 
     * @return the difference between intended and payments.
     * @see #getDetailTotal() = "intended".
     */
    public BigDecimal getBalance() {
        // The result is the detail total minus the paid amount. For example, details of 300 and
        // 200 with payments of 350 give 150, and the result goes negative if payments exceed the
        // details.
        BigDecimal total = getDetailTotal().subtract(getPaid());
        
        return total;
    }
    
    /**
     * Total amount of detail records.
     * 
     * @return the total amount or 0 (for not found).
     */
    public BigDecimal getDetailTotal() {
        // This adds up the price of every detail, starting from zero, so a ticket with no details
        // gives 0. The call loads the lazy detail list.
        BigDecimal total = BigDecimal.ZERO;

        for (BoletaDet det: boletaDetList) {
            total = total.add(det.getPrecio());
        }
        
        return total;
    }

    public Integer getDiasVencidos() {
        return diasVencidos;
    }
    
    public void setDiasVencidos(Integer diasVencidos) {
        this.diasVencidos = diasVencidos;
    }

    public Integer getDiasCobrados() {
        return diasCobrados;
    }

    public void setDiasCobrados(Integer diasCobrados) {
        this.diasCobrados = diasCobrados;
    }

    public Boleta getBoletaAnteriorId() {
        return boletaAnteriorId;
    }

    public void setBoletaAnteriorId(Boleta boletaAnteriorId) {
        this.boletaAnteriorId = boletaAnteriorId;
    }

    public BigDecimal getAbonoCapital() {
        return abonoCapital;
    }

    public void setAbonoCapital(BigDecimal abonoCapital) {
        this.abonoCapital = abonoCapital;
    }
}
