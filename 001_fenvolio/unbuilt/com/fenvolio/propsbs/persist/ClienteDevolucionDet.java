/*
 * Maps cliente_devolucion_det: one returned quantity tied to a return header and to the original
 * sale line, exposed through Line as a product plus an amount. findByDevolucionAndVentaDet looks
 * up the detail for a header and sale-line pair on the caller's EntityManager. getSubtotal prices
 * the returned quantity at the sale line's unit price, so it needs ventaDetId reachable and
 * cantidadDevuelta set. Identity rests on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.lines.Line;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * findByClienteDevolucionIdVentaDetId compares whole associations, so its parameters take entity
 * instances rather than raw ids.
 */
@Entity
@Table(name = "cliente_devolucion_det")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "ClienteDevolucionDet.findAll", query = "SELECT c FROM ClienteDevolucionDet c"),
		@NamedQuery(name = "ClienteDevolucionDet.findByCantidadDevuelta", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.cantidadDevuelta = :cantidadDevuelta"),
		@NamedQuery(name = "ClienteDevolucionDet.findById", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.id = :id"),
		@NamedQuery(name = "ClienteDevolucionDet.findByFecha", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.fecha = :fecha"),
		@NamedQuery(name = "ClienteDevolucionDet.findByModificacion", query = "SELECT c FROM ClienteDevolucionDet c WHERE c.modificacion = :modificacion"),
		@NamedQuery(name = "ClienteDevolucionDet.findByClienteDevolucionIdVentaDetId", query = 
				"  SELECT c" + 
				"   FROM ClienteDevolucionDet c" + 
				"  WHERE c.clienteDevolucionId = :clienteDevolucionId" + 
				"    AND c.ventaDetId = :ventaDetId ")
})
@NamedNativeQueries({ @NamedNativeQuery(name = "ClienteDevolucionDet.trById", query = "select *  from cliente_devolucion_det where id = ? ", resultSetMapping = "ClienteDevolucionDetRS") })
public class ClienteDevolucionDet implements Line, Serializable {
	private static final long serialVersionUID = 1L;
	// Returns null when no row matches. Otherwise it runs the query again for the single result,
	// and getSingleResult throws NonUniqueResultException if more than one detail exists for the
	// same header and sale line.
	public static ClienteDevolucionDet findByDevolucionAndVentaDet(ClienteDevolucion clienteDevolucion, VentaDet ventaDet, EntityManager em) throws AppException  {
		Query q = em.createNamedQuery("ClienteDevolucionDet.findByClienteDevolucionIdVentaDetId");
		q.setParameter("clienteDevolucionId", clienteDevolucion );
		q.setParameter("ventaDetId", ventaDet );
		if( q.getResultList().isEmpty() )  {
			return null;
		}else {
			return (ClienteDevolucionDet) q.getSingleResult();
		}
		
	}

	// The returned quantity is required. It is both the Line amount and the multiplier in
	// getSubtotal.
	@Basic(optional = false)
	@Column(name = "cantidad_devuelta")
	private BigDecimal cantidadDevuelta;
	// The provider assigns id on persist, so it is null on new instances until then.
	@SequenceGenerator(name = "cliente_devolucion_det_seq", sequenceName = "cliente_devolucion_det_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_devolucion_det_seq")
	@Id
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Every detail must point to a header (optional = false); the header's detail list is the
	// inverse side of this field.
	@JoinColumn(name = "cliente_devolucion_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private ClienteDevolucion clienteDevolucionId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	// The mapping lets the sale line be null, but getSubtotal and getProduct dereference it and
	// throw a NullPointerException when it is absent.
	@JoinColumn(name = "venta_det_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private VentaDet ventaDetId;

	public ClienteDevolucionDet() {
	}

	public ClienteDevolucionDet(Integer id) {
		this.id = id;
	}

	public ClienteDevolucionDet(Integer id, BigDecimal cantidadDevuelta) {
		this.id = id;
		this.cantidadDevuelta = cantidadDevuelta;
	}

	public BigDecimal getCantidadDevuelta() {
		return this.cantidadDevuelta;
	}

	public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
		this.cantidadDevuelta = cantidadDevuelta;
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Date getModificacion() {
		return this.modificacion;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	public ClienteDevolucion getClienteDevolucionId() {
		return this.clienteDevolucionId;
	}

	public void setClienteDevolucionId(ClienteDevolucion clienteDevolucionId) {
		this.clienteDevolucionId = clienteDevolucionId;
	}

	public Usuario getCreaUid() {
		return this.creaUid;
	}

	public void setCreaUid(Usuario creaUid) {
		this.creaUid = creaUid;
	}

	public Usuario getModificaUid() {
		return this.modificaUid;
	}

	public void setModificaUid(Usuario modificaUid) {
		this.modificaUid = modificaUid;
	}

	public VentaDet getVentaDetId() {
		return this.ventaDetId;
	}

	public void setVentaDetId(VentaDet ventaDetId) {
		this.ventaDetId = ventaDetId;
	}

	// Uses the id's hash, or 0 while id is null, in step with equals below.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ClienteDevolucionDet)) {
			return false;
		}
		ClienteDevolucionDet other = (ClienteDevolucionDet) object;
		// A null id on both sides compares equal; otherwise the ids must be equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ClienteDevolucionDet[ id=" + this.id + " ]";
	}

	// Multiplies the sale line's unit price by the returned quantity, and BigDecimal adds the two
	// scales. Example: 12.50 (scale 2) times 2 (scale 0) gives 25.00, while times 2.000 it gives
	// 25.00000.
	public BigDecimal getSubtotal() {
		return this.getVentaDetId().getPrecioUnit().multiply( this.cantidadDevuelta );
	}

	// The product is not stored on the detail; it is read through the original sale line, which
	// may trigger its lazy load.
	@Override
	public Producto getProduct() {
		return this.ventaDetId.getProductoId();
	}

	// The amount reported to Line is the returned quantity, not the quantity originally sold.
	@Override
	public BigDecimal getAmount() {
		return this.cantidadDevuelta;
	}

}
