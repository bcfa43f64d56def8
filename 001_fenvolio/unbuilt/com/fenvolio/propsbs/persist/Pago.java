/*
 * Maps the pago table as a JPA entity holding a payment's amounts, audit users and dates, and the
 * link rows that tie it to sales, layaways, charge and credit notes, memberships and ballots.
 * Static helpers query these rows in two ways. Those that take an EntityManager run inside the
 * caller's unit of work. The others wrap their work in AppConfig.transactionRunner.run, whose
 * lambda receives the EntityManager to use. Sum helpers turn an empty or null aggregate into zero,
 * so callers can always do arithmetic on the result.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payment.Settlement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

@Entity
@Table(name = "pago")
@XmlRootElement
@NamedQueries({
    // findUltimoPago has no limit of its own; findLast adds setMaxResults(1) so that only the
    // newest row by fecha comes back.
    @NamedQuery(name = "Pago.findAll", query = "SELECT p FROM Pago p"),
    @NamedQuery(name = "Pago.findById", query = "SELECT p FROM Pago p WHERE p.id = :id"),
    @NamedQuery(name = "Pago.findByFecha", query = "SELECT p FROM Pago p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "Pago.findByModificacion", query = "SELECT p FROM Pago p WHERE p.modificacion = :modificacion")
    ,@NamedQuery(name = "Pago.findUltimoPago", query = "  SELECT p FROM Pago p ORDER BY p.fecha DESC ")})
@NamedNativeQueries({
    // Native queries bind positional ? markers by index starting at 1. The ntBy* queries map whole
    // pago rows to Pago through resultClass. The tr* queries go through the PagoRS result set
    // mapping, which loadTransferData casts to PagoT. ntByBoleta follows boleta,
    // boleta_cliente_nota_cargo, cliente_nota_cargo, cliente_nota_cargo_pago and then pago. It
    // groups by E.id so a payment reached through several charge notes appears once. trSync takes
    // three parameters: the day, the limit and the offset. Ordering by id keeps its pages stable.
    // trSumVersion adds up the version counters of one day's rows, so the total rises whenever one
    // of them is updated.
    @NamedNativeQuery(name = "Pago.ntByClienteNotaCredito",
                      query = "select A.*\n" +
                              "  from pago A join cliente_nota_credito B\n" +
                              "                on B.pago_id = A.id\n" +
                              " where B.id = ? ",
                      resultClass = Pago.class),
    @NamedNativeQuery(name = "Pago.ntByVenta",
                      query = "select A.*\n" +
                              "  from pago A join venta_pago B\n" +
                              "                on B.pago_id = A.id\n" +
                              " where B.venta_id = ? ",
                      resultClass = Pago.class),
    @NamedNativeQuery(name = "Pago.ntByMembresia",
                      query = "select A.*\n" +
                              "  from pago A join membresia_pago B\n" +
                              "                on B.pago_id = A.id\n" +
                              " where B.membresia_id = ? ",
                      resultClass = Pago.class),
    @NamedNativeQuery(name = "Pago.ntByBoleta",
                      query = "  select E.* \n" +
                              "  from boleta A join boleta_cliente_nota_cargo B\n" +
                              "                  on B.boleta_id = A.id\n" +
                              "                join cliente_nota_cargo C\n" +                              "                  on C.id = B.cliente_nota_cargo_id\n" +
                              "                join cliente_nota_cargo_pago D\n" +                              "                  on D.cliente_nota_cargo_id = C.id\n" +  
                              "                join pago E\n" +
                              "                  on E.id = D.pago_id\n" +
                              " where A.id = ? " +
                              " group by E.id ",
                      resultClass = Pago.class)
    ,@NamedNativeQuery(name = "Pago.trById",
                      query = "select *" +
                              "  from pago" +
                              " where id = ? ",
                      resultSetMapping = "PagoRS")
    ,@NamedNativeQuery(name = "Pago.trSync",
                      query = "  select *" +
                              "   from pago " +
                              " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) " +
                              " order by id " +
                              " limit ? offset ? ",
                      resultSetMapping = "PagoRS")
    ,@NamedNativeQuery(name = "Pago.trSumVersion",
                      query = "  select sum(version)" +
                              "   from pago " +
                              " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp) "
            )
})
public class Pago implements Serializable, Settlement {
    private static final long serialVersionUID = 1L;
    
    // Plain string values for the tipo field. tipo is stored verbatim in its column, so rows
    // already saved keep whatever string they were written with.
    public static final String TYPE_SALE                  = "sale";
    public static final String TYPE_SALE_PAYMENT          = "sale payment";
    public static final String TYPE_SALE_DISCOUNT         = "sale discount";
    public static final String TYPE_SALE_DEVOLUTION       = "sale devolution";
    public static final String TYPE_DEBIT_NOTE            = "debit note";
    public static final String TYPE_SEPARATE              = "separate";
    public static final String TYPE_MEMBERSHIP            = "membership";
    public static final String TYPE_BALLOT_PAY            = "ballot pay";
    public static final String TYPE_BALLOT_COUNTERSIGN    = "ballot countersign";
    public static final String TYPE_BALLOT_CAPITAL_COMPOST= "ballot capital compost";
    public static final String TYPE_BALLOT_SALE           = "ballot sale";

    // efectivo and cambio are both required. getNetAmount returns efectivo minus cambio.
    @Column(name = "efectivo")
    @Basic(optional = false)
    private BigDecimal efectivo;
    @Column(name = "cambio")
    @Basic(optional = false)
    private BigDecimal cambio;
    @Column(name = "tipo")
    @Basic(optional = false)
    private String tipo;
    // obsCancelacion, like cancelacion and cancelaUid, is optional and stays null on payments that
    // were never cancelled.
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    
    // The JPA provider checks this counter on each update and increments it, so it has no setter
    // and is never assigned by hand. trSumVersion aggregates it per day.
    @Column(name = "version")
    @Basic(optional = false)
    @Version
    private long version;

    // Adds up venta_pago.importe for the sale's payments dated on or before the day of date, then
    // rounds to 2 decimals in the database. Both sides are truncated to the day, so every payment
    // of that day counts whatever its time. For example, 100.00 on day 1 plus 50.25 on day 3 gives
    // 100.00 for day 2 and 150.25 for day 3. It runs on the caller's EntityManager.
    public static BigDecimal sumVentaPaymentsUntil(Date date,
                                                   Venta venta,
                                                   EntityManager em){
        Query         q       = em.createNativeQuery(
            "  select round(sum(A.importe), 2)" +
            "   from venta_pago A join pago B" +
            "                      on B.id = A.pago_id" +
            "  where A.venta_id = ?" +
            "    and date_trunc('day', B.fecha) <= date_trunc('day', ?:: timestamp)");
        q.setParameter(1, venta.getId());
        q.setParameter(2, date);
        // sum() always yields one row, and its value is null when no payment matches. Both the
        // null value and an empty list give BigDecimal.ZERO.
        if( !q.getResultList().isEmpty() ) {
            if( q.getSingleResult() == null )
                return BigDecimal.ZERO;
            else
                return (BigDecimal) q.getSingleResult();
        }else
            return BigDecimal.ZERO;
    }    

    // Works like sumVentaPaymentsUntil but over apartado_pago for one layaway, with the same day
    // truncation, rounding and zero fallback.
    public static BigDecimal sumApartadoPaymentsUntil(Date date,
                                                      Apartado apartado,
                                                      EntityManager em){
        Query         q       = em.createNativeQuery(
            "  select round(sum(A.importe), 2)" +
            "   from apartado_pago A join pago B" +
            "                          on B.id = A.pago_id" +
            "  where A.apartado_id = ?" +
            "    and date_trunc('day', B.fecha) <= date_trunc('day', ?:: timestamp)");
        q.setParameter(1, apartado.getId());
        q.setParameter(2, date);
        if( !q.getResultList().isEmpty() ) {
            if( q.getSingleResult() == null )
                return BigDecimal.ZERO;
            else
                return (BigDecimal) q.getSingleResult();
        }else
            return BigDecimal.ZERO;
    }

    // Runs in its own unit of work through the transaction runner. It sums venta_pago efectivo
    // minus cambio for this sale's payments that were applied through a credit note whose tipo is
    // one of the two bound values. The rounding happens in Java with HALF_UP, so a sum of 12.345
    // returns 12.35.
    public static BigDecimal sumCreditNotePayments(Venta venta) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Query     q        = em.createNativeQuery(
                "select sum(D.efectivo - D.cambio)\n" +
                "  from cliente_nota_credito A join cliente_nota_credito_pago B\n" +
                "                                on B.cliente_nota_credito_id = A.id\n" +
                "\t                         join pago C\n" +
                "                                on C.id = B.pago_id\n" +
                "                              join venta_pago D\n" +
                "                                on D.pago_id = C.id\n" +
                " where A.tipo in (?, ?)\n" +
                "   and D.venta_id = ?\n");
            q.setParameter(1, "sale pay soon");
            q.setParameter(2, "manual");
            q.setParameter(3, venta.getId());
            BigDecimal aux;
            if( !q.getResultList().isEmpty() ) {
                // A null sum becomes zero and is then scaled, giving 0.00. The empty-list branch
                // returns BigDecimal.ZERO with scale 0.
                if(  (aux = (BigDecimal) q.getSingleResult()) == null )
                    aux = BigDecimal.ZERO;
                return aux.setScale(2, RoundingMode.HALF_UP);
            }else
                return BigDecimal.ZERO;
        });
    }
    
    // Loads the entity inside the runner and then refreshes it, which rereads the row from the
    // database over any copy already held by that EntityManager. Because links cascade REFRESH,
    // any link lists already loaded are reread too.
    public static Pago findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Pago p = em.find(Pago.class, id);
            em.refresh(p);
            return p;
        });
    }
    
    // Returns the Pago rows created by usuario on the day of date. When showAll is false, rows
    // with a zero efectivo are left out.
    public static List listByDateAndUser(boolean                                            showAll,
                                         Date                                               date,
                                         Usuario                                            usuario) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            String sql =
                "  select *" + 
                "   from pago " + 
                " where date_trunc('day', fecha) = date_trunc('day', ?::timestamp)" +
                "    and crea_uid = ? ";
            // The extra clause adds no placeholder, so parameter positions 1 and 2 stay valid in
            // both forms.
            if( !showAll )
                sql += "       and efectivo <> 0 ";
            Query   q   = em.createNativeQuery(sql, Pago.class);
            q.setParameter(1, date);
            q.setParameter(2, usuario.getId());
            return q.getResultList();
        });
    }   

    // Opens a unit of work through the runner and delegates to the overload that takes an
    // EntityManager.
    public static PagoT loadTransferData(Pago pago) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            return loadTransferData(pago, em);
        });
    }  
    
    // Reads the row through Pago.trById and the PagoRS mapping into a PagoT. Returns null when no
    // row has that id.
    public static PagoT loadTransferData(Pago pago,
                                         EntityManager em) throws AppException {
        Query       q   = em.createNamedQuery("Pago.trById");
        q.setParameter(1, pago.getId());
        if( !q.getResultList().isEmpty() )
            return (PagoT) q.getSingleResult();
        else
            return null;
    }    
    
    // Finds the payment that a credit note points to through cliente_nota_credito.pago_id, on the
    // caller's EntityManager. Returns null when there is none.
    public static Pago findByCreditNote(ClienteNotaCredito          creditNote,
                                        EntityManager               em){
        Query       q   = em.createNamedQuery("Pago.ntByClienteNotaCredito");
        q.setParameter(1, creditNote.getId());
        if( !q.getResultList().isEmpty() )
            return (Pago) q.getSingleResult();
        else
            return null;
    }

    // Matches only rows whose facturado is exactly false. A row with a null facturado fails the
    // SQL comparison and is not listed.
    public static List listUnbilled() throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Query       q   = em.createNativeQuery(
                "  select *\n" +
                "  from pago\n" +
                " where facturado = false", Pago.class);
            return q.getResultList();
        });
    }

    // Lists the payments linked to one sale through venta_pago, as managed Pago entities.
    public static List listByVenta(Venta venta) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Query       q   = em.createNamedQuery("Pago.ntByVenta");
            q.setParameter(1, venta.getId());
            return q.getResultList();
        });
    }

    // Totals venta_pago.importe for active credit sales whose payment has tiene_nota false, falls
    // on the day of date, and was created by usuario at sucursal. No rounding is applied. A null
    // sum, meaning no matching rows, is returned as BigDecimal.ZERO.
    public static BigDecimal sumCreditSalesOfDay(Date                                       date,
                                                 Usuario                                    usuario,
                                                 Sucursal                                   sucursal) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            BigDecimal total = (BigDecimal) em.createNativeQuery(
                "select sum(B.importe) total\n" +
                "  from pago A join venta_pago B\n" +
                "                on B.pago_id = A.id\n" +
                "              join venta C\n" +
                "                on C.id = B.venta_id \n" +
                " where C.estatus = 'active'\n" +
                "   and C.condicion = 'credit'\n" +
                "   and A.tiene_nota = false" +
                "    and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)" +
                "   and A.crea_uid = " + usuario.getId() +
                "   and A.sucursal_id = " + sucursal.getId()).getSingleResult();
            if( total == null )
                total = BigDecimal.ZERO;
            return total;
        });
    }
    
    // Uses the same filter as sumCreditSalesOfDay but returns one row per match instead of a
    // total. With no result class, each row is an Object[] of five columns: fecha, client name,
    // two literal 0.0 values and importe.
    public static List listCreditSalesOfDay(Date                                            date,
                                            Usuario                                         usuario,
                                            Sucursal                                        sucursal) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Query q =   em.createNativeQuery(
                "  select A.fecha, E.nombre, 0.0, 0.0, B.importe\n" +
                "  from pago A join venta_pago B\n" +
                "                on B.pago_id = A.id\n" +
                "              join venta C\n" +
                "                on C.id = B.venta_id " +
                "              join cliente E " +
                "                on E.id = C.cliente_id \n" +
                " where C.estatus = 'active'\n" +
                "   and C.condicion = 'credit'\n" +
                "   and A.tiene_nota = false" +
                "    and date_trunc('day', A.fecha) = date_trunc('day', '" + date + "'::timestamp)" +
                "   and A.crea_uid = " + usuario.getId() +
                "   and A.sucursal_id = " + sucursal.getId());
             return q.getResultList();
        });
    }

    // Lists the payments linked to one membership through membresia_pago, inside its own unit of
    // work.
    public static List listByMembresia(Membresia membresia) throws AppException {
        return AppConfig.transactionRunner.run((em) -> {
            Query       q   = em.createNamedQuery("Pago.ntByMembresia");
            q.setParameter(1, membresia.getId());
            return q.getResultList();
        });        
    }

    // Returns the payment with the latest fecha, or null when the table is empty. When several
    // rows share that fecha, the row returned is whichever one the database gives first. It runs
    // on the caller's EntityManager.
    public static Pago findLast(EntityManager em) {
        Query       q   = em.createNamedQuery("Pago.findUltimoPago");
        q.setMaxResults(1);
        if( !q.getResultList().isEmpty() )
            return (Pago) q.getSingleResult();
        else
            return null;
    }

    // Lists the payments reached through the ballot's charge notes via ntByBoleta, with each
    // payment once. It runs on the caller's EntityManager.
    public static List listByBoleta(Boleta boleta,
                                    EntityManager em) {
        Query       q   = em.createNamedQuery("Pago.ntByBoleta");
        q.setParameter(1, boleta.getId());
        return q.getResultList();
    }

    // The provider assigns id on persist. hashCode and equals depend only on this field.
    @Id @SequenceGenerator(name = "pago_seq", sequenceName = "pago_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "pago_seq")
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
    
    // The many-to-one links are fetched lazily. Reading them after the unit of work that loaded
    // this Pago has ended depends on whether they were already loaded. forma_de_pago_id and
    // sucursal_id are required (optional = false).
    @JoinColumn(name = "cheque_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Cheque chequeId;
    @Column(name = "no_tarjeta")
    private String noTarjeta;
    @Column(name = "metodo_pago")
    private String metodoPago;
    // tieneNota is a required primitive. The credit-sales queries keep only rows where it is
    // false.
    @Column(name = "tiene_nota")
    @Basic(optional = false)
    private boolean tieneNota;
    // facturado and descuentoGlobal are nullable Booleans, so a maintainer must handle three
    // states: true, false and null.
    @Column(name = "facturado")
    private Boolean facturado;
    @Column(name = "descuento_global")
    private Boolean descuentoGlobal;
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
    
    // Each list is the inverse side of a pagoId field on a link entity. Cascade covers only
    // REFRESH, so link rows are persisted and removed on their own, never through this Pago.
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<VentaPago> ventaPagoList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<ClienteNotaCreditoPago> clienteNotaCreditoAplicadoList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<ApartadoPago> apartadoPagoList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<PagoFactura> pagoFacturaList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<ClienteNotaCargoPago> clienteNotaCargoPagoList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<MembresiaPago> membresiaPagoList;
    @OneToMany(cascade = CascadeType.REFRESH,
               mappedBy = "pagoId",
               fetch = FetchType.LAZY)
    private List<BoletaPago> boletaPagoList;

    // JPA instantiates the entity through this no-argument constructor before filling in the
    // columns.
    public Pago() {
    }

    public Pago(Integer id) {
        this.id = id;
    }

    // Sets the id together with every column marked optional = false except the version and the
    // required associations.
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

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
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


    public boolean getTieneNota() {
        return tieneNota;
    }

    public void setTieneNota(boolean tieneNota) {
        this.tieneNota = tieneNota;
    }

    // getId overrides the Settlement interface method.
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

    @XmlTransient
    public List<VentaPago> getVentaPagoList() {
        return ventaPagoList;
    }

    public void setVentaPagoList(List<VentaPago> ventaPagoList) {
        this.ventaPagoList = ventaPagoList;
    }

    @XmlTransient
    public List<ClienteNotaCreditoPago> getClienteNotaCreditoAplicadoList() {
        return clienteNotaCreditoAplicadoList;
    }

    public void setClienteNotaCreditoAplicadoList(List<ClienteNotaCreditoPago> clienteNotaCreditoAplicadoList) {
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
    public List<ClienteNotaCargoPago> getClienteNotaCargoPagoList() {
        return clienteNotaCargoPagoList;
    }

    public void setClienteNotaCargoPagoList(List<ClienteNotaCargoPago> clienteNotaCargoPagoList) {
        this.clienteNotaCargoPagoList = clienteNotaCargoPagoList;
    }

    // These accessors drop the Id suffix that the fields carry, such as chequeId, formaDePagoId
    // and sucursalId.
    public Cheque getCheque() {
        return chequeId;
    }

    public void setCheque(Cheque chequeId) {
        this.chequeId = chequeId;
    }

    public FormaDePago getFormaDePago() {
        return formaDePagoId;
    }

    public void setFormaDePago(FormaDePago formaDePagoId) {
        this.formaDePagoId = formaDePagoId;
    }

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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

    // Uses the id alone, and 0 when the id is null, which matches the fields that equals compares.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their ids are equal. Two instances whose ids are both null also
    // count as equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Pago)) {
            return false;
        }
        Pago other = (Pago) object;
        // The first test rejects a null id here against a non-null one there. The second covers
        // the non-null case through Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so calling it reads no lazy association.
        return "id=" + id;
    }
    
    // Subtracts cambio from efectivo. For example, 200.00 minus 35.50 gives 164.50. The result
    // keeps the larger scale of the two operands.
    public BigDecimal getNetAmount(){
        return efectivo.subtract(cambio);
    }

    public Boolean getFacturado() {
        return facturado;
    }

    public void setFacturado(Boolean facturado) {
        this.facturado = facturado;
    }

    // Takes the client from the first link of the first non-empty list, checked in this order:
    // sale links, layaway links, charge-note links. It returns null when all three are empty.
    // Membership, ballot and credit-note links are not consulted. Each check touches a lazily
    // fetched list.
    public Cliente getCliente() {
        if( !getVentaPagoList().isEmpty() )
            return getVentaPagoList().get(0).getVenta().getCliente();
        else if( !getApartadoPagoList().isEmpty() )
            return getApartadoPagoList().get(0).getApartado().getClienteId();
        else if( !getClienteNotaCargoPagoList().isEmpty() )
            return getClienteNotaCargoPagoList().get(0).getClienteNotaCargoId().getCliente();
        else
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

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }


}
