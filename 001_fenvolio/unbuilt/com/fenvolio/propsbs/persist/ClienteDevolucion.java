/*
 * Maps the cliente_devolucion table, the header of a customer return, and adds two static lookups
 * used while recording returns. findReturnableDetails runs its own read through
 * AppConfig.transactionRunner, while nextIdForSucursal uses the caller's EntityManager, so it
 * joins whatever transaction the caller already holds. Each header belongs to one Sucursal and
 * owns ClienteDevolucionDet rows, which hold the back reference in clienteDevolucionId. Equality
 * and hashing rest only on id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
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
@Table(name = "cliente_devolucion")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "ClienteDevolucion.findAll", query = "SELECT c FROM ClienteDevolucion c"),
		@NamedQuery(name = "ClienteDevolucion.findByDescripcion", query = "SELECT c FROM ClienteDevolucion c WHERE c.descripcion = :descripcion"),
		@NamedQuery(name = "ClienteDevolucion.findByEstatus", query = "SELECT c FROM ClienteDevolucion c WHERE c.estatus = :estatus"),
		@NamedQuery(name = "ClienteDevolucion.findById", query = "SELECT c FROM ClienteDevolucion c WHERE c.id = :id"),
		@NamedQuery(name = "ClienteDevolucion.findByFecha", query = "SELECT c FROM ClienteDevolucion c WHERE c.fecha = :fecha"),
		@NamedQuery(name = "ClienteDevolucion.findByModificacion", query = "SELECT c FROM ClienteDevolucion c WHERE c.modificacion = :modificacion") })
@NamedNativeQueries({ 
	// Counts the branch's rows whose fecha falls after the start of the current date and whose
	// estatus is not 'operation'. For example, with two rows from earlier today in 'active' and
	// one in 'operation', the count is 2.
	@NamedNativeQuery(name = "ClienteDevolucion.nextIdBySucursal", query = " select count(*)  from cliente_devolucion  where fecha > current_date   and estatus != 'operation'  and sucursal_id = ?" ),
	@NamedNativeQuery(name = "ClienteDevolucion.trById", query = "select *  from cliente_devolucion where id = ? ", resultSetMapping = "ClienteDevolucionRS") })
public class ClienteDevolucion implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// These are the values written to estatus; STATUS_OPERATION matches the literal that the
	// nextIdBySucursal query leaves out of its count.
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_OPERATION = "operation";
	
	// Returns sale lines for one product, customer and branch that still have quantity left to
	// return, meaning cantidad_devuelta is null or below cantidad. The sale must be 'active',
	// counted or credit, and not invoiced, and it must be dated from the start of the day `days`
	// days back up to now. Results come newest first. Example: days = 7 covers sales from midnight
	// seven days ago through the current moment, and an empty list comes back when nothing
	// qualifies.
	public static List<VentaDet> findReturnableDetails(int days, Producto confProductoDevolver, Cliente cliente, Sucursal sucursal) throws AppException {
		return AppConfig.transactionRunner.execute(em->{
			// days is an int placed directly into the SQL text, so each distinct value produces a
			// different statement text; only the three positional placeholders are bound.
			Query q = em.createNativeQuery("  select A.*" + 
					"    from venta_det A join venta B " + 
					" \t\t        on B.id = A.venta_id" + 
					"  where (A.cantidad_devuelta is null or A.cantidad - A.cantidad_devuelta > 0 )" + 
					"    and B.estatus = 'active'" + 
					"    and B.condicion in ('counted', 'credit')" + 
					"   and B.fecha between current_date - " + days +
					" and current_timestamp" + 
					"    and B.facturada = false" + 
					"    and A.producto_id = ?" + 
					"    and B.cliente_id = ?" + 
					"    and B.sucursal_id = ?" + 
					"  order by B.fecha desc ", VentaDet.class);
			// Binding order must follow the placeholders: product, then customer, then branch. A
			// null argument throws a NullPointerException on getId before the query runs.
			q.setParameter(1, confProductoDevolver.getId() );
			q.setParameter(2, cliente.getId() );
			q.setParameter(3, sucursal.getId() );
			return q.getResultList();
		});
	}
	
	// Runs nextIdBySucursal on the caller's EntityManager and narrows the count to int; the cast
	// assumes the driver returns the native count as a Long. The result is 0 when no row matches.
	public static Integer nextIdForSucursal(Sucursal sucursal, EntityManager em) {
		Query q = em.createNamedQuery("ClienteDevolucion.nextIdBySucursal");
		q.setParameter(1, sucursal.getId() );
		return ((Long) q.getSingleResult()).intValue();
	}
	@Column(name = "descripcion")
	private String descripcion;
	// estatus is a required column; the shown code stores it through setEstatus or the
	// three-argument constructor.
	@Basic(optional = false)
	@Column(name = "estatus")
	private String estatus;
	// The provider assigns id on persist, so it stays null until then, and equals and hashCode
	// treat the instance accordingly.
	@SequenceGenerator(name = "cliente_devolucion_seq", sequenceName = "cliente_devolucion_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_devolucion_seq")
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
	// This is the inverse side of the detail relation, and only REFRESH cascades, so persisting or
	// removing a header does not persist or remove its details.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteDevolucionId", fetch = FetchType.LAZY)
	private List<ClienteDevolucionDet> clienteDevolucionDetList;
	// A branch is required (optional = false) and is loaded lazily on first access.
	@JoinColumn(name = "sucursal_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Sucursal sucursalId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	public ClienteDevolucion() {
	}

	public ClienteDevolucion(Integer id) {
		this.id = id;
	}

	public ClienteDevolucion(Integer id, String descripcion, String estatus) {
		this.id = id;
		this.descripcion = descripcion;
		this.estatus = estatus;
	}

	public String getDescripcion() {
		return this.descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstatus() {
		return this.estatus;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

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

	// @XmlTransient keeps the lazy detail list out of the JAXB XML form of the header.
	@XmlTransient
	public List<ClienteDevolucionDet> getClienteDevolucionDetList() {
		return this.clienteDevolucionDetList;
	}

	public void setClienteDevolucionDetList(List<ClienteDevolucionDet> clienteDevolucionDetList) {
		this.clienteDevolucionDetList = clienteDevolucionDetList;
	}

	public Sucursal getSucursalId() {
		return this.sucursalId;
	}

	public void setSucursalId(Sucursal sucursalId) {
		this.sucursalId = sucursalId;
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

	// Uses the id's hash, or 0 while id is null, so the value changes once persist assigns the id.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ClienteDevolucion)) {
			return false;
		}
		ClienteDevolucion other = (ClienteDevolucion) object;
		// Two instances whose ids are both null pass this test and compare equal; otherwise
		// equality requires equal ids.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.fenvolio.propsbs.persist.ClienteDevolucion[ id=" + this.id + " ]";
	}

}
