package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
@Table(name = "talla")
@XmlRootElement

@NamedQueries({@NamedQuery(name = "Talla.findAll", query = "SELECT t FROM Talla t"),
	@NamedQuery(name = "Talla.findAllActive", query = "SELECT t FROM Talla t WHERE t.estatus = true"),
	@NamedQuery(name = "Talla.findById", query = "SELECT t FROM Talla t WHERE t.id = :id"),
	@NamedQuery(name = "Talla.findByNombreLike", query = "  SELECT t "
			+ "  FROM Talla t "
			+ " WHERE upper(t.nombre) like upper(:nombre) "
			+ "   AND (t.estatus = :estatus or t.estatus = :estatus2)"
			+ "  ORDER BY t.nombre"),
	@NamedQuery(name = "Talla.findByEstatus", query = "SELECT t FROM Talla t WHERE t.estatus = :estatus"),
	@NamedQuery(name = "Talla.findByFecha", query = "SELECT t FROM Talla t WHERE t.fecha = :fecha"),
	@NamedQuery(name = "Talla.findByModificacion", query = "SELECT t FROM Talla t WHERE t.modificacion = :modificacion")})

@NamedNativeQueries({
	@NamedNativeQuery (
		name			= "Talla.trById",
		query			= "select *  from talla where id = ? ",
		resultSetMapping = "TallaRS")
	})
public class Talla implements Serializable {

	private static final long serialVersionUID = 1L;

	// The elements are Talla entities from Talla.findAllActive.
	@SuppressWarnings("unchecked")
	public static List<Talla> listAllActive () throws DataAccessException{
		return (List<Talla>) TransactionRunner.defaultTemplate.execute((manager) -> {
				Query query = manager.createNamedQuery("Talla.findAllActive");
				// EclipseLink read-only hint: returned objects come from the shared cache and are
				// not tracked for changes, so modifying them must not be expected to persist.
				query.setHint("eclipselink.read-only", "True");
				return query.getResultList();
			});
	}

	public Talla() {
	}

	public Talla(Integer id) {
		this.id = id;
	}

	public Talla(Integer id, String nombre, boolean estatus) {
		this.id = id;
		this.nombre = nombre;
		this.estatus = estatus;
	}

	@SequenceGenerator(name = "talla_seq", sequenceName="talla_seq", allocationSize=1)
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "talla_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Basic(optional = false)
	@Column(name = "nombre")
	private String nombre;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@Basic(optional = false)
	@Column(name = "estatus")
	private boolean estatus;

	public boolean isEstatus() {
		return estatus;
	}

	public void setEstatus(boolean estatus) {
		this.estatus = estatus;
	}

	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;

	public Date getModificacion() {
		return modificacion;
	}

	public void setModificacion(Date modificacion) {
		this.modificacion = modificacion;
	}

	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;

	public Usuario getCreaUid() {
		return creaUid;
	}

	public void setCreaUid(Usuario creaUid) {
		this.creaUid = creaUid;
	}

	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;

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
		if (!(object instanceof Talla))
			return false;
		Talla other = (Talla) object;
		// Equal when both ids are null or both are equal, the same rule as Stock.equals.
		return !((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id)));
	}

	@Override
	public String toString() {
		// Returns only the name, and null when nombre is unset, unlike the id-based form used by
		// Stock.
		return this.nombre;
	}
}
