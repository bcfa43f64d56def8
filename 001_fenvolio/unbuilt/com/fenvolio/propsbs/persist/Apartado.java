/*
 * Maps a layaway row in the apartado table and the queries that find layaways, their payments and
 * their credit notes. Static finders either open their own transaction through
 * AppConfig.transactionRunner and pass the EntityManager to an overload, or take one from the
 * caller. Native queries use positional parameters and join through the apartado_pago and
 * apartado_det link tables. Instance methods satisfy Bill: getTotal2 and getPaid sum the lazy
 * child lists, while getTotal and getAbono return the stored total and abono columns. Status
 * strings in estatus drive isClosed and the per-branch counter in nextId.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.layaway.LayawayRecord;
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
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = Apartado.TABLE_NAME)
@XmlRootElement
@NamedNativeQueries({
    @NamedNativeQuery(name = Apartado.NT_BY_PAYMENT, 
            resultClass = Apartado.class,
            query = "  select A.*\n"
                  + "  from apartado A join apartado_pago B\n"
                  + "                    on B.apartado_id = A.id \n"
                  + " where B.pago_id = ? ")
    
    , @NamedNativeQuery(name = Apartado.NT_BY_SALE,
            resultClass = Apartado.class,
            query = "  select A.*\n"
                  + "  from apartado A join apartado_det B\n"
                  + "                    on B.apartado_id = A.id                   join apartado_det_venta_det C                     on C.apartado_det_id = B.id                   join venta_det D                     on D.id = C.venta_det_id \n"
                  + " where D.venta_id = ? "
                  + " limit 1 ")
    
    , @NamedNativeQuery(name = Apartado.NT_COMPOST_BY_ID,
            resultClass = Pago.class,
            query = "  select C.*\n" 
                  + "  from apartado A join apartado_pago B\n"
                  + "                    on B.apartado_id = A.id \n"
                  + "                  join pago C \n"
                  + "                    on C.id = B.pago_id \n"
                  + "  where A.id = ? ")
    
    , @NamedNativeQuery(name = Apartado.NT_RELATED_NOTES_BY_ID, 
            resultClass = ClienteNotaCredito.class, 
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
                  + "    and A.id = ? ")
    
    , @NamedNativeQuery(name = Apartado.NT_BY_ID
            , resultSetMapping = Apartado.RS_TR
            , query = "select *" 
                    + "  from " + Apartado.TABLE_NAME
                    + " where id = ? ")
    
    
    , @NamedNativeQuery(name = Apartado.NT_NEXT_ID_BY_SUCURSAL,
            query = " select count(*) + 1 " 
                  + " from " + Apartado.TABLE_NAME
                  + " where fecha > current_date" 
                  + "   and estatus not in ('" + Apartado.STATUS_OPERATION + "', "
                                               + "'" + Apartado.STATUS_REMOVED + "')"
                  + "   and sucursal_id = ?")
})
@SqlResultSetMappings({
    // Each result row becomes a LayawayRecord through its constructor, with the columns passed in
    // this order and converted to these types; the names must match the column aliases produced by
    // the SQL in findSeparateBalances.
    @SqlResultSetMapping(name = Apartado.RS_SEPARATE_BALANCES,
        classes =
            @ConstructorResult(
                targetClass = LayawayRecord.class,
                columns = {
                    @ColumnResult(name = "apartado_id", type = Integer.class)
                    ,@ColumnResult(name = "fecha", type = Date.class)
                    ,@ColumnResult(name = "fecha_vence", type = Date.class)
                    ,@ColumnResult(name = "estatus", type = String.class)
                    ,@ColumnResult(name = "nombre_cliente", type = String.class)
                    ,@ColumnResult(name = "total", type = BigDecimal.class)
                    ,@ColumnResult(name = "abono", type = BigDecimal.class)
                }
        )
    )
})
@NamedQueries({
    // JPQL queries keyed by field; only findById is called in the code shown, through the name
    // Apartado.findById.
    @NamedQuery(name = "Apartado.findAll", query = "SELECT a FROM Apartado a")
    , @NamedQuery(name = "Apartado.findByFechaVence", query = "SELECT a FROM Apartado a WHERE a.fechaVence = :fechaVence")
    , @NamedQuery(name = "Apartado.findByEstatus", query = "SELECT a FROM Apartado a WHERE a.estatus = :estatus")
    , @NamedQuery(name = "Apartado.findByObsCancelacion", query = "SELECT a FROM Apartado a WHERE a.obsCancelacion = :obsCancelacion")
    , @NamedQuery(name = "Apartado.findById", query = "SELECT a FROM Apartado a WHERE a.id = :id")
    , @NamedQuery(name = "Apartado.findByFecha", query = "SELECT a FROM Apartado a WHERE a.fecha = :fecha")
    , @NamedQuery(name = "Apartado.findByModificacion", query = "SELECT a FROM Apartado a WHERE a.modificacion = :modificacion")
})
public class Apartado implements Bill, Serializable {

    public static final String RS_TR = "ApartadoRS";
    
    public static final String TABLE_NAME = "apartado";
    // Native query for findByVenta: goes from detail rows through apartado_det_venta_det to
    // venta_det and filters on the sale id; "limit 1" caps the result at one layaway even when
    // several share the sale.
    public static final String NT_BY_SALE = "Apartado.ntByVenta";
    public static final String NT_NEXT_ID_BY_SUCURSAL = "Apartado.nextIdBySucursal";
    // Native query for findPagos: returns the Pago rows linked to one layaway id through
    // apartado_pago.
    public static final String NT_COMPOST_BY_ID = "Apartado.ntCompostById";
    public static final String NT_BY_ID = "Apartado.trById";
    // Native query for findByPago: the layaway linked to one payment id through apartado_pago.
    public static final String NT_BY_PAYMENT = "Apartado.ntByPago";
    // Native query for findRelatedNotes: credit notes reached through the layaway's payments, kept
    // only when unapplied, active and of type 'separate compost'.
    public static final String NT_RELATED_NOTES_BY_ID = "Apartado.ntRelatedNotesById";
     
    // Stored as a date without time, while fecha and modificacion keep a full timestamp.
    @Basic(optional = false)
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.DATE)
    private Date fechaVence;
    // Required column; isClosed compares it to STATUS_SETTLED, so it must be set before that call.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    @Column(name = "observacion")
    private String observacion;
    private static final long serialVersionUID = 1L;
    // Values written to estatus; STATUS_OPERATION and STATUS_REMOVED are also concatenated into
    // the NT_NEXT_ID_BY_SUCURSAL SQL, so changing them changes that query.
    public static final String STATUS_IN_FORCE = "in force";
    public static final String STATUS_SETTLED = "settled";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_FINALIZED = "finalized";
    @SequenceGenerator(
            name = "apartado_seq"
            , sequenceName = "apartado_seq"
            , allocationSize = 1)
    @Id 
    @GeneratedValue(strategy = GenerationType.TABLE
            , generator = "apartado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Optimistic-lock counter managed by JPA: an update made from a copy with an older version
    // fails when flushed instead of overwriting newer data.
    @Version
    @Basic(optional = false)
    @Column(name = "version")
    private long version;
    
    // Stored amounts, separate from the values that getTotal2 and getPaid compute from the child
    // rows.
    @Column(name = "total")
    private BigDecimal total;
    @Column(name = "abono")
    private BigDecimal abono;
    // No ordering is declared, so the element order is whatever the provider loads;
    // getFirstPlanPago depends on it.
    @OneToMany( mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<PlanPago> planPagoList;
    @JoinColumn(name = "cliente_id"
            , referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "lista_de_precio_id"
            , referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;
    @JoinColumn(name = "sucursal_id"
            , referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid"
            , referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid"
            , referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "vende_uid"
            , referencedColumnName = "id")
    @ManyToOne( fetch = FetchType.LAZY)
    private Usuario vendeUid;
    // Only REFRESH cascades, so refreshing this layaway reloads its payment links, while persist
    // and remove must be done on each child directly.
    @OneToMany( cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoPago> apartadoPagoList;
    @OneToMany( cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoDet> apartadoDetList;
    @OneToMany( cascade = CascadeType.REFRESH, mappedBy = "apartadoId", fetch = FetchType.LAZY)
    private List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList;

    // Opens a transaction and delegates to the EntityManager overload.
    public static List<ClienteNotaCredito> findRelatedNotes(Apartado layaway) throws AppException
    {
        return AppConfig.transactionRunner.execute(em -> findRelatedNotes(layaway, em));
    }
    
    @SuppressWarnings("unchecked")
    public static List<ClienteNotaCredito> findRelatedNotes(Apartado layaway, EntityManager em)
    {
        Query query = em.createNamedQuery(Apartado.NT_RELATED_NOTES_BY_ID);
        // Binds the layaway id to the single positional parameter, so the layaway must already
        // have an id.
        query.setParameter(1, layaway.getId());
        
        return query.getResultList();
    }
    
    // Computes a per-branch counter: rows of the branch whose fecha is after the start of today,
    // excluding STATUS_OPERATION and STATUS_REMOVED, plus one; for example four such layaways give
    // 5.
    public static Integer nextId(Sucursal sucursal, EntityManager em)
    {
        Query query = em.createNamedQuery(Apartado.NT_NEXT_ID_BY_SUCURSAL);
        query.setParameter(1, sucursal.getId());
        
        // The cast assumes the driver returns count(*) + 1 as a Long.
        Long r = (Long)query.getSingleResult();
        return r.intValue();
    }
    
    /**
     * Obtiene un apartado de acuerdo a su llave primaria
     * @param id
     * @return
     * @throws AppException 
     */
    public static Apartado findById( Integer id ) throws AppException
    {
        // Runs in its own transaction; a null id or an unknown id both give null.
        return AppConfig.transactionRunner.execute( em -> {
            Query query = em.createNamedQuery( "Apartado.findById" );
            query.setParameter( "id", id);
            // The list is read first so an empty result returns null instead of getSingleResult
            // throwing NoResultException.
            if( !query.getResultList().isEmpty() )
                return (Apartado)query.getSingleResult();
            return null;
        });
    }
    
    // cond is appended verbatim after the joins (where clause and filters)
    public static List findSeparateBalances( String cond ) throws AppException
    {
        // Totals come from subqueries: B sums cantidad * precio_unit per layaway (2 × 50 + 1 × 30
        // gives 130) and C sums importe. The inner joins drop layaways with no detail rows or no
        // payments. The left join on plan_pago adds one row per plan entry. nombre_cliente is the
        // client id, a space and the name.
        return AppConfig.transactionRunner.execute( 
            (em) -> em
            .createNativeQuery( "  select A.id apartado_id, A.fecha, A.fecha_vence, A.estatus," + 
                                "        D.id || ' ' || D.nombre nombre_cliente, B.total, C.abono" +
                                "   from apartado A join (select apartado_id, sum(cantidad * precio_unit) total" +
                                "                           from apartado_det" +
                                "                          group by 1) B" +
                                "                    on B.apartado_id = A.id" +
                                "                   join (select apartado_id, sum(importe) abono" +
                                "                           from apartado_pago" +
                                "                          group by 1) C" + 
                                "                     on C.apartado_id = A.id" +
                                "                   join cliente D" +
                                "                     on D.id = A.cliente_id" +
                                "              left join plan_pago E" +
                                "                    on E.apartado_id = A.id " +
                                cond +
                                " order by A.fecha ", RS_SEPARATE_BALANCES)
            .getResultList() );
    }

    public static final String RS_SEPARATE_BALANCES = "SeparateBalanceRS";
    
    // Opens a transaction and delegates to the EntityManager overload.
    public static List<Pago>findPagos( Apartado apartado ) throws AppException
    {
        return AppConfig.transactionRunner.execute( em -> { 
            return findPagos( apartado, em );
        });
    }    

    @SuppressWarnings("unchecked")
    public static List<Pago> findPagos( Apartado apartado, EntityManager em )
    {
        Query query = em.createNamedQuery( Apartado.NT_COMPOST_BY_ID );
        query.setParameter( 1, apartado.getId() );
        return query.getResultList();
    }

    public static Apartado findByPago(Pago pago, EntityManager em) throws AppException {
        
        Query q = em.createNamedQuery( Apartado.NT_BY_PAYMENT);
        q.setParameter( 1, pago.getId() );
        // Checking the list first returns null when nothing matches; if a payment links to more
        // than one layaway, getSingleResult throws NonUniqueResultException.
        if( !q.getResultList().isEmpty() )
        {
            return (Apartado)q.getSingleResult();
        }
        return null;
    }
    
    public static Apartado findByVenta(Venta sale, EntityManager em) throws AppException {
        
        // The query carries "limit 1", so getSingleResult sees at most one row here.
        Query q = em.createNamedQuery( Apartado.NT_BY_SALE);
        q.setParameter( 1, sale.getId() );
        if( !q.getResultList().isEmpty() )
        {
            return (Apartado)q.getSingleResult();
        }
        return null;
    }    
    
    public Apartado() {
    }

    public Apartado(Integer id) {
        this.id = id;
    }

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

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = obsCancelacion;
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

    // Uses only id so it agrees with equals; every instance without an id hashes to 0.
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
        // Two instances are equal when both ids are null or both are equal, regardless of any
        // other field.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Apartado[ id=" + id + " ]";
    }

    // Sums getSubTotal over the detail rows, which loads the lazy list; with no detail rows it
    // returns zero.
    @Override
    public BigDecimal getTotal2() {
        BigDecimal total = BigDecimal.ZERO;
        for( ApartadoDet det : apartadoDetList ) {
            total = total.add( det.getSubTotal() );
        }
        return total;
    }

    // Adds the importe of each payment link, loading the lazy list; with no links the result is
    // zero.
    @Override
    public BigDecimal getPaid() {
        BigDecimal paid = BigDecimal.ZERO;
        for( ApartadoPago ap : apartadoPagoList ) {
            paid = paid.add( ap.getImporte() );
        }
        
        return paid;
    }

    @Override
    public Identifiable getIdentifiable() {
        return clienteId;
    }

    // Always returns null.
    @Override
    public Factura getInvoice() {
        return null;
    }

    @Override
    public void setClosed(boolean closed) {
        estatus = STATUS_SETTLED;
    }

    // True only while estatus equals STATUS_SETTLED exactly; other statuses such as finalized
    // count as open.
    @Override
    public boolean isClosed() {
        return estatus.equals(STATUS_SETTLED);
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
    
    // Returns null when the list is null or empty, otherwise whichever element the provider loaded
    // first.
    public PlanPago getFirstPlanPago() {
        if( (planPagoList != null) && !planPagoList.isEmpty() ) {
            return planPagoList.get( 0 );
        }
        return null;
    }
    
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
    
    public BigDecimal getAbono() {
        // A null stored abono is returned as zero so callers can add to it directly.
        if( abono == null ) {
            return BigDecimal.ZERO;
        }
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }
    
}
