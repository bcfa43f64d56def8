/*
 * Maps one row of cliente_nota_credito: a credit note tied to a client, a branch and a payment,
 * which also implements Payable so it can be listed with other payable items. Most static finders
 * pass a lambda to AppConfig.transactionRunner.run, which supplies an EntityManager and returns
 * the lambda's result; findSingleByPago instead runs inside a manager the caller already holds.
 * The balance is importe minus the importe of every linked ClienteNotaCreditoPago row, so that
 * lazy list must be loadable when getBalance is called. isSettled and setSettled read and write
 * the same aplicada flag that the native queries filter on.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payment.Payable;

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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name="cliente_nota_credito")
@XmlRootElement
@NamedQueries({
	// JPQL lookups that each match one mapped field by a named parameter; no method in this class
	// calls them.
	@NamedQuery(name="ClienteNotaCredito.findAll", query="SELECT c FROM ClienteNotaCredito c"),
	@NamedQuery(name="ClienteNotaCredito.findByAplicada", query="SELECT c FROM ClienteNotaCredito c WHERE c.aplicada = :aplicada"),
	@NamedQuery(name="ClienteNotaCredito.findByTipo", query="SELECT c FROM ClienteNotaCredito c WHERE c.tipo = :tipo"),
	@NamedQuery(name="ClienteNotaCredito.findByDescripcion", query="SELECT c FROM ClienteNotaCredito c WHERE c.descripcion = :descripcion"),
	@NamedQuery(name="ClienteNotaCredito.findByImporte", query="SELECT c FROM ClienteNotaCredito c WHERE c.importe = :importe"),
	@NamedQuery(name="ClienteNotaCredito.findByFacturada", query="SELECT c FROM ClienteNotaCredito c WHERE c.facturada = :facturada"),
	@NamedQuery(name="ClienteNotaCredito.findByClavePago", query="SELECT c FROM ClienteNotaCredito c WHERE c.clavePago = :clavePago"),
	@NamedQuery(name="ClienteNotaCredito.findById", query="SELECT c FROM ClienteNotaCredito c WHERE c.id = :id"),
	@NamedQuery(name="ClienteNotaCredito.findByFecha", query="SELECT c FROM ClienteNotaCredito c WHERE c.fecha = :fecha"),
	@NamedQuery(name="ClienteNotaCredito.findByModificacion", query="SELECT c FROM ClienteNotaCredito c WHERE c.modificacion = :modificacion")
})
@NamedNativeQueries({
  // Native queries bind positional "?" parameters numbered from 1 in textual order, so each static
  // finder's setParameter calls must follow the column order written here. The "not automatic"
  // queries hard-code the 'separate compost' and 'sale general discount' type strings and the
  // 'active' status, so they do not follow changes to the constants below.
  @NamedNativeQuery(
		  name = "ClienteNotaCredito.ntManualByCliente"
  		, query = ""
  			+ "  select * "
  			+ "  from cliente_nota_credito "
  			+ " where aplicada = false "
  			+ "   and facturada = false "
  			+ "   and estatus = 'active' "
  			+ "   and tipo = 'manual' "
  			+ "   and cliente_id = ? "
  			+ " order by fecha desc "
  		, resultClass = ClienteNotaCredito.class
  )
  , @NamedNativeQuery(
		  name = "ClienteNotaCredito.ntNotAutomaticByCliente"
  		, query = ""
  			+ "  select * "
  			+ "  from cliente_nota_credito "
  			+ " where aplicada = false "
  			+ "   and estatus = 'active' "
  			+ "   and tipo not in ('separate compost', 'sale general discount') "
  			+ "   and cliente_id = ? "
  			+ "   and sucursal_id = ? "
  		, resultClass = ClienteNotaCredito.class
  )
  , @NamedNativeQuery(
		  name = "ClienteNotaCredito.ntNotAutomaticByPeriodCliente"
  		, query = ""
  			+ "  select * "
  			+ "  from cliente_nota_credito "
  			+ " where aplicada = false "
  			+ "   and estatus = 'active' "
  			+ "   and tipo not in ('separate compost', 'sale general discount') "
  			+ "   and date_trunc('day', fecha) >= current_date - ? "
  			+ "  and cliente_id = ? "
  			+ "   and sucursal_id = ? "
  		, resultClass = ClienteNotaCredito.class
  )
  
  , @NamedNativeQuery(
		  name = "ClienteNotaCredito.ntGenerateByPago"
  		, query = ""
  			+ "  select * "
  			+ "  from cliente_nota_credito "
  			+ " where pago_id = ? "
  		, resultClass = ClienteNotaCredito.class
  )
  , @NamedNativeQuery(
		  name = "ClienteNotaCredito.trById"
		, query="select * "
			+ " from cliente_nota_credito"
			+ " where id = ? "
		, resultSetMapping="ClienteNotaCreditoRS"
	)  
})
public class ClienteNotaCredito implements Payable, Serializable {
	
	private static final long serialVersionUID = 1L;

	// Values stored in tipo; two of them also appear as literals in the native queries above.
	public static final String TYPE_MANUAL = "manual";
	public static final String TYPE_SEPARATE_COMPOST = "separate compost";
	public static final String TYPE_SEPARATE_LIQUIDATED = "separate liquidated";
	public static final String TYPE_SEPARATE_FINALIZED = "separate finalized";
	public static final String TYPE_SALE_CANCELLATION = "sale cancellation";
	public static final String TYPE_SALE_DEVOLUTION = "sale devolution";
	public static final String TYPE_SALE_PAY_SOON = "sale pay soon";
	public static final String TYPE_SALE_GENERAL_DISCOUNT = "sale general discount";
	
	// Values intended for transaccionTipo, which is a free string column, so nothing here enforces
	// them.
	public static final String TRANSACTION_TYPE_SALE = "sale";
	public static final String TRANSACTION_TYPE_SEPARATE = "separate";
	
	// Values for estatus; the native queries in this class keep only 'active' rows.
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_CANCELED = "canceled";
	
	// Binds the client id as parameter 1 and returns unapplied, uninvoiced, active manual notes,
	// newest first. The result is empty when none match, and a null cliente throws
	// NullPointerException before the query runs.
	public static List<ClienteNotaCredito> findManualByCliente(Cliente cliente) throws AppException {
        return AppConfig.transactionRunner.run((manager)->{
        	Query query = manager.createNamedQuery("ClienteNotaCredito.ntManualByCliente", ClienteNotaCredito.class);
        	query.setParameter(1, cliente.getId());
        	return query.getResultList();
        });
	}
	
	// getResultList on the untyped Query returns a raw List, which is why the result can be
	// returned as List<Payable>. The client id goes in slot 1 and the branch id in slot 2,
	// matching cliente_id then sucursal_id in the SQL.
	public static List<Payable> findNotAutomaticByCliente(Cliente cliente, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((manager)->{
        	Query query = manager.createNamedQuery("ClienteNotaCredito.ntNotAutomaticByCliente", ClienteNotaCredito.class);
        	query.setParameter(1, cliente.getId());
        	query.setParameter(2, sucursal.getId());
        	return query.getResultList();
        });
	}
	
	// days fills slot 1 because "current_date - ?" precedes the id filters. With days = 30, a note
	// dated 31 days ago is dropped and one dated 30 days ago is kept; days = 0 keeps only today's
	// notes.
	public static List<Payable> findNotAutomaticByPeriodCliente(Integer days, Cliente cliente, Sucursal sucursal) throws AppException {
		return AppConfig.transactionRunner.run((manager)->{
        	Query query = manager.createNamedQuery("ClienteNotaCredito.ntNotAutomaticByPeriodCliente", ClienteNotaCredito.class);
        	query.setParameter(1, days);
        	query.setParameter(2, cliente.getId());
        	query.setParameter(3, sucursal.getId());
        	return query.getResultList();
        });
	}
	
	// Runs in the caller's EntityManager, so it sees uncommitted work in that unit. The query runs
	// once for the emptiness check and again for getSingleResult, which throws
	// NonUniqueResultException if two notes carry the same pago_id; no match returns null.
	public static ClienteNotaCredito findSingleByPago(Pago pago, EntityManager manager) {
        Query query = manager.createNamedQuery("ClienteNotaCredito.ntGenerateByPago", ClienteNotaCredito.class);
        query.setParameter(1, pago.getId());
        ClienteNotaCredito ret = null;
        if(!query.getResultList().isEmpty()) {
        	ret = (ClienteNotaCredito)query.getSingleResult();
        }
		return ret;
	}
	
	// Sums the applied amounts in cliente_nota_credito_pago, joined to their payment and their
	// note. It keeps rows whose payment fecha lies between the two dates, bounds included, for the
	// given branch, and only where the note is still active. The dates are spliced into the SQL
	// text from their toString form, not bound as parameters.
	public static BigDecimal sumPaymentsBetween(Date startDate, Date endDate, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.run((manager)->{
        	Query query = manager.createNativeQuery("  select sum(A.importe) total   from cliente_nota_credito_pago A join pago B                                      on B.id = A.pago_id                                    join cliente_nota_credito C                                      on C.id = A.cliente_nota_credito_id  where C.estatus = 'active'    and B.fecha between  '"
        			+ startDate + "' and '" + endDate + "'    and B.sucursal_id = " + sucursal.getId()
        	);
        	BigDecimal ret = null;
        	if(!query.getResultList().isEmpty()) {
        		ret = (BigDecimal)query.getSingleResult();
        	}
        	// An SQL sum over no rows yields one row holding NULL, so the list is not empty but
        	// the value is null; this maps that case to BigDecimal.ZERO.
        	if(ret == null) {
        		ret = BigDecimal.ZERO;
        	}
        	return ret;
        });
	}

	/**
	 * Retrieve sum of all general discount credit notes not applied by month, optionally up to the day.
	 * @param date
	 * @param byDay		determinate whether to filter by day or not.
	 * @param sucursal
	 * @return BigDecimal 
	 * @throws AppException
	 */
	public static BigDecimal sumGeneralDiscountsByMonth(Date date, boolean byDay, Sucursal sucursal) throws AppException {
        // Builds the SQL in pieces, so the optional day clause sits between the month clause and
        // the remaining filters. Placeholder order is therefore date, then date again when byDay
        // is true, then the branch id.
        return AppConfig.transactionRunner.run((manager)->{
        	String query = "  select sum(A.importe) importe "
        			+ "  from cliente_nota_credito A "
        			+ " where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
        	if(byDay) {
        		query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
        	}
        	query += ""
        			+ "     and A.estatus = 'active' "
        			+ "   and A.tipo in ('sale general discount') "
        			+ "   and A.descuento_aplicado is null "
        			+ "   and A.sucursal_id = ? ";
        	
        	// i is the next positional index. With byDay true, date fills slots 1 and 2 and the
        	// branch id fills 3; with byDay false, date fills 1 and the branch id fills 2.
        	int i = 1;
        	Query nativeQuery = manager.createNativeQuery(query);
        	nativeQuery.setParameter(i++, date);
        	if(byDay) {
        		nativeQuery.setParameter(i++, date);
        	}
        	nativeQuery.setParameter(i++, sucursal.getId());

        	// The null check covers a month with no matching notes, where the sum is NULL. A
        	// non-null sum is rounded half up to two places, for example 10.125 becomes 10.13.
        	if(!nativeQuery.getResultList().isEmpty() && nativeQuery.getSingleResult() != null) {
        		return ((BigDecimal)nativeQuery.getSingleResult()).setScale(2, BigDecimal.ROUND_HALF_UP);
        	}
			return BigDecimal.ZERO;
        });
	}
	
	/**
	 * Retrieve all general discount credit notes not applied by month, optionally up to the day.
	 * @param date
	 * @param byDay		determinate whether to filter by day or not.
	 * @param sucursal
	 * @return List of ClienteNotaCredito
	 * @throws AppException
	 */
	public static List<ClienteNotaCredito> findGeneralDiscountsByMonth(Date date, boolean byDay, Sucursal sucursal) throws AppException {
        // Uses the same filter text as sumGeneralDiscountsByMonth but returns the rows themselves;
        // the two query strings must be kept in step for the sum to match the list.
        return AppConfig.transactionRunner.run((manager)->{
        	String query = "  select * "
        			+ "  from cliente_nota_credito A "
        			+ " where date_trunc('month', A.fecha) = date_trunc('month', ?::timestamp)\n";
        	if(byDay) {
        		query += " and date_trunc('day', A.fecha) <= date_trunc('day', ?::timestamp)\n";
        	}
        	query += ""
        			+ "     and A.estatus = 'active' "
        			+ "   and A.tipo in ('sale general discount') "
        			+ "   and A.descuento_aplicado is null "
        			+ "   and A.sucursal_id = ? ";
        	
        	int i = 1;
        	// Passing the entity class makes the provider map each selected row onto a
        	// ClienteNotaCredito.
        	Query nativeQuery = manager.createNativeQuery(query, ClienteNotaCredito.class);
        	nativeQuery.setParameter(i++, date);
        	if(byDay) {
        		nativeQuery.setParameter(i++, date);
        	}
        	nativeQuery.setParameter(i++, sucursal.getId());

			return nativeQuery.getResultList();
        });
	}
	
    // Drawn from the database sequence cliente_nota_credito_seq; allocationSize=1 fetches one
    // value per persisted note. It stays null until the note is persisted.
    @Id
    @SequenceGenerator(name="cliente_nota_credito_seq", sequenceName="cliente_nota_credito_seq", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="cliente_nota_credito_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // A primitive, so a new note starts unapplied; Payable's settled state is this same field.
    @Basic(optional = false)
    @Column(name = "aplicada")
    private boolean aplicada;
    
    @Column(name = "estatus")
    private String estatus;
    
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    
    // Boxed so the column can be null, and the general-discount queries count only rows where it
    // is null. Setting it to false therefore drops a note from those results just as true does.
    @Column(name = "descuento_aplicado")
    private Boolean descuentoAplicado;
    
    @Basic(optional = false)
    @Column(name = "facturada")
    private boolean facturada;
    
    @Basic(optional = false)
    @Column(name = "clave_pago")
    private String clavePago;
    
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    
    @Column(name = "transaccion_tipo")
    private String transaccionTipo;
    
    // Holds the Cliente entity despite the Id suffix; it is required and loaded lazily.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;
    
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    
    // The payment this note belongs to, exposed as getPago and setPago; findSingleByPago searches
    // on this column.
    @JoinColumn(name = "pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pago pagoId;
    
    // Application rows whose clienteNotaCreditoId points at this note; getAppliedTotal sums them.
    // Only REFRESH cascades, so persisting or removing the note does not persist or remove these
    // rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCreditoId", fetch = FetchType.LAZY)
    private List<ClienteNotaCreditoPago> clienteNotaCreditoAplicadoList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteNotaCreditoId", fetch = FetchType.LAZY)
    private List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList;

    public ClienteNotaCredito() {
    }

    public ClienteNotaCredito(Integer id) {
        this.id = id;
    }

    // Sets only the required basic columns; the required associations clienteId, sucursalId and
    // pagoId must still be set before persisting.
    public ClienteNotaCredito(Integer id, boolean aplicada, String tipo, String descripcion, BigDecimal importe, boolean facturada, String clavePago) {
        this.id = id;
        this.aplicada = aplicada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.facturada = facturada;
        this.clavePago = clavePago;
    }

    public boolean isAplicada() {
        return aplicada;
    }

    public void setAplicada(boolean aplicada) {
        this.aplicada = aplicada;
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

    public boolean isFacturada() {
        return facturada;
    }

    public void setFacturada(boolean facturada) {
        this.facturada = facturada;
    }

    public String getClavePago() {
        return clavePago;
    }

    public void setClavePago(String clavePago) {
        this.clavePago = clavePago;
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
    public List<ClienteNotaCreditoPago> getClienteNotaCreditoAplicadoList() {
        return clienteNotaCreditoAplicadoList;
    }

    public void setClienteNotaCreditoAplicadoList(List<ClienteNotaCreditoPago> clienteNotaCreditoAplicadoList) {
        this.clienteNotaCreditoAplicadoList = clienteNotaCreditoAplicadoList;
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

    @XmlTransient
    public List<FacturaClienteNotaCredito> getFacturaClienteNotaCreditoList() {
        return facturaClienteNotaCreditoList;
    }

    public void setFacturaClienteNotaCreditoList(List<FacturaClienteNotaCredito> facturaClienteNotaCreditoList) {
        this.facturaClienteNotaCreditoList = facturaClienteNotaCreditoList;
    }

    // Derived from id alone, so every unsaved note hashes to 0 and the hash changes once an id is
    // assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClienteNotaCredito)) {
            return false;
        }
        ClienteNotaCredito other = (ClienteNotaCredito) object;
        // Two notes with null ids count as equal, so unsaved instances collapse together in sets
        // and maps.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }

	@Override
	public Date getDate() {
		return fecha;
	}

	@Override
	public String getDescription() {
		return descripcion;
	}

	// For example, importe 100.00 with applications of 30.00 and 20.00 gives 50.00. importe must
	// be non-null, and the application list must be loaded.
	@Override
	public BigDecimal getBalance() {
        return importe.subtract(getAppliedTotal());
	}

	@Override
	public String getCode() {
		return clavePago;
	}

	@Override
	public boolean isSettled() {
		// Returns the stored flag; a balance that reaches zero does not change it.
		return aplicada;
	}

	@Override
	public void setSettled(boolean tip) {
		this.aplicada = tip;
	}

	public String getEstatus() {
		return estatus;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	// Starts from zero, so a note with an empty application list totals 0. A null importe on any
	// application row makes add throw NullPointerException.
	public BigDecimal getAppliedTotal() {
		BigDecimal total = BigDecimal.ZERO;
		for(ClienteNotaCreditoPago p: clienteNotaCreditoAplicadoList) {
			total = total.add(p.getImporte());
		}
		return total;
	}

	public Boolean getDescuentoAplicado() {
		return descuentoAplicado;
	}

	public void setDescuentoAplicado(Boolean descuentoAplicado) {
		this.descuentoAplicado = descuentoAplicado;
	}

	// Named for the relation rather than the field; it reads and writes pagoId.
	public Pago getPago() {
		return pagoId;
	}

	public void setPago(Pago pago) {
		this.pagoId = pago;
	}

	public Integer getTransaccionId() {
		return transaccionId;
	}

	public void setTransaccionId(Integer transaccionId) {
		this.transaccionId = transaccionId;
	}

	public String getTransaccionTipo() {
		return transaccionTipo;
	}

	public void setTransaccionTipo(String transaccionTipo) {
		this.transaccionTipo = transaccionTipo;
	}
}
