/*
 * Maps the cliente_nota_cargo table as a JPA entity and exposes it through Bill. getTotal returns
 * importe, getPaid and sumPagos add up the importe of each linked ClienteNotaCargoPago, and
 * setClosed and isClosed write and read the pagada flag. Static finders run through
 * AppConfig.transactionRunner, which hands each lambda an EntityManager. Two finders use named
 * native SQL with a positional parameter taken from an entity's getId, one uses em.find, and
 * sumImportesByFechaAndSucursal builds an aggregate native query over payments. The payment list
 * is lazy, so getPaid, getSaldo, sumPagos and hasPagos load it on first access when it has not
 * already been fetched.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payment.Bill;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cliente_nota_cargo")
@XmlRootElement
@NamedQueries({
    // Each JPQL query here matches one field for equality. None of them is used by the static
    // finders in this class, which rely on the native queries below and on em.find.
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
@NamedNativeQueries({    
    // ntManualByCliente returns open manual charges for one cliente: estatus 'active', tipo
    // 'manual' and pagada false, oldest fecha first. ntChargesByVenta reaches charges through the
    // venta_cliente_nota_cargo link table by venta_id, with the same active-and-unpaid filter.
    // trById maps through the result-set mapping ClienteNotaCargoRS instead of resultClass. The
    // status and type literals are written directly into the SQL, so changing STATUS_ACTIVE or
    // TYPE_MANUAL does not change these queries.
    @NamedNativeQuery( name  = "ClienteNotaCargo.ntManualByCliente",
                       query = "  select * " +
                               "  from cliente_nota_cargo " +
                               " where estatus = 'active' " +
                               "   and tipo = 'manual' " +
                               "   and pagada = false " +
                               "   and cliente_id = ? " +
                               " order by fecha",
                       resultClass = ClienteNotaCargo.class ),
    @NamedNativeQuery( name  = "ClienteNotaCargo.ntChargesByVenta",
                       query = "  select A.* " +
                               "  from cliente_nota_cargo A join venta_cliente_nota_cargo B " +
                               "                             on B.cliente_nota_cargo_id = A.id " +
                               " where A.estatus = 'active' " +
                               "   and A.pagada = false " +
                               "   and B.venta_id = ? " +
                               " order by A.fecha",
                       resultClass = ClienteNotaCargo.class ),
    @NamedNativeQuery( name  = "ClienteNotaCargo.trById",
                       query = "select * " +
                               " from cliente_nota_cargo" +
                               " where id = ? ",
                       resultSetMapping = "ClienteNotaCargoRS" )
})
public class ClienteNotaCargo implements Bill,Serializable 
{
    private static final long serialVersionUID = 1L;
    // These are string values for tipo. The native SQL compares tipo with the literal 'manual'
    // rather than with TYPE_MANUAL.
    public static final String TYPE_SALE = "sale";
    public static final String TYPE_SEPARATE = "separate";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_BALLOT = "ballot";
    public static final String TYPE_BALLOT_MORATORIUMS = "ballot moratoriums";
    // These are values for estatus. isCanceled compares against STATUS_CANCELED, while every SQL
    // filter in this class uses the literal 'active'.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    // pagada is the paid flag, and it doubles as the Bill closed state through setClosed and
    // isClosed. Both native finders keep only rows where it is false.
    @Basic(optional = false)
    @Column(name = "pagada")
    private boolean pagada;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // descripcion, tipo and estatus are required columns, so all three must be set before the
    // charge is persisted.
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    // importe is the charge amount. getTotal returns it as is, and getSaldo subtracts the summed
    // payments from it.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // fechaCancelacion may stay null; nothing in this class sets it when estatus changes.
    @Column(name = "fecha_cancelacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCancelacion;
    // The provider draws id from the database sequence cliente_nota_cargo_seq when the charge is
    // persisted. allocationSize 1 means each insert takes one value rather than reserving a block.
    @SequenceGenerator(name = "cliente_nota_cargo_seq",
                       sequenceName = "cliente_nota_cargo_seq",
                       allocationSize = 1)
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
    // The three lists are the inverse sides of links owned by VentaClienteNotaCargo,
    // ClienteNotaCargoPago and ApartadoClienteNotaCargo through their clienteNotaCargoId field.
    // Only refresh cascades to them, and editing these lists alone does not change any foreign
    // key.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId", fetch = FetchType.LAZY)
    private List<VentaClienteNotaCargo> ventaClienteNotaCargoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId", fetch = FetchType.LAZY)
    private List<ClienteNotaCargoPago> clienteNotaCargoPagoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCargoId", fetch = FetchType.LAZY)
    private List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList;
    // cliente and sucursal are required links that load lazily. The three Usuario links below may
    // be null.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // cancelaUid, creaUid and modificaUid record the Usuario rows joined on cancela_uid, crea_uid
    // and modifica_uid; none of them is set by code in this class.
    @JoinColumn(name = "cancela_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario cancelaUid;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /****************************************************************************/
    public static List<ClienteNotaCargo> findManualByCliente ( Cliente cliente ) 
      throws AppException
    {
        return AppConfig.transactionRunner.execute( (em) ->
        {
            // Passing ClienteNotaCargo.class types the query, so the list holds mapped entities
            // built from the native select *.
            Query query = em.createNamedQuery( "ClienteNotaCargo.ntManualByCliente", 
                                               ClienteNotaCargo.class );
            
            // The positional parameter 1 takes cliente.getId(), so cliente must not be null. A
            // cliente with no open manual charges gives an empty list.
            query.setParameter( 1, cliente.getId() );
            
            return query.getResultList();
        });
    }
    /****************************************************************************/
    public static ClienteNotaCargo findById ( Integer clienteNotaCargoId ) 
      throws AppException
    {
        return AppConfig.transactionRunner.execute( (em) ->
        {
            // em.find returns null when no row has the given id. It may return an instance already
            // held in the current persistence context instead of querying again.
            return em.find( ClienteNotaCargo.class, clienteNotaCargoId );
        });
    }
    /****************************************************************************/
    public static List<ClienteNotaCargo> findChargesByVenta ( Venta venta ) 
      throws AppException
    {
        return AppConfig.transactionRunner.execute( (em) ->
        {
            Query query = em.createNamedQuery("ClienteNotaCargo.ntChargesByVenta",
                                              ClienteNotaCargo.class);

            // Bound from venta.getId(); the join limits results to charges linked to that venta,
            // and several link rows for the same charge would repeat it.
            query.setParameter( 1, venta.getId() );

            return query.getResultList();
        });
    }
    /****************************************************************************/
    public static BigDecimal sumImportesByFechaAndSucursal ( Date desde   ,
                                                             Date hasta   ,
                                                             Sucursal sucursal )
            throws AppException
    {
        return AppConfig.transactionRunner.execute( (t) ->
        {
            String sql;

            // The query totals payment amounts (A.importe), not the charges' own importe. It
            // counts only payments on active charges whose pago B falls between desde and hasta,
            // both ends inclusive, and whose pago belongs to the given sucursal. sucursal.getId()
            // goes straight into the SQL text, so sucursal must not be null.
            sql = "  select sum(A.importe) total " +
                  "  from cliente_nota_cargo_pago A join pago B " +
                  "                                    on B.id = A.pago_id " +
                  "                                  join cliente_nota_cargo C " +
                  "                                    on C.id = A.cliente_nota_cargo_id " +
                  " where C.estatus = 'active' " +
                  "   and B.fecha between " +
                    " ? and ? " +
                  "   and B.sucursal_id = " + sucursal.getId();

            Query query = t.createNativeQuery(sql);
            // Binding as TIMESTAMP keeps the time of day. A hasta of midnight therefore leaves out
            // payments made later that same day.
            query.setParameter( 1, desde, TemporalType.TIMESTAMP );
            query.setParameter( 2, hasta, TemporalType.TIMESTAMP );

            BigDecimal sum = null;

            // An aggregate without GROUP BY returns one row, holding NULL when no payment matches.
            // The emptiness check runs the query once before getSingleResult reads it again, and
            // the cast expects the driver to return the sum as BigDecimal.
            if ( !query.getResultList().isEmpty() )
                sum = (BigDecimal) query.getSingleResult();

            // A NULL sum becomes BigDecimal.ZERO, so callers always get a number. With no matching
            // payments the result is 0; payments of 100.00 and 50.50 give 150.50.
            if ( sum == null ) sum = BigDecimal.ZERO;
            return sum;
        });
    }
    /**************************************************************************/
    public ClienteNotaCargo() 
    {
    }
    /**************************************************************************/
    public ClienteNotaCargo( Integer id ) 
    {
        this.id = id;
    }
    /**************************************************************************/
    public ClienteNotaCargo( Integer id, 
                             boolean pagada, 
                             String tipo, 
                             String descripcion, 
                             BigDecimal importe, 
                             String estatus ) 
    {
        // Sets the non-optional scalar columns only. clienteId and sucursalId are also optional =
        // false and must be set before the charge is persisted.
        this.id = id;
        this.pagada = pagada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.estatus = estatus;
    }
    /**************************************************************************/
    public boolean isPagada() 
    {
        return pagada;
    }
    /**************************************************************************/
    public void setPagada( boolean pagada ) 
    {
        this.pagada = pagada;
    }
    /**************************************************************************/
    public String getTipo() 
    {
        return tipo;
    }
    /**************************************************************************/
    public void setTipo( String tipo ) 
    {
        this.tipo = tipo;
    }
    /**************************************************************************/
    public String getDescripcion() 
    {
        return descripcion;
    }
    /**************************************************************************/
    public void setDescripcion( String descripcion ) 
    {
        this.descripcion = descripcion;
    }
    /**************************************************************************/
    public BigDecimal getImporte() 
    {
        return importe;
    }
    /**************************************************************************/
    public void setImporte( BigDecimal importe ) 
    {
        this.importe = importe;
    }
    /**************************************************************************/
    public String getEstatus() 
    {
        return estatus;
    }
    /**************************************************************************/
    public void setEstatus( String estatus ) 
    {
        this.estatus = estatus;
    }
    /**************************************************************************/
    public Date getFechaCancelacion() 
    {
        return fechaCancelacion;
    }
    /**************************************************************************/
    public void setFechaCancelacion( Date fechaCancelacion ) 
    {
        this.fechaCancelacion = fechaCancelacion;
    }
    /**************************************************************************/
    @Override
    public Integer getId() 
    {
        return id;
    }
    /**************************************************************************/
    public void setId( Integer id ) 
    {
        this.id = id;
    }
    /**************************************************************************/
    public Date getFecha() 
    {
        return fecha;
    }
    /**************************************************************************/
    public void setFecha( Date fecha ) 
    {
        this.fecha = fecha;
    }
    /**************************************************************************/
    public Date getModificacion() 
    {
        return modificacion;
    }
    /**************************************************************************/
    public void setModificacion( Date modificacion ) 
    {
        this.modificacion = modificacion;
    }
    /**************************************************************************/
    @XmlTransient
    public List<VentaClienteNotaCargo> getVentaClienteNotaCargoList() 
    {
        return ventaClienteNotaCargoList;
    }
    /**************************************************************************/
    public void setVentaClienteNotaCargoList( List<VentaClienteNotaCargo> ventaClienteNotaCargoList ) 
    {
        this.ventaClienteNotaCargoList = ventaClienteNotaCargoList;
    }
    /**************************************************************************/
    @XmlTransient
    public List<ClienteNotaCargoPago> getClienteNotaCargoPagoList() 
    {
        return clienteNotaCargoPagoList;
    }
    /**************************************************************************/
    public void setClienteNotaCargoPagoList( List<ClienteNotaCargoPago> clienteNotaCargoPagoList ) 
    {
        this.clienteNotaCargoPagoList = clienteNotaCargoPagoList;
    }
    /**************************************************************************/
    @XmlTransient
    public List<ApartadoClienteNotaCargo> getApartadoClienteNotaCargoList() 
    {
        return apartadoClienteNotaCargoList;
    }
    /**************************************************************************/
    public void setApartadoClienteNotaCargoList( List<ApartadoClienteNotaCargo> apartadoClienteNotaCargoList ) 
    {
        this.apartadoClienteNotaCargoList = apartadoClienteNotaCargoList;
    }
    /**************************************************************************/
    public Cliente getClienteId() 
    {
        return clienteId;
    }
    /**************************************************************************/
    public void setClienteId( Cliente clienteId ) 
    {
        this.clienteId = clienteId;
    }
    /**************************************************************************/
    public Sucursal getSucursalId() 
    {
        return sucursalId;
    }
    /**************************************************************************/
    public void setSucursalId( Sucursal sucursalId ) 
    {
        this.sucursalId = sucursalId;
    }
    /**************************************************************************/
    public Usuario getCancelaUid() 
    {
        return cancelaUid;
    }
    /**************************************************************************/
    public void setCancelaUid( Usuario cancelaUid ) 
    {
        this.cancelaUid = cancelaUid;
    }
    /**************************************************************************/
    public Usuario getCreaUid() 
    {
        return creaUid;
    }
    /**************************************************************************/
    public void setCreaUid( Usuario creaUid ) 
    {
        this.creaUid = creaUid;
    }
    /**************************************************************************/
    public Usuario getModificaUid() 
    {
        return modificaUid;
    }
    /**************************************************************************/
    public void setModificaUid( Usuario modificaUid ) 
    {
        this.modificaUid = modificaUid;
    }
    /**************************************************************************/
    @Override
    public int hashCode() 
    {
        int hash = 0;
        hash += ( id != null ? id.hashCode() : 0 );
        return hash;
    }
    /**************************************************************************/
    @Override
    public boolean equals( Object object ) 
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if ( !(object instanceof ClienteNotaCargo) ) 
        {
            return false;
        }
        ClienteNotaCargo other = (ClienteNotaCargo) object;
        if ( (this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)) ) 
        {
            return false;
        }
        return true;
    }
    /**************************************************************************/
    @Override
    public String toString() 
    {
        return "com.fenvolio.propsbs.persist.ClienteNotaCargo[ id=" + id + " ]";
    }
    /**************************************************************************/
    @Override
    public BigDecimal getTotal()
    {
        // The Bill total is the stored importe; it is not recomputed from payments.
        return this.importe;
    }
    /**************************************************************************/
    @Override
    public BigDecimal getPaid()
    {
        // Starts at zero and adds each payment's importe through the getter. Payments of 30 and 20
        // give 50, and an empty list gives 0.
        BigDecimal total = BigDecimal.ZERO;
        
        for ( ClienteNotaCargoPago cncp : getClienteNotaCargoPagoList() )
        {
            total = total.add( cncp.getImporte() );
        }
        return total;
    }
    /**************************************************************************/
    @Override
    public void setClosed( boolean closed )
    {
        // Closing a bill only changes pagada; estatus and fechaCancelacion stay as they are.
        this.pagada = closed;
    }
    /**************************************************************************/
    @Override
    public boolean isClosed()
    {
        return this.pagada;
    }
    /**************************************************************************/
    @Override
    public Cliente getCliente()
    {
        return this.clienteId;
    }
    /**************************************************************************/
    @Override
    public Factura getInvoice()
    {
        // These charges never link to a Factura, so Bill callers always receive null here.
        return null;
    }
    /**************************************************************************/
    public boolean isCanceled () 
    {
        // Only estatus equal to STATUS_CANCELED counts as canceled; active and any other value
        // read as not canceled.
        return this.estatus.equals(STATUS_CANCELED);
    }
    /**************************************************************************/
    public boolean hasPagos()
    {
        // True when at least one payment row links to this charge. It reads the lazy list directly
        // rather than through its getter.
        return !clienteNotaCargoPagoList.isEmpty();                
    }
    /**************************************************************************/
    public BigDecimal getSaldo()
    {
        // The balance is importe minus the summed payments. Importe 500 with payments of 200 and
        // 100 gives 200; overpayment gives a negative balance, which is not clamped to zero.
        return importe.subtract( sumPagos() );
    }
    /**************************************************************************/
    public BigDecimal sumPagos()
    {
        // Gives the same sum as getPaid, but reads the field instead of calling
        // getClienteNotaCargoPagoList.
        BigDecimal t = BigDecimal.ZERO;
        
        for( ClienteNotaCargoPago cncp : this.clienteNotaCargoPagoList )
        {
            t = t.add( cncp.getImporte() );
        }
        return t;
    }
}
