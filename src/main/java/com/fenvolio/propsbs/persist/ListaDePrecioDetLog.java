/*
 * Maps lista_de_precio_det_log, where each row records a campo together with a valor and a
 * nuevoValor for one ListaDePrecioDet, plus an optional Sucursal and audit users and dates.
 * findByListaDePrecioDet reads every log row of one detail id through a native query in its own
 * transaction from TransactionRunner.defaultTemplate, newest fecha first. All four associations
 * are lazy, so reading a log row does not pull in the detail, branch or users until they are
 * accessed.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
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
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "lista_de_precio_det_log")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ListaDePrecioDetLog.findAll", query = "SELECT p FROM ListaDePrecioDetLog p"),
    @NamedQuery(name = "ListaDePrecioDetLog.findById", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.id = :id"),
    @NamedQuery(name = "ListaDePrecioDetLog.findByFecha", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ListaDePrecioDetLog.findByModificacion", query = "SELECT p FROM ListaDePrecioDetLog p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
	// Sorted by fecha descending, so the first element of the result is the most recent entry.
	@NamedNativeQuery(name="ListaDePrecioDetLog.ntByListaDePrecioDet",  
			  query=" select *  "
			  		+ "from lista_de_precio_det_log "
			  		+"where lista_de_precio_det_id = ? "
			  		+"order by fecha desc", resultClass = ListaDePrecioDetLog.class)
})

public class ListaDePrecioDetLog implements Serializable {

	// Returns a raw List whose elements are ListaDePrecioDetLog, through resultClass; an unknown
	// id, or a null one, which SQL equality never matches, gives an empty list.
	public static List findByListaDePrecioDet(final Integer listaDePrecioDetId) throws DataAccessException {
		return (List) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {

			public Object doInEntityManager(EntityManager em) {
				Query qr = em.createNamedQuery("ListaDePrecioDetLog.ntByListaDePrecioDet");
				qr.setParameter(1, listaDePrecioDetId);
				return qr.getResultList();
			}
		} );
		
	}
	
	private static final long serialVersionUID = 1L;
	// Plain text columns, so whatever is logged is kept in string form and any typed comparison
	// has to parse it back.
	@Column(name = "campo")

	private String campo;
	@Column(name = "valor")

	private String valor;
	@Column(name = "nuevo_valor")

	private String nuevoValor;
	// Assigned from lista_de_precio_det_log_seq on persist, one sequence value per new row because
	// allocationSize is 1.
	@Basic(optional = false)
	@Column(name = "id")
	@SequenceGenerator(name="lista_de_precio_det_log_seq", sequenceName="lista_de_precio_det_log_seq", allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "lista_de_precio_det_log_seq")
	private Integer id;
	@Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// Lazy: the log row holds only the foreign key, and the ListaDePrecioDet is read when this
	// field is first accessed.
	@JoinColumn(name = "lista_de_precio_det_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private ListaDePrecioDet listaDePrecioDetId;
	@JoinColumn(name = "sucursal_id", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Sucursal sucursalId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

	// JPA needs this no-argument constructor to build instances from rows.
	public ListaDePrecioDetLog() {
	}

	public ListaDePrecioDetLog(Integer id) {
		this.id = id;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getNuevoValor() {
		return nuevoValor;
	}

	public void setNuevoValor(String nuevoValor) {
		this.nuevoValor = nuevoValor;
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

	public ListaDePrecioDet getListaDePrecioDetId() {
		return listaDePrecioDetId;
	}

	public void setListaDePrecioDetId(ListaDePrecioDet listaDePrecioDetId) {
		this.listaDePrecioDetId = listaDePrecioDetId;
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

	@Override
	public int hashCode() {
		int hash = 0;
		// Hash rests only on id, matching equals; a null id hashes to 0.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof ListaDePrecioDetLog)) {
			return false;
		}
		ListaDePrecioDetLog other = (ListaDePrecioDetLog) object;
		// Equal when both ids are null or both ids are equal; campo, valor and the dates play no
		// part.
		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The text carries only the id, for example "[ id=12 ]" after the prefix, or "null" before
		// one is assigned.
		return "com.fenvolio.propsbs.persist.ProductoPrecioLog[ id=" + id + " ]";
	}
}
