/*
 * Maps the boleta table as a JPA entity and exposes it to the payment code through the Bill
 * interface, so payment flows can read its amount, paid total and holder and mark it closed. The
 * static finders and totals each run in their own unit of work through
 * TransactionRunner.defaultTemplate, except findByChargeNote, which runs in the EntityManager the
 * caller passes in. Several native queries compare estatus against string literals equal to the
 * STATUS_ constants, so the constants and that SQL must change together. getAmount, getPaid,
 * getDetailTotal and getBalanceDue walk the lazily loaded boletaDetList and boletaPagoList, so
 * those lists must be loadable when they are called.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Each row is one ballot, tied to a branch (sucursalId) and a client (clienteId), with its
 * amounts, dates and status kept as plain columns that callers set directly.
 */
@Entity
@Table(name = "boleta")
@XmlRootElement
@NamedQueries({
        // These JPQL finders each match one field by equality and bind it by name, so date finders
        // only hit rows whose timestamp equals the argument exactly.
        @NamedQuery(name = "Boleta.findAll", query = "SELECT b FROM Boleta b"),
        @NamedQuery(name = "Boleta.findByFechaComercializacion", query = "SELECT b FROM Boleta b WHERE b.fechaComercializacion = :fechaComercializacion"),
        @NamedQuery(name = "Boleta.findByFechaVencimiento", query = "SELECT b FROM Boleta b WHERE b.fechaVencimiento = :fechaVencimiento"),
        @NamedQuery(name = "Boleta.findByFechaAdjudicacion", query = "SELECT b FROM Boleta b WHERE b.fechaAdjudicacion = :fechaAdjudicacion"),
        @NamedQuery(name = "Boleta.findByFechaVenta", query = "SELECT b FROM Boleta b WHERE b.fechaVenta = :fechaVenta"),
        @NamedQuery(name = "Boleta.findByFolio", query = "SELECT b FROM Boleta b WHERE b.folio = :folio"),
        @NamedQuery(name = "Boleta.findByPrestamo", query = "SELECT b FROM Boleta b WHERE b.prestamo = :prestamo"),
        @NamedQuery(name = "Boleta.findByInteres", query = "SELECT b FROM Boleta b WHERE b.interes = :interes"),
        @NamedQuery(name = "Boleta.findByGasto", query = "SELECT b FROM Boleta b WHERE b.gasto = :gasto"),
        @NamedQuery(name = "Boleta.findByAlmacenaje", query = "SELECT b FROM Boleta b WHERE b.almacenaje = :almacenaje"),
        @NamedQuery(name = "Boleta.findByIva", query = "SELECT b FROM Boleta b WHERE b.iva = :iva"),
        @NamedQuery(name = "Boleta.findByEstatus", query = "SELECT b FROM Boleta b WHERE b.estatus = :estatus"),
        @NamedQuery(name = "Boleta.findByVersion", query = "SELECT b FROM Boleta b WHERE b.version = :version"),
        @NamedQuery(name = "Boleta.findById", query = "SELECT b FROM Boleta b WHERE b.id = :id"),
        @NamedQuery(name = "Boleta.findByFecha", query = "SELECT b FROM Boleta b WHERE b.fecha = :fecha"),
        @NamedQuery(name = "Boleta.findByModificacion", query = "SELECT b FROM Boleta b WHERE b.modificacion = :modificacion") })
@NamedNativeQueries({
        // The native queries bind positional parameters starting at index 1; the folio queries
        // ignore ballots in 'operation' or 'removed' status, so those folios are neither counted
        // as taken nor used for the next number.
        @NamedNativeQuery(name = "Boleta.ntNextFolioBySucursal", query = """
                  select max(folio)
                  from boleta
                 where estatus not in ('operation', 'removed')
                   and sucursal_id  = ? """),
        @NamedNativeQuery(name = "Boleta.ntFolioAvailableBySucursal", query = """
                  select count(*)
                  from boleta
                 where estatus not in ('operation', 'removed')
                   and folio = ?
                   and sucursal_id  = ? """),
        @NamedNativeQuery(name = "Boleta.ntCountByTypeClientSucursal", query = """
                  select count(*)
                  from boleta
                 where estatus = ?
                   and cliente_id = ?
                   and sucursal_id  = ? """),
        @NamedNativeQuery(name = "Boleta.ntChargeBallotByClienteNotaCargo", query = """
                  select A.*
                  from boleta A join boleta_cliente_nota_cargo B
                                  on B.boleta_id = A.id
                 where B.cliente_nota_cargo_id = ?
                 limit 1 """, resultClass = Boleta.class)
})
public class Boleta implements Bill, Serializable {
    private static final long serialVersionUID = 1L;
    // estatus holds exactly these strings, and the native SQL in this class repeats 'operation',
    // 'removed', 'in force', 'alienated', 'separate', 'countersigned', 'paid' and 'sold' as
    // literals, so renaming a constant without editing that SQL silently changes the folio checks
    // and totals.
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_IN_FORCE = "in force";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_COUNTERSIGNED = "countersigned";
    public static final String STATUS_ALIENATED = "alienated";
    public static final String STATUS_SOLD = "sold";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_SEPARATE = "separate";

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
    @Column(name = "folio")
    private Integer folio;

    @Column(name = "folio_original")
    private Integer folioOriginal;
    @Column(name = "mutuo")
    private BigDecimal mutuo;
    @Column(name = "avaluo")
    private BigDecimal avaluo;
    @Column(name = "prestamo")
    // Loan amount
    private BigDecimal prestamo;
    @Column(name = "interes")
    // Interest amount
    private BigDecimal interes;
    @Column(name = "gasto")
    // Expense amount
    private BigDecimal gasto;
    @Column(name = "almacenaje")
    // Storage amount
    private BigDecimal almacenaje;
    @Column(name = "iva")
    private BigDecimal iva;
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "estatus")
    private String estatus;
    // The provider bumps this counter on each update and checks it on merge, so writing back a
    // stale copy of a ballot fails instead of overwriting newer data.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    // allocationSize 1 makes each insert take one value from boleta_seq; it must match the
    // sequence's increment or generated ids collide or skip.
    @SequenceGenerator(name = "boleta_seq", sequenceName = "boleta_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "boleta_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // Nullable flag behind the Bill closed state; isClosed reads null the same as false.
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "comprador")
    private String comprador;

    @Column(name = "dias_vencidos")
    private Integer diasVencidos;

    @Column(name = "dias_cobrados")
    private Integer diasCobrados;

    // These links load lazily, so the related row is fetched on first access rather than with the
    // ballot.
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
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "boleta_original_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaOriginalId;
    @JoinColumn(name = "boleta_anterior_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Boleta boletaAnteriorId;
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    // Inverse sides of BoletaDet.boletaId and BoletaPago.boletaId with only REFRESH cascaded, so
    // details and payments are saved through their own entities and adding to these lists alone
    // writes nothing.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "boletaId", fetch = FetchType.LAZY)
    private List<BoletaDet> boletaDetList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "boletaId", fetch = FetchType.LAZY)
    private List<BoletaPago> boletaPagoList;

    @Column(name = "abono_capital")
    private BigDecimal abonoCapital;


    // Suggests the next folio for a branch as the highest counted folio plus one, read in its own
    // transaction; two callers running at once can get the same number, so isFolioAvailable is the
    // check against what is stored.
    public static Integer nextFolio(final Sucursal sucursal) throws DataAccessException {
        return (Integer) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("Boleta.ntNextFolioBySucursal");
            query.setParameter(1, sucursal.getId());
            // getResultList and getSingleResult each execute the query; the first call only
            // decides whether a row came back.
            if (!query.getResultList().isEmpty()) {
                Integer i = (Integer) query.getSingleResult();
                // max is null when the branch has no counted ballots, so numbering starts at 1; if
                // the highest folio is 41, the result is 42.
                if (i != null) {
                    return i + 1;
                } else {
                    return 1;
                }
            } else {
                return null;
            }
        });
    }

    // Returns true when no ballot of the branch outside 'operation' and 'removed' status uses the
    // folio. Example: folio 42 held by one 'in force' ballot counts 1 and gives false; held only
    // by a 'removed' ballot it counts 0 and gives true.
    public static boolean isFolioAvailable(final Integer folio, final Sucursal sucursal) throws DataAccessException {
        return (Boolean) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("Boleta.ntFolioAvailableBySucursal");
            query.setParameter(1, folio);
            query.setParameter(2, sucursal.getId());
            return (Long) (query.getSingleResult()) == 0;
        });
    }

    // typeClient is compared against estatus, so callers pass a status string such as
    // STATUS_IN_FORCE; the result counts that client's ballots in that status at the branch.
    public static Long countByTypeClientSucursal(final String typeClient, final Cliente client, final Sucursal sucursal) throws DataAccessException {
        return (Long) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNamedQuery("Boleta.ntCountByTypeClientSucursal");
            query.setParameter(1, typeClient);
            query.setParameter(2, client.getId());
            query.setParameter(3, sucursal.getId());
            return (Long) (query.getSingleResult());
        });
    }

    // Runs select A.* from boleta A followed by the given text and then order by A.fecha, so
    // condition must be valid SQL for that spot, such as joins or a where clause that refer to the
    // ballot as A; rows come back as managed Boleta entities ordered by fecha.
    @SuppressWarnings(value = "unchecked")
    public static List<Boleta> findWhere(final String condition) throws DataAccessException {
        return (List<Boleta>) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select A.*
                      from boleta A\s""" + condition + " order by A.fecha", Boleta.class);
            return query.getResultList();
        });
    }

    // Finds the ballot linked to a charge note through boleta_cliente_nota_cargo, inside the
    // caller's EntityManager and so in the caller's transaction; it returns null when no link row
    // matches.
    public static Boleta findByChargeNote(final ClienteNotaCargo chargeNote, EntityManager manager) throws DataAccessException {
        Query query = manager.createNamedQuery("Boleta.ntChargeBallotByClienteNotaCargo");
        // The value bound here is the note's getFolio(), which the SQL compares with
        // cliente_nota_cargo_id; limit 1 keeps getSingleResult from seeing more than one row.
        query.setParameter(1, chargeNote.getFolio());
        if (!query.getResultList().isEmpty()) {
            return (Boleta) query.getSingleResult();
        } else {
            return null;
        }
    }

    // Totals the loan amount (prestamo) of the branch's ballots in 'in force' status.
    public static BigDecimal sumLoansInForce(final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(prestamo)
                        from boleta
                       where estatus = 'in force'
                         and sucursal_id = ?\s""");
            query.setParameter(1, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            // SQL sum over no rows returns null, so an empty branch reports zero rather than null;
            // the other totals below follow the same rule.
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Totals prestamo for the branch's ballots in either 'alienated' or 'separate' status.
    public static BigDecimal sumAlienatedLoans(final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(prestamo)
                        from boleta
                       where estatus in ('alienated', 'separate')
                         and sucursal_id = ?\s""");
            query.setParameter(1, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Totals the charge amounts of countersigned ballots over the charge notes dated in the range.
    // Each link row adds interes + gasto + almacenaje + iva; for example 100 + 20 + 10 + 20.80
    // adds 150.80.
    public static BigDecimal sumCountersignedCharges(final Date startDate, final Date endDate, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            // In SQL, a row whose four components include a null makes the whole addition null,
            // and sum skips it, so such a link row adds nothing to the total.
            Query query = manager.createNativeQuery("""
                      select sum(B.interes + B.gasto + B.almacenaje + B.iva)
                      from boleta A join boleta_cliente_nota_cargo B
                                      on B.boleta_id = A.id
                                    join cliente_nota_cargo C
                                      on C.id = B.cliente_nota_cargo_id
                     where A.estatus = 'countersigned'
                       and C.fecha between ? and ?
                       and A.sucursal_id = ?""");
            // between includes both ends, so a note dated exactly at startDate or endDate is
            // counted; with timestamps, endDate is compared to the time of day as well.
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Same charge total as sumCountersignedCharges, but for ballots in 'paid' status.
    public static BigDecimal sumPaidCharges(final Date startDate, final Date endDate, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(B.interes + B.gasto + B.almacenaje + B.iva)
                      from boleta A join boleta_cliente_nota_cargo B
                                      on B.boleta_id = A.id
                                    join cliente_nota_cargo C
                                      on C.id = B.cliente_nota_cargo_id
                     where A.estatus = 'paid'
                       and C.fecha between ? and ?
                       and A.sucursal_id = ?""");
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Same charge total as sumCountersignedCharges, but for ballots in 'sold' status.
    public static BigDecimal sumSoldCharges(final Date startDate, final Date endDate, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(B.interes + B.gasto + B.almacenaje + B.iva)
                      from boleta A join boleta_cliente_nota_cargo B
                                      on B.boleta_id = A.id
                                    join cliente_nota_cargo C
                                      on C.id = B.cliente_nota_cargo_id
                     where A.estatus = 'sold'
                       and C.fecha between ? and ?
                       and A.sucursal_id = ?""");
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Totals boleta_pago.importe for 'paid' ballots of the branch, selecting payments by the date
    // of their pago row, both ends included.
    public static BigDecimal sumPaidPayments(final Date startDate, final Date endDate, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(B.importe)
                      from boleta A join boleta_pago B
                                      on B.boleta_id = A.id
                                    join pago C
                                      on C.id = B.pago_id
                     where A.estatus = 'paid'
                       and C.fecha between ? and ?
                       and A.sucursal_id = ?""");
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Same payment total as sumPaidPayments, but for ballots in 'sold' status.
    public static BigDecimal sumSoldPayments(final Date startDate, final Date endDate, final Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query query = manager.createNativeQuery("""
                      select sum(B.importe)
                      from boleta A join boleta_pago B
                                      on B.boleta_id = A.id
                                    join pago C
                                      on C.id = B.pago_id
                     where A.estatus = 'sold'
                       and C.fecha between ? and ?
                       and A.sucursal_id = ?""");
            query.setParameter(1, startDate);
            query.setParameter(2, endDate);
            query.setParameter(3, sucursal.getId());
            BigDecimal total = (BigDecimal) query.getSingleResult();
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            return total;
        });
    }

    // Loads by primary key in its own unit of work; EntityManager.find returns null when no row
    // has that id.
    public static Boleta findById(final Integer id) throws DataAccessException {
        return (Boleta) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> manager.find(Boleta.class, id));
    }

    // JPA needs this public no-argument constructor to build instances from rows.
    public Boleta() {
    }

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

    public Integer getId() {
        return this.id;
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

    // The hash uses only id, which matches equals; every unsaved ballot hashes to 0, and one put
    // in a hash set before its id is assigned will not be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality is by id alone, so two unsaved ballots with null ids compare equal and a ballot
    // equals its own copy loaded elsewhere.
    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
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

    // Bill amount for the ballot: prestamo normally, but the first detail's precio when estatus is
    // 'separate'. estatus must be non-null here, because equals is called on it.
    public BigDecimal getAmount() {
        // A separated ballot is valued by its first detail's price instead of the loan
        if (estatus.equals(STATUS_SEPARATE)) {
            // The loop returns on its first pass, so only the first detail counts; with no details
            // it falls through to prestamo. Example: a separate ballot with details priced 900 and
            // 300 reports 900.
            for (BoletaDet det : boletaDetList) {
                return det.getPrecio();
            }
        }
        return prestamo;
    }

    // Adds up importe over every payment link of the ballot, touching the lazy boletaPagoList;
    // with no links it returns zero.
    @Override
    public BigDecimal getPaid() {
        BigDecimal paid = BigDecimal.ZERO;
        for (BoletaPago bPago : boletaPagoList) {
            paid = paid.add(bPago.getImporte());
        }
        return paid;
    }

    // The client is the folio holder, so Cliente must implement FolioHolder; the value can be null
    // when no client is linked.
    @Override
    public FolioHolder getHolder() {
        return clienteId;
    }

    // A ballot has no invoice, so callers of the Bill interface must handle null here.
    @Override
    public Factura getInvoice() {
        return null;
    }

    // Closing a bill sets pagada, the same field getPagada and setPagada expose.
    @Override
    public void setClosed(boolean closed) {
        this.pagada = closed;
    }

    // Boolean.TRUE.equals keeps a null pagada from throwing and reads it as open.
    @Override
    public boolean isClosed() {
        return Boolean.TRUE.equals(pagada);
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

    // Balance is the sum of detail prices minus the paid total. Example: details of 500 and
    // payments of 350 give 150; payments above the detail total give a negative balance.
    public BigDecimal getBalanceDue() {
        return getDetailTotal().subtract(getPaid());
    }

    // Sums precio over the lazy boletaDetList starting from zero, so a ballot with no details
    // totals zero.
    public BigDecimal getDetailTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (BoletaDet det : boletaDetList) {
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
