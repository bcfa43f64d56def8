/*
 * Maps one apartado row to a JPA entity and provides static lookups over it. The entity links by
 * lazy references to its client, price list, branch and users, and to child detail, payment,
 * payment-plan and charge-note rows. As a Bill it reports a total and a paid amount by summing its
 * detail and payment rows, and it uses the pagado flag for its closed state. The static helpers
 * come in two kinds: those that open their own EntityManager through
 * TransactionRunner.defaultTemplate, and those that run on one passed in by the caller. Every
 * native query binds the entity's id, which the entity exposes through getFolio.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.layaway.LayawaySummary;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.payment.Bill;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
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

@Entity
@Table(name = "apartado")
@XmlRootElement
@NamedQueries({
    // Each JPQL query tests one mapped field for equality; the static findById method below uses
    // Apartado.findById with the parameter name "id".
    @NamedQuery(name = "Apartado.findAll", query = "SELECT a FROM Apartado a"),
    @NamedQuery(name = "Apartado.findByFechaVence", query = "SELECT a FROM Apartado a WHERE a.fechaVence = :fechaVence"),
    @NamedQuery(name = "Apartado.findByEstatus", query = "SELECT a FROM Apartado a WHERE a.estatus = :estatus"),
    @NamedQuery(name = "Apartado.findById", query = "SELECT a FROM Apartado a WHERE a.id = :id"),
    @NamedQuery(name = "Apartado.findByFecha", query = "SELECT a FROM Apartado a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Apartado.findByModificacion", query = "SELECT a FROM Apartado a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // ntCompostById returns the Pago rows linked to an apartado through apartado_pago, and
    // ntByPago goes the other way from a payment id. ntByVenta walks from detail rows to sale
    // detail rows and keeps one apartado for a sale id. ntRelatedNotesById returns the credit
    // notes on the apartado's payments that are unapplied, active and of type 'separate compost'.
    // nextIdBySucursal counts a branch's rows dated after the start of today whose status is
    // neither 'operation' nor 'removed', then adds one.
    @NamedNativeQuery(
            name = "Apartado.ntCompostById",
            query = "  select C.*\n"
            + "  from apartado A join apartado_pago B\n"
            + "                    on B.apartado_id = A.id \n"
            + "                  join pago C \n"
            + "                    on C.id = B.pago_id \n"
            + "  where A.id = ? ",
            resultClass = Pago.class
    ),
    @NamedNativeQuery(
            name = "Apartado.ntByPago",
            query = "  select A.*\n"
            + "  from apartado A join apartado_pago B\n"
            + "                    on B.apartado_id = A.id \n"
            + " where B.pago_id = ? ",
            resultClass = Apartado.class
    ),
    @NamedNativeQuery(
            name = "Apartado.ntByVenta",
            query = "  select A.*\n"
            + "  from apartado A join apartado_det B\n"
            + "                    on B.apartado_id = A.id"
            + "                   join apartado_det_venta_det C"
            + "                     on C.apartado_det_id = B.id"
            + "                   join venta_det D"
            + "                     on D.id = C.venta_det_id \n"
            + " where D.venta_id = ? "
            + " limit 1 ",
            resultClass = Apartado.class
    ),
    @NamedNativeQuery(
            name = "Apartado.ntRelatedNotesById",
            query = "select D.*\n"
            + "  from apartado A join apartado_pago B\n"
            + "                    on B.apartado_id = A.id\n"
            + "                  join pago C\n"
            + "                    on C.id = B.pago_id\n"
            + "                  join cliente_nota_credito D\n"
            + "                    on D.pago_id = C.id\n"
            + " where D.aplicada = false"
            + "    and D.estatus = 'active'"
            + "    and D.tipo = 'separate compost'"
            + "    and A.id = ? ",
            resultClass = ClienteNotaCredito.class),
    @NamedNativeQuery(
            name = "Apartado.nextIdBySucursal",
            query = " select count(*) + 1 "
                + " from apartado "
                + "where fecha > current_date "
                + "  and estatus not in ('operation', 'removed') "
                + "  and sucursal_id = ?"
    )
    ,
    @NamedNativeQuery(
            name = "Apartado.trById",
            query = "select * "
                    + " from apartado "
                    + "where id = ? ",
            resultSetMapping = "ApartadoRS"
    )
})
@SqlResultSetMappings({
        // findSeparateBalances uses this mapping to pass each row to a LayawaySummary constructor.
        // The column list order is the argument order, and each name must match an alias in that
        // query's select, so changing either side breaks the mapping.
        @SqlResultSetMapping(
                name = "SeparateBalanceRS",
                classes = {
                        @ConstructorResult(
                                targetClass = LayawaySummary.class,
                                columns = {
                                        @ColumnResult(name = "apartado_id", type = Integer.class),
                                        @ColumnResult(name = "fecha", type = Date.class),
                                        @ColumnResult(name = "fecha_vence", type = Date.class),
                                        @ColumnResult(name = "estatus", type = String.class),
                                        @ColumnResult(name = "nombre_cliente", type = String.class),
                                        @ColumnResult(name = "total", type = BigDecimal.class),
                                        @ColumnResult(name = "abono", type = BigDecimal.class),
                                }
                        )
                }
        )
})
public class Apartado implements Bill, Serializable {

    private static final long serialVersionUID = 1L;

    // These strings are stored in the estatus column. STATUS_OPERATION and STATUS_REMOVED have the
    // same text as the literals that nextIdBySucursal excludes, so changing that text means
    // changing the query as well.
    public static final String STATUS_IN_FORCE = "in force";
    public static final String STATUS_SETTLED = "settled";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_OPERATION = "operation";

    public static final String STATUS_FINALIZED = "finalized";
    public static final String STATUS_TO_CREDIT = "to credit";
    
    @Column(name = "fecha_credito")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCredito;
    
    // This one flag backs both isClosed/setClosed from Bill and isPaid/setPaid, so the two pairs
    // always read and write the same value.
    @Basic(optional = false)
    @Column(name = "pagado")
    private boolean pagado;
    
    @Column(name = "fecha_finalizado")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFinalizado;
    
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // The column is mapped as DATE, so the time of day is dropped when the value is saved, unlike
    // the TIMESTAMP columns around it.
    @Basic(optional = false)
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.DATE)
    private Date fechaVence;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    @Column(name = "observacion")
    private String observacion;
    // With allocationSize 1 the provider takes one value from apartado_seq for each insert, so the
    // database sequence must step by 1 to match. The id is read back only through getFolio.
    @SequenceGenerator(name="apartado_seq", sequenceName="apartado_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="apartado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // JPA raises this on each update and checks it in the UPDATE statement, so writing a stale
    // copy fails with an optimistic lock exception instead of overwriting newer data.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    // getTotal2 reads these stored amounts and getAbono reads abono. They are separate from
    // getTotal and getPaid, which add up the child rows.
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "abono")
    private BigDecimal abono;
    
    // Each mappedBy names the apartadoId field on the child entity, so renaming that field there
    // breaks these mappings. The plan list has no cascade.
    @OneToMany(mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<PlanPago> planPagoList;
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "vende_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario vendeUid;
    // With the REFRESH cascade, calling em.refresh on an apartado also reloads these loaded
    // children. Persist, merge and remove are not cascaded, so child rows are saved and deleted on
    // their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoPago> apartadoPagoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoDet> apartadoDetList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList;

    // Runs queryRelatedNotes inside the default TransactionRunner template, which supplies the
    // EntityManager, and casts the template's result to the list type.
    public static List<ClienteNotaCredito> findRelatedNotes(Apartado o) 
            throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> queryRelatedNotes(o, em));
    }
    
    // Binds the apartado's id from getFolio to the query's only positional parameter. If the id is
    // null, the condition A.id = null matches no row in SQL, so the list comes back empty.
    public static List<ClienteNotaCredito> queryRelatedNotes(Apartado o, EntityManager em) {
        Query query = em.createNamedQuery("Apartado.ntRelatedNotesById");
        query.setParameter(1, o.getFolio());
        return query.getResultList();
    }
    
    // Returns count + 1 for the branch. For example, three qualifying rows dated today give 4. The
    // cast needs the driver to return the count as a Long, and intValue then narrows it to an int.
    public static Integer nextId(Sucursal sucursal, EntityManager em) {
        Query query = em.createNamedQuery("Apartado.nextIdBySucursal");
        query.setParameter(1, sucursal.getId());
        return ((Long) query.getSingleResult()).intValue();
    }

    // Looks up by primary key through the JPQL query, inside its own template call.
    public static Apartado findById(Integer id) throws DataAccessException {
        return (Apartado) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query query = em.createNamedQuery("Apartado.findById");
            query.setParameter("id", id);
            // getSingleResult throws NoResultException when nothing matches, so an empty list
            // returns null first. When a row exists the query runs a second time to fetch it.
            if (query.getResultList().isEmpty()) return null;
            return (Apartado) query.getSingleResult();
        });
    }
    
    // The filter text goes in as given, after the last join and before "order by A.fecha", so it
    // must be SQL that is valid in that place, such as a where clause. The inner joins to the
    // summed details and payments leave out any apartado that has no detail rows or no payments.
    // The left join to plan_pago repeats an apartado once for each plan row. Rows go through
    // SeparateBalanceRS, so the list holds LayawaySummary objects.
    public static List findSeparateBalances(String filter) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> 
                em.createNativeQuery(
                        "  select A.id apartado_id, A.fecha, A.fecha_vence, A.estatus,        D.id || ' ' || D.nombre nombre_cliente, B.total, C.abono   from apartado A join (select apartado_id, sum(cantidad * precio_unit) total                           from apartado_det                          group by 1) B                    on B.apartado_id = A.id                   join (select apartado_id, sum(importe) abono                           from apartado_pago                          group by 1) C                     on C.apartado_id = A.id                   join cliente D                     on D.id = A.cliente_id              left join plan_pago E                    on E.apartado_id = A.id "
                                + filter
                                + " order by A.fecha ", 
                        "SeparateBalanceRS"
                ).getResultList()
        );
    }
    
    // Wraps queryPayments in the default template, in the same way findRelatedNotes wraps
    // queryRelatedNotes.
    public static List<Pago> findPayments(Apartado apartado) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> queryPayments(apartado, em));
    }
    
    // Binds the id from getFolio, and resultClass maps each row to a Pago entity.
    public static List<Pago> queryPayments(Apartado apartado, EntityManager em) {
        Query q = em.createNamedQuery("Apartado.ntCompostById");
        q.setParameter(1, apartado.getFolio());
        return q.getResultList();
    }
    
    // Runs on the caller's EntityManager instead of opening one. The query has no limit, so a
    // payment linked to two apartados makes getSingleResult throw NonUniqueResultException.
    public static Apartado findByPago(Pago pago, EntityManager em) throws DataAccessException {
        Query q = em.createNamedQuery("Apartado.ntByPago");
        q.setParameter(1, pago.getFolio());
        // Checks the list first so that no match returns null instead of NoResultException.
        if (q.getResultList().isEmpty()) return null;
        return (Apartado) q.getSingleResult();
    }
    
    // The query's limit 1 means getSingleResult never sees more than one row, even when a sale's
    // details link to several apartados. Which apartado comes back is not fixed, because there is
    // no order by.
    public static Apartado findByVenta(Venta venta, EntityManager em) throws DataAccessException {
        Query q = em.createNamedQuery("Apartado.ntByVenta");
        q.setParameter(1, venta.getFolio());
        if (q.getResultList().isEmpty()) return null;
        return (Apartado) q.getSingleResult();
    }
    
    // JPA needs the no-argument constructor to build instances from rows.
    public Apartado() {
    }

    public Apartado(Integer id) {
        this.id = id;
    }

    // Sets only the id, the due date and the status; every other field stays null or false.
    public Apartado(Integer id, Date fechaVence, String estatus) {
        this.id = id;
        this.fechaVence = fechaVence;
        this.estatus = estatus;
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = fechaVence;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    // getFolio is the only accessor for the id, so native query bindings and Bill callers all read
    // it here.
    @Override
    public Integer getFolio() {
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
    public List<PlanPago> getPlanPagoList() {
        return planPagoList;
    }

    public void setPlanPagoList(List<PlanPago> planPagoList) {
        this.planPagoList = planPagoList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    public Usuario getVendeUid() {
        return vendeUid;
    }

    public void setVendeUid(Usuario vendeUid) {
        this.vendeUid = vendeUid;
    }

    @XmlTransient
    public List<ApartadoPago> getApartadoPagoList() {
        return apartadoPagoList;
    }

    public void setApartadoPagoList(List<ApartadoPago> apartadoPagoList) {
        this.apartadoPagoList = apartadoPagoList;
    }

    @XmlTransient
    public List<ApartadoDet> getApartadoDetList() {
        return apartadoDetList;
    }

    public void setApartadoDetList(List<ApartadoDet> apartadoDetList) {
        this.apartadoDetList = apartadoDetList;
    }

    @XmlTransient
    public List<ApartadoClienteNotaCargo> getApartadoClienteNotaCargoList() {
        return apartadoClienteNotaCargoList;
    }

    public void setApartadoClienteNotaCargoList(List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList) {
        this.apartadoClienteNotaCargoList = apartadoClienteNotaCargoList;
    }

    // Hash and equality depend only on id, so the hash is 0 before persist and changes once the
    // sequence assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Apartado)) {
            return false;
        }
        Apartado other = (Apartado) object;
        // Two instances that both have a null id compare as equal here.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Apartado[ id=" + id + " ]";
    }

    // Loads the lazy detail list and adds up each row's getAmount, ignoring the stored total
    // column. For example, details of 100 and 50.50 give 150.50.
    @Override
    public BigDecimal getTotal() {
        BigDecimal r = BigDecimal.ZERO;
        for(ApartadoDet d : apartadoDetList) 
            r = r.add(d.getAmount());
        return r;
    }

    // Loads the lazy payment list and adds up each row's importe, ignoring the stored abono
    // column.
    @Override
    public BigDecimal getPaid() {
        BigDecimal r = BigDecimal.ZERO;
        for(ApartadoPago p : apartadoPagoList) 
            r = r.add(p.getImporte());
        return r;
    }

    // Always returns null; no invoice is mapped on this entity.
    @Override
    public Factura getInvoice() {
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        pagado = closed;
    }

    @Override
    public boolean isClosed() {
        return pagado;
    }
    
    // The client reference is returned as the FolioHolder.
    @Override
    public FolioHolder getHolder() {
        return clienteId;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
    
    // Returns null for a missing or empty list. Otherwise it returns the first element in the
    // order the provider loaded it, and with no @OrderBy that order is not set by the mapping.
    public PlanPago getFirstPlanPago() {
        if ((planPagoList == null) || (planPagoList.isEmpty())) return null;
        return planPagoList.get(0);
    }

    public BigDecimal getTotal2() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    // A null stored abono reads as zero, whereas getTotal2 returns a null total as it is stored.
    public BigDecimal getAbono() {
        if (abono == null) return BigDecimal.ZERO;
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }

    public Date getFechaFinalizado() {
        return fechaFinalizado;
    }

    public void setFechaFinalizado(Date fechaFinalizado) {
        this.fechaFinalizado = fechaFinalizado;
    }


    // Reads the same pagado flag as isClosed.
    public boolean isPaid() {
        return pagado;
    }

    public void setPaid(boolean pagado) {
        this.pagado = pagado;
    }

    public Date getFechaCredito() {
        return fechaCredito;
    }

    public void setFechaCredito(Date fechaCredito) {
        this.fechaCredito = fechaCredito;
    }
    
}
