/*
 * JPA entity for the proveedor_nota_credito_aplicado table, also marked as a JAXB root element,
 * where each row records an amount (importe) of one ProveedorNotaCredito used against an optional
 * PagoDeCompra, with audit timestamps and users. It is the owning side of the link back to the
 * credit note. The note's getBalance adds up the importe of these rows and subtracts the total, so
 * the values stored here directly lower the balance the note reports. Named JPQL queries look rows
 * up by equality on one column, and a native query fetches a row by id.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "proveedor_nota_credito_aplicado")
@XmlRootElement
@NamedQueries({
		// Each query compares one attribute with the named parameter of the same name.
		@NamedQuery(name = "ProveedorNotaCreditoAplicado.findAll", query = "SELECT p FROM ProveedorNotaCreditoAplicado p"),
		@NamedQuery(name = "ProveedorNotaCreditoAplicado.findByImporte", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.importe = :importe"),
		@NamedQuery(name = "ProveedorNotaCreditoAplicado.findById", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.id = :id"),
		@NamedQuery(name = "ProveedorNotaCreditoAplicado.findByFecha", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.fecha = :fecha"),
		@NamedQuery(name = "ProveedorNotaCreditoAplicado.findByModificacion", query = "SELECT p FROM ProveedorNotaCreditoAplicado p WHERE p.modificacion = :modificacion") })
@NamedNativeQueries({
		// Binds the id to the lone ? and maps rows through the result-set mapping named
		// ProveedorNotaCreditoAplicadoRS.
		@NamedNativeQuery(name = "ProveedorNotaCreditoAplicado.trById", query = "select *  from proveedor_nota_credito_aplicado where id = ? ", resultSetMapping = "ProveedorNotaCreditoAplicadoRS") })

public class ProveedorNotaCreditoAplicado implements Serializable {

	private static final long serialVersionUID = 1L;
	// A nullable column, but ProveedorNotaCredito.getBalance adds this value, so a row left with
	// null importe makes that balance throw.
	@Column(name = "importe")
	private BigDecimal importe;
	// The id is generated on persist through the generator named
	// proveedor_nota_credito_aplicado_seq.
	@SequenceGenerator(name = "proveedor_nota_credito_aplicado_seq", sequenceName = "proveedor_nota_credito_aplicado_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "proveedor_nota_credito_aplicado_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Optional, lazily loaded payment this application was used on.
	@JoinColumn(name = "pago_de_compra_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private PagoDeCompra pagoDeCompraId;
	// Owning foreign key to the credit note. Setting it is what attaches the row. A note already
	// loaded in memory sees the row in its list only if the row is also added there, or after the
	// note is reloaded.
	@JoinColumn(name = "proveedor_nota_credito_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private ProveedorNotaCredito proveedorNotaCreditoId;
	// Optional audit links to the users who created and last modified the row.
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	public ProveedorNotaCreditoAplicado() {
	}

	// Sets only the key. importe, the links and the dates stay null until their setters are
	// called.
	public ProveedorNotaCreditoAplicado(Integer id) {
		this.id = id;
	}

	public BigDecimal getImporte() {
		return importe;
	}

	public void setImporte(BigDecimal importe) {
		this.importe = importe;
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

	public PagoDeCompra getPagoDeCompraId() {
		return pagoDeCompraId;
	}

	public void setPagoDeCompraId(PagoDeCompra pagoDeCompraId) {
		this.pagoDeCompraId = pagoDeCompraId;
	}

	public ProveedorNotaCredito getProveedorNotaCreditoId() {
		return proveedorNotaCreditoId;
	}

	public void setProveedorNotaCreditoId(ProveedorNotaCredito proveedorNotaCreditoId) {
		this.proveedorNotaCreditoId = proveedorNotaCreditoId;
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

	// The hash is 0 until an id is assigned and then changes, so keep unsaved instances out of
	// hash-based collections across persist.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Two instances with null ids compare equal, and otherwise equality follows the id.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ProveedorNotaCreditoAplicado)) {
			return false;
		}
		ProveedorNotaCreditoAplicado other = (ProveedorNotaCreditoAplicado) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	// Prints only the id, so none of the lazy links are loaded.
	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ProveedorNotaCreditoAplicado[ id=" + id + " ]";
	}

}
