/*
 * Maps rows of cliente_nota_cargo to a charge note and implements Bill, so payment code can treat
 * the note as a bill. Its total is importe, the paid amount is the sum of its applied rows, the
 * closed flag is pagada, and the holder is the client. Static helpers run queries through
 * TransactionRunner's default template: unpaid active manual notes of a client, unpaid active
 * notes linked to a sale, lookup by id, and an active-note applied total per branch and date
 * range. The status and type constants are concatenated into the native query text, so the stored
 * tipo and estatus values must match them exactly for rows to be selected. getPaid, getSaldo,
 * sumAplicados and hasAplicados walk the lazily loaded application list.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payment.FolioHolder;
import com.fenvolio.propsbs.payment.Bill;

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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    // These JPQL lookups each filter one column by equality and return rows in no set order.
    @NamedQuery(name = "ClienteNotaCargo.findAll", query = "SELECT c FROM ClienteNotaCargo c"),
    @NamedQuery(name = "ClienteNotaCargo.findByTipo", query = "SELECT c FROM ClienteNotaCargo c WHERE c.tipo = :tipo"),
    @NamedQuery(name = "ClienteNotaCargo.findByDescripcion", query = "SELECT c FROM ClienteNotaCargo c WHERE c.descripcion = :descripcion"),
    @NamedQuery(name = "ClienteNotaCargo.findByImporte", query = "SELECT c FROM ClienteNotaCargo c WHERE c.importe = :importe"),
    @NamedQuery(name = "ClienteNotaCargo.findByEstatus", query = "SELECT c FROM ClienteNotaCargo c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "ClienteNotaCargo.findByFechaCancelacion", query = "SELECT c FROM ClienteNotaCargo c WHERE c.fechaCancelacion = :fechaCancelacion"),
    @NamedQuery(name = "ClienteNotaCargo.findById", query = "SELECT c FROM ClienteNotaCargo c WHERE c.id = :id"),
    @NamedQuery(name = "ClienteNotaCargo.findByFecha", query = "SELECT c FROM ClienteNotaCargo c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "ClienteNotaCargo.findByModificacion", query = "SELECT c FROM ClienteNotaCargo c WHERE c.modificacion = :modificacion")
})



@NamedNativeQueries(
    {
        // Both list queries keep only rows with estatus equal to STATUS_ACTIVE and pagada false,
        // sort by fecha ascending, and bind a single positional parameter. The manual query also
        // requires TYPE_MANUAL and filters on cliente_id. The sale query reaches notes through the
        // venta_cliente_nota_cargo link table by venta_id. trById selects one row by id and maps
        // it through the ClienteNotaCargoRS result set mapping rather than a result class.
        @NamedNativeQuery(name = "ClienteNotaCargo.ntManualByCliente",
                query = "  select *"
                        + "   from cliente_nota_cargo"
                        + "  where estatus = '" + ClienteNotaCargo.STATUS_ACTIVE +"'"
                        + "    and tipo = '" + ClienteNotaCargo.TYPE_MANUAL +"'" 
                        + "    and pagada = false"
                        + "    and cliente_id = ?" 
                        + "  order by fecha",
                resultClass = ClienteNotaCargo.class), 
    
        @NamedNativeQuery( 
    	        name = "ClienteNotaCargo.ntChargesByVenta",
    	        query = "  select A.*"
                        + "   from cliente_nota_cargo A join venta_cliente_nota_cargo B"
                        + "                              on B.cliente_nota_cargo_id = A.id"
                        + "  where A.estatus = '" + ClienteNotaCargo.STATUS_ACTIVE +"'"
                        + "    and A.pagada = false"
                        + "    and B.venta_id = ?" 
                        + "  order by A.fecha",
                resultClass = ClienteNotaCargo.class),
            
        @NamedNativeQuery(
    	        name = "ClienteNotaCargo.trById",
    	        query = "select *"
    	                + "  from cliente_nota_cargo"
    	                + " where id = ? ",
                resultSetMapping = "ClienteNotaCargoRS")
               
    } 
)
public class ClienteNotaCargo implements Bill, Serializable {
    private static final long serialVersionUID = 1L;
    // The TYPE_ values are written to tipo and the STATUS_ values to estatus. isCanceled compares
    // against STATUS_CANCELED, and the native queries embed STATUS_ACTIVE and TYPE_MANUAL as
    // string literals.
    public static final String TYPE_SALE = "sale";
    public static final String TYPE_FINISHED_SEPARATE = "finished separate";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_BALLOT = "ballot";
    public static final String TYPE_BALLOT_MORATORIUMS = "ballot moratoriums";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    // observacion_cancelacion, fecha_cancelacion and cancela_uid are nullable and are set only by
    // code outside this class.
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    // pagada is stored as the bill's closed flag. Both list queries skip rows where it is true, so
    // closing a note and saving it removes the note from their results.
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // importe is the full amount of the note. getTotal returns it as is, and getSaldo subtracts
    // the applied amounts from it.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // The id comes from the database sequence one value at a time. It also serves as the note's
    // folio through getFolio, which is the only getter for it.
    @SequenceGenerator(name = "cliente_nota_cargo_seq",
            sequenceName = "cliente_nota_cargo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cliente_nota_cargo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // These three collections cascade only REFRESH: refreshing a note reloads its linked rows,
    // while persisting or removing the note does not touch them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId",
            fetch = FetchType.LAZY)
    private List<VentaClienteNotaCargo> ventaClienteNotaCargoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId",
            fetch = FetchType.LAZY)
    private List<ClienteNotaCargoAplicado> clienteNotaCargoPagoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId",
            fetch = FetchType.LAZY)
    private List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList;
    // The client and the branch are both required (optional=false), so a note must have both set
    // before it is persisted. Both load lazily.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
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

    // Binds the client's id to the first positional parameter of ntManualByCliente. The cast is
    // needed because the template's execute result is not typed as a list of notes.
    public static List<ClienteNotaCargo> listManualByCliente( final Cliente cliente ) 
            throws DataAccessException {
        return (List<ClienteNotaCargo>) TransactionRunner.defaultTemplate.execute( (EntityManager em) -> {
            Query q = em.createNamedQuery("ClienteNotaCargo.ntManualByCliente", ClienteNotaCargo.class);
            q.setParameter(1, cliente.getId());
            return q.getResultList();
        });
    }

    // Delegates to EntityManager.find, which returns null when no row has that id.
    public static ClienteNotaCargo findById( final Integer id ) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> 
                em.find(ClienteNotaCargo.class, id));
    }    

    // The sale's folio is bound as venta_id, which is matched through the link table. A note
    // linked to a sale more than once would appear once per link row.
    public static List<ClienteNotaCargo> listByVenta( final Venta venta ) 
            throws DataAccessException {
        return (List<ClienteNotaCargo>) TransactionRunner.defaultTemplate.execute( (EntityManager em) -> {
            Query q = em.createNamedQuery("ClienteNotaCargo.ntChargesByVenta", ClienteNotaCargo.class);
            q.setParameter(1, venta.getFolio());
            return q.getResultList();
        });        
    }
    
    // Sums the applied amounts of active notes whose payment date falls in [desde, hasta],
    // inclusive, for one branch. The dates are bound as parameters.
    public static BigDecimal sumAplicadoBetween( 
            final Date desde, final Date hasta, final Sucursal sucursal) 
            throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // Applied rows are joined to pago to get the payment date and branch, and to
            // cliente_nota_cargo to check the note's status. The branch id is concatenated into
            // the text, while the two dates are bound as parameters.
            String lQuery = "  select sum(A.importe) total"
                    + "   from cliente_nota_cargo_aplicado A join pago B"
                    + "                                        on B.id = A.pago_id"
                    + "                                      join cliente_nota_cargo C"
                    + "                                        on C.id = A.cliente_nota_cargo_id"
                    + "  where C.estatus = '" + ClienteNotaCargo.STATUS_ACTIVE +"'"
                    + "    and B.fecha between ? and ?"
                    + "    and B.sucursal_id = " + sucursal.getId();
            
            Query q = em.createNativeQuery( lQuery );                
            q.setParameter(1, desde);
            q.setParameter(2, hasta);
            BigDecimal total = null;
            
            // An aggregate query without GROUP BY returns one row even when nothing matches, so
            // this check normally passes and getSingleResult runs the query a second time.
            if( !q.getResultList().isEmpty() ) {
                total = (BigDecimal)q.getSingleResult();
            }
            
            // With no matching rows SUM yields null, which is turned into zero here. For example,
            // no payments in the range returns 0, and two applications of 100.00 and 50.50 return
            // 150.50.
            if( total == null ) {
                total = BigDecimal.ZERO;
            }
            
            return total;
        });
    }    
    
    public ClienteNotaCargo() {
    }

    public ClienteNotaCargo(Integer id) {
        this.id = id;
    }

    // This constructor sets every non-optional column. The required client and branch links still
    // have to be set before persisting.
    public ClienteNotaCargo(Integer id, boolean pagada, String tipo, String descripcion, BigDecimal importe, String estatus) {
        this.id = id;
        this.pagada = pagada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.estatus = estatus;
    }

    public boolean isPagada() {
        return pagada;
    }

    public void setPagada(boolean pagada) {
        this.pagada = pagada;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public void setFechaCancelacion(Date fechaCancelacion) {
        this.fechaCancelacion = fechaCancelacion;
    }
    
    // The Bill folio is the database id, so it stays null until the note has been persisted and
    // assigned a sequence value.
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
    public List<VentaClienteNotaCargo> getVentaClienteNotaCargoList() {
        return ventaClienteNotaCargoList;
    }

    public void setVentaClienteNotaCargoList(List<VentaClienteNotaCargo> ventaClienteNotaCargoList) {
        this.ventaClienteNotaCargoList = ventaClienteNotaCargoList;
    }

    @XmlTransient
    public List<ClienteNotaCargoAplicado> getClienteNotaCargoPagoList() {
        return clienteNotaCargoPagoList;
    }

    public void setClienteNotaCargoPagoList(List<ClienteNotaCargoAplicado> clienteNotaCargoPagoList) {
        this.clienteNotaCargoPagoList = clienteNotaCargoPagoList;
    }

    @XmlTransient
    public List<ApartadoClienteNotaCargo> getApartadoClienteNotaCargoList() {
        return apartadoClienteNotaCargoList;
    }

    public void setApartadoClienteNotaCargoList(List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList) {
        this.apartadoClienteNotaCargoList = apartadoClienteNotaCargoList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCargo)) {
            return false;
        }
        ClienteNotaCargo other = (ClienteNotaCargo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.ClienteNotaCargo[ id=" + id + " ]";
    }

    @Override
    public BigDecimal getTotal() {
        return importe;
    }

    // Adds up the application amounts through the getter and gives the same result as
    // sumAplicados. For example, applications of 200 and 100 give 300.
    @Override
    public BigDecimal getPaid() {
        BigDecimal total = BigDecimal.ZERO;
        for( ClienteNotaCargoAplicado aplicado : getClienteNotaCargoPagoList() ) {
            total = total.add(aplicado.getImporte());
        }
        return total;
    }

    // Writes straight to pagada, so the Bill closed state and the queries' pagada filter share one
    // column.
    @Override
    public void setClosed(boolean value) {
        pagada = value;
    }

    @Override
    public boolean isClosed() {
        return pagada;
    }

    public Cliente getCliente() {
        return clienteId;
    }

    // Returns null, so callers of getInvoice receive no invoice for a charge note.
    @Override
    public Factura getInvoice() {
        return null;
    }

    // Only an estatus exactly equal to STATUS_CANCELED counts as canceled, and any other string
    // returns false.
    public boolean isCanceled() {
        return estatus.equals(STATUS_CANCELED);
    }

    // Returns true when the note has at least one application row.
    public boolean hasAplicados() {
        return !clienteNotaCargoPagoList.isEmpty();
    }

    // Computes importe minus the applied total. For example, importe 500 with applications of 200
    // and 100 leaves 200. BigDecimal subtraction does not clamp, so applications larger than
    // importe give a negative balance.
    public BigDecimal getSaldo() {
        return importe.subtract(sumAplicados());
    }

    // Walks the field directly instead of the getter and starts from zero, so an empty list yields
    // 0.
    public BigDecimal sumAplicados() {
        BigDecimal total = BigDecimal.ZERO;
        for( ClienteNotaCargoAplicado aplicado : clienteNotaCargoPagoList ) {
            total = total.add(aplicado.getImporte());
        }
        return total;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public void setObservacionCancelacion(String observacionCancelacion) {
        this.observacionCancelacion = observacionCancelacion;
    }

    // The holder is the note's client, the same object that getCliente and getClienteId return.
    @Override
    public FolioHolder getHolder() {
        return getCliente();
    }
    
}
