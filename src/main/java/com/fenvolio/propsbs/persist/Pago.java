/*
 * Maps the pago table as a JPA entity and bundles static query helpers for payments. Some helpers
 * take the caller's EntityManager and run inside the caller's work. Others wrap their query in
 * TransactionRunner.defaultTemplate.execute, which hands an EntityManager to the callback and
 * returns the callback's result. Most queries reach pago through link tables keyed by pago_id:
 * venta_pago, apartado_pago, membresia_pago, cliente_nota_credito, and a chain that starts at
 * boleta. An instance holds cash and change amounts, a type string, audit users and dates, and
 * lazy lists of the link rows that point back at it; getCliente walks those lists to find the
 * customer.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderPayment;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.FolioProvider;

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
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The JPQL queries bind named parameters. The native ones bind positional ? parameters starting at
 * 1, so callers must set them in the order they appear in the SQL text.
 */
@Entity
@Table(name = "pago")
@XmlRootElement
@NamedQueries({
    // findUltimoPago sorts newest fecha first; findLatest caps it at one row to get the most
    // recent payment.
    @NamedQuery(name = "Pago.findAll", query = "SELECT p FROM Pago p")
    , @NamedQuery(name = "Pago.findById", query = "SELECT p FROM Pago p WHERE p.id = :id")
    , @NamedQuery(name = "Pago.findByFecha", query = "SELECT p FROM Pago p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "Pago.findByModificacion", query = "SELECT p FROM Pago p WHERE p.modificacion = :modificacion")
        , @NamedQuery(name = "Pago.findUltimoPago", query = "  SELECT p FROM Pago p ORDER BY p.fecha DESC ")
})
@NamedNativeQueries({
        // The nt* queries map rows straight onto Pago through resultClass. The tr* queries go
        // through the result set mapping named PagoRS instead, and queryPagoT casts that result to
        // PagoT.
        @NamedNativeQuery(name = "Pago.ntByClienteNotaCredito",
                query = "select A.*\n" +
                        "  from pago A join cliente_nota_credito B\n" +
                        "                on B.pago_id = A.id\n" +
                        " where B.id = ? ",
                resultClass = Pago.class)
        , @NamedNativeQuery(name = "Pago.ntByVenta",
                query = "select A.*\n" +
                        "  from pago A join venta_pago B\n" +
                        "                on B.pago_id = A.id\n" +
                        " where B.venta_id = ? ",
                resultClass = Pago.class)
        ,@NamedNativeQuery(name = "Pago.ntByMembresia",
                query = "select A.*\n" +
                        "  from pago A join membresia_pago B\n" +
                        "                on B.pago_id = A.id\n" +
                        " where B.membresia_id = ? ",
                resultClass = Pago.class)
        ,@NamedNativeQuery(name = "Pago.ntByBoleta",
                query = "  select E.id \n" +
                        "  from boleta A join boleta_cliente_nota_cargo B\n" +
                        "                  on B.boleta_id = A.id\n" +
                        "                join cliente_nota_cargo C\n" +
                        "                  on C.id = B.cliente_nota_cargo_id\n" +
                        "                join cliente_nota_cargo_aplicado D\n" +
                        "                  on D.cliente_nota_cargo_id = C.id\n" +
                        "                join pago E\n" +
                        // DO NOT USE E.*
                        "                  on E.id = D.pago_id\n" +
                        " where A.id = ?  group by 1 ",
                resultClass = Pago.class)
        , @NamedNativeQuery(name = "Pago.trById",
                query = "select *" +
                        "  from pago where id = ? ",
                resultSetMapping = "PagoRS")
        , @NamedNativeQuery(name = "Pago.trSync",
                query = "  select *" +
                        "   from pago " +
                        " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) " +
                        " order by id " +
                        " limit ? offset ? ",
                resultSetMapping = "PagoRS")
        , @NamedNativeQuery(name = "Pago.trSumVersion",
                query = "  select sum(version)" +
                        "   from pago " +
                        " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) ")

})
public class Pago implements FolioProvider, Serializable {

    private static final long serialVersionUID = 1L;
    // These labels are plain strings, so a comparison only matches on the exact text, spaces
    // included.
    public static final String TYPE_SALE = "sale";
    public static final String TYPE_CANCEL_SALE = "cancel sale";
    public static final String TYPE_SALE_PAYMENT = "sale payment";
    public static final String TYPE_CANCEL_SALE_PAYMENT = "cancel sale payment";
    public static final String TYPE_SALE_DISCOUNT = "sale discount";
    public static final String TYPE_SALE_DEVOLUTION = "sale devolution";
    public static final String TYPE_DEBIT_NOTE = "debit note";
    public static final String TYPE_CANCEL_DEBIT_NOTE = "debit note";

    public static final String TYPE_SEPARATE = "separate";
    public static final String TYPE_CANCEL_SEPARATE = "cancel separate";
    public static final String TYPE_MEMBERSHIP = "membership";
    public static final String TYPE_CANCEL_MEMBERSHIP = "cancel membership";
    public static final String TYPE_BALLOT_PAY = "ballot pay";
    public static final String TYPE_BALLOT_COUNTERSIGN = "ballot countersign";
    public static final String TYPE_BALLOT_CAPITAL_COMPOST = "ballot capital compost";
    public static final String TYPE_BALLOT_SALE = "ballot sale";
    public static final String TYPE_ADVANCED_PAYMENT = "advance payment";
    public static final String TYPE_CANCEL_ADVANCED_PAYMENT = "cancel advance payment";
    public static final String TYPE_PROCESS = "process";
    public static final String TYPE_CANCEL_PROCESS = "cancel process";

    // Totals venta_pago.importe for one venta across pagos whose fecha falls on the given day or
    // earlier, rounded to 2 places in SQL. Because both sides are truncated to the day, a date at
    // 15:30 still includes a pago made at 23:00 that same day.
    public static BigDecimal sumVentaPayments(Date date, Venta venta, EntityManager em){
        Query query = em.createNativeQuery("  select round(sum(A.importe), 2)" +
                "   from venta_pago A join pago B " +
                "                     on B.id = A.pago_id " +
                " where A.venta_id = ? " +
                "   and date_trunc('day', B.fecha) <= date_trunc('day', ?:: timestamp)");
        // The venta's folio is bound as the venta_id key.
        query.setParameter(1, venta.getFolio());
        query.setParameter(2, date);
        // An aggregate with no GROUP BY returns one row even when nothing matches. In that case
        // the row holds NULL, which is mapped to zero here.
        if (!query.getResultList().isEmpty()) {
            if (query.getSingleResult() == null) return BigDecimal.ZERO;
            else return (BigDecimal) query.getSingleResult();
        }
        return BigDecimal.ZERO;
    }

    // Same calculation as sumVentaPayments, but over apartado_pago for one apartado. The rules are
    // the same: the cutoff includes the whole given day, and no matches yields zero.
    public static BigDecimal sumApartadoPayments(Date date, Apartado apartado, EntityManager em){
        Query query = em.createNativeQuery("  select round(sum(A.importe), 2)" +
                "   from apartado_pago A join pago B " +
                "                         on B.id = A.pago_id " +
                " where A.apartado_id = ? " +
                "   and date_trunc('day', B.fecha) <= date_trunc('day', ?:: timestamp)");
        query.setParameter(1, apartado.getFolio());
        query.setParameter(2, date);
        if (!query.getResultList().isEmpty()) {
            if (query.getSingleResult() == null) return BigDecimal.ZERO;
            else return (BigDecimal) query.getSingleResult();
        }
        return BigDecimal.ZERO;
    }

    // Sums efectivo minus cambio from venta_pago rows whose pago also has an applied
    // cliente_nota_credito of tipo "sale pay soon" or "manual". A venta_pago row is joined once
    // for every matching applied credit note row on its pago.
    public static BigDecimal sumCreditNotePaymentsForVenta(Venta venta) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager em)->{
            Query query = em.createNativeQuery("select sum(D.efectivo - D.cambio)\n" +
                    "  from cliente_nota_credito A join cliente_nota_credito_aplicado B\n" +
                    "                                on B.cliente_nota_credito_id = A.id\n" +
                    "\t                         join pago C\n" +
                    "                                on C.id = B.pago_id\n" +
                    "                              join venta_pago D\n" +
                    "                                on D.pago_id = C.id\n" +
                    " where A.tipo in (?, ?)\n" +
                    "   and D.venta_id = ?\n");
            // The positions follow the SQL: the first two bind the allowed tipo values and the
            // third binds the venta folio.
            query.setParameter(1, "sale pay soon");
            query.setParameter(2, "manual");
            query.setParameter(3, venta.getFolio());
            if (!query.getResultList().isEmpty()) {
                // NULL from an empty sum becomes zero. The result is then set to 2 decimals with
                // HALF_UP, so 10.125 becomes 10.13 and 10.124 becomes 10.12.
                BigDecimal r = (BigDecimal) query.getSingleResult();
                if (r == null) r = BigDecimal.ZERO;
                return r.setScale(2, RoundingMode.HALF_UP);
            }
            return BigDecimal.ZERO;
        });
    }

    // Looks up a Pago by primary key inside its own template call. The folio is the id.
    public static Pago findById(Integer folio) throws DataAccessException {
        return (Pago) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {
            Pago pago = em.find(Pago.class, folio);
            // refresh reloads the row and, through CascadeType.REFRESH, the link lists. The caller
            // therefore sees database state rather than a copy already held in the persistence
            // context.
            em.refresh(pago);
            return pago;
        });
    }

    // Returns the Pago rows created by one usuario on the calendar day of the given date.
    public static List findByDateAndCreator(boolean conEfectivo, Date date, Usuario usuario) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em) -> {

            String sql = "  select *" +
                    "   from pago " +
                    " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)" +
                    "    and crea_uid = ? ";
            // When conEfectivo is false, rows with zero efectivo are dropped. When it is true,
            // every row for that day and creator is returned.
            if(!conEfectivo) sql += "       and efectivo <> 0 ";
            Query query = em.createNativeQuery(sql, Pago.class);
            query.setParameter(1, date);
            query.setParameter(2, usuario.getFolio());
            return query.getResultList();
        });
    }

    // Runs queryPagoT in its own template call for callers that have no EntityManager.
    public static PagoT loadPagoT(Pago pago) throws DataAccessException {
                return (PagoT) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            return queryPagoT(pago, em);
        });
    }
    // Loads one row through Pago.trById and the PagoRS mapping, and returns null when no row has
    // that id.
    public static PagoT queryPagoT(Pago pago, EntityManager em) throws DataAccessException {
        Query query = em.createNamedQuery("Pago.trById");
        query.setParameter(1, pago.getFolio());
        if(!query.getResultList().isEmpty()){
            return (PagoT) query.getSingleResult();
        }
        return null;
    }

    // Finds the pago linked to one credit note, using the caller's EntityManager. It returns null
    // when there is none. getSingleResult throws NonUniqueResultException if several pagos share
    // that credit note.
    public static Pago findByClienteNotaCredito(ClienteNotaCredito clienteNotaCredito, EntityManager em){
        Query query = em.createNamedQuery("Pago.ntByClienteNotaCredito");
        query.setParameter(1, clienteNotaCredito.getFolio());
        if(!query.getResultList().isEmpty()){
            return (Pago) query.getSingleResult();
        }
        return null;
    }

    // Only rows with facturado = false match. Rows where facturado is NULL are not returned,
    // because a NULL comparison is never true in SQL.
    public static List findUnbilled() throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            Query q = em.createNativeQuery("  select *\n" +
                    "  from pago\n" +
                    " where facturado = false", Pago.class);
            return q.getResultList();
        });
    }

    // Returns every Pago linked to the venta through venta_pago, bound by the venta's folio.
    public static List findByVenta(Venta venta) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            Query query = em.createNamedQuery("Pago.ntByVenta");
            query.setParameter(1, venta.getFolio());
            return query.getResultList();
        });
    }

    // Sums venta_pago.importe for active ventas on credit condition. It only counts pagos without
    // a note, made on the given calendar day by the given user at the given sucursal. The user is
    // matched by folio and the sucursal by id.
    public static BigDecimal sumCreditPayments(Date date, Usuario user, Sucursal sucursal) throws DataAccessException {
        return (BigDecimal) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            BigDecimal sc = (BigDecimal) em.createNativeQuery("select sum(B.importe) total\n" +
                    "  from pago A join venta_pago B\n" +
                    "                on B.pago_id = A.id\n" +
                    "              join venta C\n" +
                    "                on C.id = B.venta_id \n" +
                    " where C.estatus = 'active'\n" +
                    "   and C.condicion = 'credit'\n" +
                    "   and A.tiene_nota = false " +
                    "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)" +
                    "   and A.crea_uid = " + user.getFolio() +
                    "   and A.sucursal_id = " + sucursal.getId()).getSingleResult();
            // A sum over no rows comes back as NULL and is turned into zero.
            if (sc == null) sc = BigDecimal.ZERO;
            return sc;
        });
    }

    // Row-level view of the same filter as sumCreditPayments. Each row is an Object[] of fecha,
    // the cliente's nombre, two literal 0.0 columns, and importe. The inner join to cliente drops
    // ventas with no matching cliente row, so the importe column adds up to sumCreditPayments only
    // when every such venta has one.
    public static List listCreditPaymentRows(Date date, Usuario user, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            return em.createNativeQuery("  select A.fecha, E.nombre, 0.0, 0.0, B.importe\n" +
                    "  from pago A join venta_pago B\n" +
                    "                on B.pago_id = A.id\n" +
                    "              join venta C\n" +
                    "                on C.id = B.venta_id " +
                    "              join cliente E " +
                    "                on E.id = C.cliente_id \n" +
                    " where C.estatus = 'active'\n" +
                    "   and C.condicion = 'credit'\n" +
                    "   and A.tiene_nota = false " +
                    "   and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)" +
                    "   and A.crea_uid = " + user.getFolio() +
                    "   and A.sucursal_id = " + sucursal.getId()).getResultList();
        });
    }

    // Returns every Pago linked to the membresia through membresia_pago, bound by its folio.
    public static List findByMembresia(Membresia membresia) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            Query query = em.createNamedQuery("Pago.ntByMembresia");
            query.setParameter(1, membresia.getFolio());
            return query.getResultList();
        });
    }

    // Returns the pago with the greatest fecha, or null when the table is empty. When several rows
    // share that fecha, which one comes back is up to the database.
    public static Pago findLatest() throws DataAccessException {
        return (Pago) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (em)->{
            Query query = em.createNamedQuery("Pago.findUltimoPago");
            query.setMaxResults(1);
            if(!query.getResultList().isEmpty()){
                return (Pago) query.getSingleResult();
            }
            return null;
        });
    }

    // Uses the caller's EntityManager. It binds boleta.getId(), unlike the other link lookups,
    // which bind a folio.
    public static List findByBoleta(Boleta boleta, EntityManager em){
        Query query = em.createNamedQuery("Pago.ntByBoleta");
        query.setParameter(1, boleta.getId());
        return query.getResultList();
    }

    @Column(name = "observacion")
    private String observacion;

    // Cash handed over; getNetPayment subtracts cambio from it.
    @Basic(optional = false)
    @Column(name = "efectivo")
    private BigDecimal efectivo;

    @Basic(optional = false)
    @Column(name = "cambio")
    private BigDecimal cambio;

    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;

    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;

    // Optimistic-lock counter managed by the provider. A stale copy fails on update, and
    // trSumVersion relies on this column changing.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;

    @Column(name = "no_tarjeta")
    private String noTarjeta;

    @Column(name = "metodo_pago")
    private String metodoPago;

    // The credit payment queries only count pagos where this is false.
    @Basic(optional = false)
    @Column(name = "tiene_nota")
    private boolean tieneNota;

    // Nullable flag. Only false counts as unbilled in findUnbilled; null does not.
    @Column(name = "facturado")
    private Boolean facturado;

    @Column(name = "descuento_global")
    private Boolean descuentoGlobal;


    // allocationSize 1 makes the provider call pago_seq once per insert, so each id is the
    // sequence value itself.
    @SequenceGenerator(name = "pago_seq", sequenceName = "pago_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_seq")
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


    @JoinColumn(name = "cheque_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cheque chequeId;

    // Both forma de pago and sucursal are non-optional, so they must be set before the entity is
    // persisted.
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The link entities own these relations through their pagoId field, so adding to a list alone
    // writes nothing. Only REFRESH cascades, so persisting or removing a Pago leaves the link rows
    // alone. Being lazy, the lists are loaded on first access and may not be readable once the
    // EntityManager that loaded the Pago is closed.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<VentaPago> ventaPagoList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<ClienteNotaCreditoAplicado> clienteNotaCreditoAplicadoList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<ApartadoPago> apartadoPagoList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<PagoFactura> pagoFacturaList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<ClienteNotaCargoAplicado> clienteNotaCargoAplicadoList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<MembresiaPago> membresiaPagoList;

    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoId", fetch = FetchType.LAZY)
    private List<BoletaPago> boletaPagoList;

    // Unlike the other lists, this one is mapped by the paymentId field of ProcessOrderPayment.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "paymentId", fetch = FetchType.LAZY)
    private List<ProcessOrderPayment> procesarPagoList;



    // No-argument constructor needed by JPA to build instances from rows.
    public Pago() {
    }

    public Pago(Integer id) {
        this.id = id;
    }

    // Sets the scalar fields that are marked optional=false, except version, which the provider
    // manages.
    public Pago(Integer id, BigDecimal efectivo, BigDecimal cambio, String tipo, boolean tieneNota) {
        this.id = id;
        this.efectivo = efectivo;
        this.cambio = cambio;
        this.tipo = tipo;
        this.tieneNota = tieneNota;
    }

    public BigDecimal getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(BigDecimal efectivo) {
        this.efectivo = efectivo;
    }

    public BigDecimal getCambio() {
        return cambio;
    }

    public void setCambio(BigDecimal cambio) {
        this.cambio = cambio;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    public String getNoTarjeta() {
        return noTarjeta;
    }

    public void setNoTarjeta(String noTarjeta) {
        this.noTarjeta = noTarjeta;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public boolean isTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    // Implements FolioProvider by returning the id. This is why callers bind getFolio() values as
    // row keys.
    @Override
    public Integer getFolio() {
        return id;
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

    @XmlTransient
    public List<VentaPago> getVentaPagoList() {
        return ventaPagoList;
    }

    public void setVentaPagoList(List<VentaPago> ventaPagoList) {
        this.ventaPagoList = ventaPagoList;
    }

    @XmlTransient
    public List<ClienteNotaCreditoAplicado> getClienteNotaCreditoAplicadoList() {
        return clienteNotaCreditoAplicadoList;
    }

    public void setClienteNotaCreditoAplicadoList(List<ClienteNotaCreditoAplicado> clienteNotaCreditoAplicadoList) {
        this.clienteNotaCreditoAplicadoList = clienteNotaCreditoAplicadoList;
    }

    @XmlTransient
    public List<ApartadoPago> getApartadoPagoList() {
        return apartadoPagoList;
    }

    public void setApartadoPagoList(List<ApartadoPago> apartadoPagoList) {
        this.apartadoPagoList = apartadoPagoList;
    }

    @XmlTransient
    public List<PagoFactura> getPagoFacturaList() {
        return pagoFacturaList;
    }

    public void setPagoFacturaList(List<PagoFactura> pagoFacturaList) {
        this.pagoFacturaList = pagoFacturaList;
    }

    @XmlTransient
    public List<ClienteNotaCargoAplicado> getClienteNotaCargoAplicadoList() {
        return clienteNotaCargoAplicadoList;
    }

    public void setClienteNotaCargoAplicadoList(List<ClienteNotaCargoAplicado> clienteNotaCargoAplicadoList) {
        this.clienteNotaCargoAplicadoList = clienteNotaCargoAplicadoList;
    }

    public Cheque getChequeId() {
        return chequeId;
    }

    public void setChequeId(Cheque chequeId) {
        this.chequeId = chequeId;
    }

    public FormaDePago getFormaDePagoId() {
        return formaDePagoId;
    }

    public void setFormaDePagoId(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCancelaUid() {
        return cancelaUid;
    }

    public void setCancelaUid(Usuario cancelaUid) {
        this.cancelaUid = cancelaUid;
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

    // Based on id alone, so the hash is 0 before persist and changes once the sequence assigns an
    // id. A new Pago stored in a hash set before persisting won't be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances with null ids compare equal, because neither mismatch check fires when both
    // ids are null.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Pago)) {
            return false;
        }
        Pago other = (Pago) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }

    // Amount actually kept. For example, efectivo 500 and cambio 120 give 380. A
    // NullPointerException is thrown if either amount is unset, as after the Pago(Integer)
    // constructor.
    public BigDecimal getNetPayment(){
        return efectivo.subtract(cambio);
    }

    public Boolean getFacturado() {
        return facturado;
    }

    public void setFacturado(Boolean facturado) {
        this.facturado = facturado;
    }

    // Takes the cliente from the first venta link, else the first apartado link, else the first
    // applied cargo note, in that order. Membresia, boleta and process-order links are not
    // consulted, so a pago linked only through those returns null. Each branch may trigger a lazy
    // load.
    public Cliente getCliente(){
        if(!getVentaPagoList().isEmpty()){
            return getVentaPagoList().get(0).getVentaId().getClienteId();
        }else if(!getApartadoPagoList().isEmpty()){
            return getApartadoPagoList().get(0).getApartadoId().getClienteId();
        }else if(!getClienteNotaCargoAplicadoList().isEmpty()){
            return getClienteNotaCargoAplicadoList().get(0).getClienteNotaCargoId().getClienteId();
        }
        return null;
    }

    public Boolean getDescuentoGlobal() {
        return descuentoGlobal;
    }

    public void setDescuentoGlobal(Boolean descuentoGlobal) {
        this.descuentoGlobal = descuentoGlobal;
    }

    @XmlTransient
    public List<MembresiaPago> getMembresiaPagoList() {
        return membresiaPagoList;
    }

    public void setMembresiaPagoList(List<MembresiaPago> membresiaPagoList) {
        this.membresiaPagoList = membresiaPagoList;
    }

    @XmlTransient
    public List<BoletaPago> getBoletaPagoList() {
        return boletaPagoList;
    }

    public void setBoletaPagoList(List<BoletaPago> boletaPagoList) {
        this.boletaPagoList = boletaPagoList;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    @XmlTransient
    public List<ProcessOrderPayment> getProcesarPagoList() {
        return procesarPagoList;
    }

    public void setProcesarPagoList(List<ProcessOrderPayment> procesarPagoList) {
        this.procesarPagoList = procesarPagoList;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
