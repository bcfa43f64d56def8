/*
 * Maps cat_reg_impuesto rows to a JPA entity for a tax regime. The entity holds the regime's SAT
 * key, a description, audit timestamps and users, and the lazily loaded Rfcs rows that reference
 * it. findAll and findByRegimen each get an EntityManager from the shared transaction template and
 * run a named query inside it. equals and hashCode depend on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Regimen de impuesto
 */
@Entity
@Table(name = "cat_reg_impuesto")
@XmlRootElement
@NamedQueries({
    // The static findByRegimen at the bottom uses this query name. It matches the key exactly, so
    // leading zeros and spaces must match as well.
    @NamedQuery(name = "CatRegImpuesto.findByRegimen", query = "SELECT c FROM CatRegImpuesto c WHERE c.regimen = :regimen"),
    @NamedQuery(name = "CatRegImpuesto.findAll", query = "SELECT c FROM CatRegImpuesto c"),
    @NamedQuery(name = "CatRegImpuesto.findByRegimen", query = "SELECT c FROM CatRegImpuesto c WHERE c.regimen = :regimen"),
    @NamedQuery(name = "CatRegImpuesto.findByDescripcion", query = "SELECT c FROM CatRegImpuesto c WHERE c.descripcion = :descripcion"),
    @NamedQuery(name = "CatRegImpuesto.findById", query = "SELECT c FROM CatRegImpuesto c WHERE c.id = :id"),
    @NamedQuery(name = "CatRegImpuesto.findByFecha", query = "SELECT c FROM CatRegImpuesto c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CatRegImpuesto.findByModificacion", query = "SELECT c FROM CatRegImpuesto c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "CatRegImpuesto.trById", query = "select * "
	+ " from cat_reg_impuesto "
	+ "where id = ? ", resultSetMapping
	= "CatRegImpuestoRS")})
public class CatRegImpuesto implements Serializable {

	// The regime key is kept as a String in the same form as the regimen column, so it is compared
	// with getRegimen() through equals rather than by number.
	public static final String REGIME_RESICO = "626";
	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@Column(name = "regimen")
	private String regimen;
	@Basic(optional = false)
	@Column(name = "descripcion")
	private String descripcion;
	// The persistence provider assigns the identifier on persist, so it stays null on new
	// instances unless a constructor sets it.
	@SequenceGenerator(name="cat_reg_impuesto_seq",sequenceName="cat_reg_impuesto_seq", allocationSize=1)
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator="cat_reg_impuesto_seq")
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
	// Inverse side of Rfcs.catRegImpuestoId. The link is stored on the Rfcs side and the list is
	// loaded on first access.
	@OneToMany(mappedBy = "catRegImpuestoId", fetch = FetchType.LAZY)
	private List<Rfcs> rfcsList;

    public static List findAll() throws DataAccessException {
        // Returns every regime as a raw List. The query has no ORDER BY, so the order is whatever
        // the database returns, and callers cast the elements to CatRegImpuesto.
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            Query qry = entityManager.createNamedQuery("CatRegImpuesto.findAll");
            return qry.getResultList();
        });
    }

	public CatRegImpuesto() {
	}

	public CatRegImpuesto(Integer id) {
		this.id = id;
	}

	public CatRegImpuesto(Integer id, String regimen, String descripcion) {
		this.id = id;
		this.regimen = regimen;
		this.descripcion = descripcion;
	}

	public String getRegimen() {
		return regimen;
	}

	public void setRegimen(String regimen) {
		this.regimen = regimen;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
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

	// @XmlTransient keeps the Rfcs collection out of XML output, so marshalling a regime does not
	// load it.
	@XmlTransient
	public List<Rfcs> getRfcsList() {
		return rfcsList;
	}

	public void setRfcsList(List<Rfcs> rfcsList) {
		this.rfcsList = rfcsList;
	}

	@Override
	public int hashCode() {
		// Only the id counts. For example, id 4 gives 4 and a regime with no id gives 0, matching
		// the id-only equals.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CatRegImpuesto)) {
			return false;
		}
		CatRegImpuesto other = (CatRegImpuesto) object;
		// Returns false when exactly one id is null, or when both are set and differ. Two regimes
		// with the same id are equal whatever their regimen or description.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Joins key and description with a space. For example, regimen "601" and descripcion "X"
		// give "601 X", and unset fields print as null.
		return regimen + " " + descripcion;
	}

    /** The tax regime with that SAT key (e.g. "601"), or null when there is none. */
    public static CatRegImpuesto findByRegimen(String regimen) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            List<CatRegImpuesto> list = entityManager.createNamedQuery("CatRegImpuesto.findByRegimen")
                    .setParameter("regimen", regimen).getResultList();
            // When several rows share the key, the first row the database returns is used, and the
            // query has no ordering to fix which one that is.
            return list.isEmpty() ? null : list.get(0);
        });
    }
}
