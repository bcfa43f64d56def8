/*
 * Maps cliente_estado, a customer state with the boolean flags vender, credito and estatus, plus
 * the customers that refer to it. Static helpers load states either on a caller-supplied
 * EntityManager (findDefault) or inside their own AppConfig.transactionRunner call (findById,
 * findAll). toString returns nombre, so a state prints by its name wherever it is converted to
 * text.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * findByNombre applies upper to both sides of a like, which makes it case-insensitive, and the
 * caller supplies any wildcards. For example, '%act%' matches a name stored as 'Activo'.
 */
@Entity
@Table(name = "cliente_estado")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "ClienteEstado.findAll", query = "SELECT c FROM ClienteEstado c"),
		@NamedQuery(name = "ClienteEstado.findByNombre", query = "SELECT c FROM ClienteEstado c WHERE upper(c.nombre) like upper(:nombre)"),
		@NamedQuery(name = "ClienteEstado.findByVender", query = "SELECT c FROM ClienteEstado c WHERE c.vender = :vender"),
		@NamedQuery(name = "ClienteEstado.findByCredito", query = "SELECT c FROM ClienteEstado c WHERE c.credito = :credito"),
		@NamedQuery(name = "ClienteEstado.findByEstatus", query = "SELECT c FROM ClienteEstado c WHERE c.estatus = :estatus"),
		@NamedQuery(name = "ClienteEstado.findById", query = "SELECT c FROM ClienteEstado c WHERE c.id = :id"),
		@NamedQuery(name = "ClienteEstado.findByFecha", query = "SELECT c FROM ClienteEstado c WHERE c.fecha = :fecha"),
		@NamedQuery(name = "ClienteEstado.findByModificacion", query = "SELECT c FROM ClienteEstado c WHERE c.modificacion = :modificacion") })
@NamedNativeQueries({ @NamedNativeQuery(name = "ClienteEstado.trById", query = "select *  from cliente_estado where id = ? ", resultSetMapping = "ClienteEstadoRS") })
public class ClienteEstado implements Serializable {
	private static final long serialVersionUID = 1L;

	// Loads the row whose id is 1 on the caller's EntityManager; em.find returns null when that
	// row does not exist.
	public static ClienteEstado findDefault(EntityManager em) {
		return em.find(ClienteEstado.class, 1);
	}
	
	// Runs in its own runner call and returns null when no state has this id. Under JPA, a null id
	// makes em.find throw IllegalArgumentException.
	public static ClienteEstado findById(Integer id) throws AppException {
		return AppConfig.transactionRunner.execute(em->{
			return em.find(ClienteEstado.class, id);
		});
	}
	
	// Returns every state in no particular order, including ones whose estatus is false, since the
	// named query has no filter.
	public static List<ClienteEstado> findAll() throws AppException{
		return AppConfig.transactionRunner.execute(   em->{
			return em.createNamedQuery("ClienteEstado.findAll").getResultList();
		});
	}
	@Basic(optional = false)
	@Column(name = "nombre")
	private String nombre;
	// The flags are primitive and the columns non-null, so an instance from the no-arg constructor
	// starts with all three false.
	@Basic(optional = false)
	@Column(name = "vender")
	private boolean vender;
	@Basic(optional = false)
	@Column(name = "credito")
	private boolean credito;
	@Basic(optional = false)
	@Column(name = "estatus")
	private boolean estatus;
	// The provider assigns id on persist, so it stays null on new instances until then.
	@SequenceGenerator(name = "cliente_estado_seq", sequenceName = "cliente_estado_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "cliente_estado_seq")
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
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	// This is the inverse side of Cliente.clienteEstadoId and only REFRESH cascades, so saving a
	// state does not save or remove its customers.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "clienteEstadoId", fetch = FetchType.LAZY)
	private List<Cliente> clienteList;

	public ClienteEstado() {
	}

	public ClienteEstado(Integer id) {
		this.id = id;
	}

	public ClienteEstado(Integer id, String nombre, boolean vender, boolean credito, boolean estatus) {
		this.id = id;
		this.nombre = nombre;
		this.vender = vender;
		this.credito = credito;
		this.estatus = estatus;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean getVender() {
		return this.vender;
	}

	public void setVender(boolean vender) {
		this.vender = vender;
	}

	public boolean getCredito() {
		return this.credito;
	}

	public void setCredito(boolean credito) {
		this.credito = credito;
	}

	public boolean getEstatus() {
		return this.estatus;
	}

	public void setEstatus(boolean estatus) {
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

	@XmlTransient
	public List<Cliente> getClienteList() {
		return this.clienteList;
	}

	public void setClienteList(List<Cliente> clienteList) {
		this.clienteList = clienteList;
	}

	// Uses the id's hash, or 0 while id is null, consistent with equals.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof ClienteEstado)) {
			return false;
		}
		ClienteEstado other = (ClienteEstado) object;
		// Two states with null ids compare equal; otherwise equality requires equal ids.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the name itself, which is null until nombre is set.
		return this.nombre;
	}

}
