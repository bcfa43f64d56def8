/*
 * JPA entity for the proveedor_nota_credito table, also marked as a JAXB root element, with the
 * same columns and links as the charge-note entity plus a lazily loaded list of
 * ProveedorNotaCreditoAplicado rows that record how much of the note has been used. As a Payable,
 * its balance is derived: it is importe minus the sum of those applications. Its settled flag,
 * however, is only the stored aplicada column. A static finder runs a native query through
 * AppConfig.transactionRunner and returns the unapplied notes of one Proveedor as Payables.
 * getBalance walks the lazy list, so it needs the applications to be loadable when it is called.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payment.PaymentMethod;
import com.fenvolio.propsbs.payment.Payable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
@Table(name = "proveedor_nota_credito")
@XmlRootElement
@NamedQueries({
		@NamedQuery(name = "ProveedorNotaCredito.findAll", query = "SELECT p FROM ProveedorNotaCredito p"),
		@NamedQuery(name = "ProveedorNotaCredito.findByAplicada", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.aplicada = :aplicada"),
		@NamedQuery(name = "ProveedorNotaCredito.findByTipo", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.tipo = :tipo"),
		@NamedQuery(name = "ProveedorNotaCredito.findByDescripcion", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.descripcion = :descripcion"),
		@NamedQuery(name = "ProveedorNotaCredito.findByImporte", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.importe = :importe"),
		@NamedQuery(name = "ProveedorNotaCredito.findById", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.id = :id"),
		@NamedQuery(name = "ProveedorNotaCredito.findByFecha", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.fecha = :fecha"),
		@NamedQuery(name = "ProveedorNotaCredito.findByModificacion", query = "SELECT p FROM ProveedorNotaCredito p WHERE p.modificacion = :modificacion") })
@NamedNativeQueries({
		// Returns managed entities through resultClass. It filters on the stored aplicada flag,
		// not on any computed balance, and takes the proveedor id as its only positional
		// parameter.
		@NamedNativeQuery(name = "ProveedorNotaCredito.ntNotAppliedByProveedor", query = "select *   from proveedor_nota_credito  where aplicada = false    and proveedor_id = ? ", 
				resultClass = ProveedorNotaCredito.class),
		@NamedNativeQuery(name = "ProveedorNotaCredito.trById", query = "select *  from proveedor_nota_credito where id = ? ", resultSetMapping = "ProveedorNotaCreditoRS") })

public class ProveedorNotaCredito implements Payable, Serializable {

	private static final long serialVersionUID = 1L;

	// Candidate values for tipo. Nothing here limits the column to these values.
	public final static String TYPE_PURCHAE = "purchase";
	public final static String TYPE_MANUAL = "manual";

	// Required column that backs isSettled and setSettled. It starts false on a new instance.
	@Basic(optional = false)
	@Column(name = "aplicada")
	private boolean aplicada;
	@Basic(optional = false)
	@Column(name = "tipo")
	private String tipo;
	@Basic(optional = false)
	@Column(name = "descripcion")
	private String descripcion;
	@Basic(optional = false)
	@Column(name = "importe")
	private BigDecimal importe;
	// The id is generated by the provider on persist through the generator named
	// proveedor_nota_credito_seq.
	@SequenceGenerator(name = "proveedor_nota_credito_seq", sequenceName = "proveedor_nota_credito_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "proveedor_nota_credito_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Required, lazily loaded links to the supplier and the branch.
	@JoinColumn(name = "proveedor_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Proveedor proveedorId;
	@JoinColumn(name = "sucursal_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Sucursal sucursalId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	// Inverse side of ProveedorNotaCreditoAplicado.proveedorNotaCreditoId. Because of mappedBy,
	// the foreign key is written from the application rows, and adding to this list alone does not
	// link a row.
	@OneToMany(mappedBy = "proveedorNotaCreditoId", fetch = FetchType.LAZY)
	private List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList;

	
	// Runs inside AppConfig.transactionRunner.run, whose lambda receives the entity manager. The
	// query result is returned through the runner as List<Payable>, and every element is a
	// ProveedorNotaCredito.
	public static List<Payable> findNotAppliedByProveedor(Proveedor proveedor) throws AppException {
		
		return AppConfig.transactionRunner.run((manager) -> {
			Query query = manager.createNamedQuery("ProveedorNotaCredito.ntNotAppliedByProveedor");
			// Index 1 matches the single ? in the query. A null proveedor fails here, inside the
			// lambda.
			query.setParameter(1, proveedor.getId());
			// getResultList returns a raw List, which is accepted as List<Payable> because each
			// row is an entity that implements Payable.
			return query.getResultList();

		});

	}

	
	public ProveedorNotaCredito() {
	}

	public ProveedorNotaCredito(Integer id) {
		this.id = id;
	}

	// Fills the required basic columns, but proveedor and sucursal must still be set before
	// persist.
	public ProveedorNotaCredito(Integer id, boolean aplicada, String tipo,
			String descripcion, BigDecimal importe) {
		this.id = id;
		this.aplicada = aplicada;
		this.tipo = tipo;
		this.descripcion = descripcion;
		this.importe = importe;
	}

	public boolean getAplicada() {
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

	public Proveedor getProveedorId() {
		return proveedorId;
	}

	public void setProveedorId(Proveedor proveedorId) {
		this.proveedorId = proveedorId;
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

	// The hash comes from id only: it is 0 for unsaved notes and changes once an id is assigned.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Two instances with null ids compare equal. Otherwise equality is equality of ids.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ProveedorNotaCredito)) {
			return false;
		}
		ProveedorNotaCredito other = (ProveedorNotaCredito) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ProveedorNotaCredito[ id=" + id + " ]";
	}

	// Left out of JAXB output, so a serialized note carries none of its applications.
	@XmlTransient
	public List<ProveedorNotaCreditoAplicado> getProveedorNotaCreditoAplicadoList() {
		return proveedorNotaCreditoAplicadoList;
	}

	public void setProveedorNotaCreditoAplicadoList(List<ProveedorNotaCreditoAplicado> proveedorNotaCreditoAplicadoList) {
		this.proveedorNotaCreditoAplicadoList = proveedorNotaCreditoAplicadoList;
	}

	@Override
	public Date getDate() {		
		return fecha;
	}

	@Override
	public String getDescription() {
		return descripcion;
	}

	// Sums the importe of every application and subtracts the total from the note's importe. For
	// example, importe 1000 with applications of 300 and 250 gives 1000 - 550 = 450. With no
	// applications, the full importe is returned. Each application must have a non-null importe,
	// because BigDecimal.add rejects null.
	@Override
	public BigDecimal getBalance() {
		BigDecimal applied = BigDecimal.ZERO;
		for (ProveedorNotaCreditoAplicado pcp: proveedorNotaCreditoAplicadoList) {
			applied = applied.add(pcp.getImporte());
		}
		// This local shadows the field, so the stored importe is never changed by computing a
		// balance.
		BigDecimal importe = this.importe.subtract(applied);
		return importe;
	}

	@Override
	public String getCode() {
		// The same PaymentMethod.TO_DEFINE key is returned for every instance.
		return PaymentMethod.TO_DEFINE.getKey();
	}

	// Independent of getBalance. A note whose balance has reached zero still reports unsettled,
	// and is still found by findNotAppliedByProveedor, until aplicada is set.
	@Override
	public boolean isSettled() {
		return aplicada;
	}

	@Override
	public void setSettled(boolean settled) {
		this.aplicada = settled;		
	}

}
