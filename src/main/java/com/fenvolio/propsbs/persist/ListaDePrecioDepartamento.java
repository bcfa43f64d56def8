/*
 * Maps lista_de_precio_departamento, where each row links one ListaDePrecio to one Departamento
 * with its own incremento, incrementoDos and descuento values plus audit dates and users. The
 * single finder, findByListaAndDepartamento, opens a transaction through
 * TransactionRunner.defaultTemplate and runs a native query on the two foreign-key columns,
 * returning the matching row or null. Hashing and equality rest only on the generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Entity
@Table(name = "lista_de_precio_departamento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ListaDePrecioDepartamento.findAll", query = "SELECT l FROM ListaDePrecioDepartamento l"),
    @NamedQuery(name = "ListaDePrecioDepartamento.findByDescuento", query = "SELECT l FROM ListaDePrecioDepartamento l WHERE l.descuento = :descuento"),
    @NamedQuery(name = "ListaDePrecioDepartamento.findById", query = "SELECT l FROM ListaDePrecioDepartamento l WHERE l.id = :id"),
    @NamedQuery(name = "ListaDePrecioDepartamento.findByFecha", query = "SELECT l FROM ListaDePrecioDepartamento l WHERE l.fecha = :fecha"),
    @NamedQuery(name = "ListaDePrecioDepartamento.findByModificacion", query = "SELECT l FROM ListaDePrecioDepartamento l WHERE l.modificacion = :modificacion")})
@NamedNativeQueries({
	// Rows map straight onto this class through resultClass, so every column of the table must
	// line up with the entity's mappings.
	@NamedNativeQuery(name="ListaDePrecioDepartamento.ntListaPrecioDepartamento",  
			  query="  select * " 
			        + "  from lista_de_precio_departamento "
			        + " where lista_de_precio_id = ? " 
			        + "   and departamento_id = ? ",
			        resultClass = ListaDePrecioDepartamento.class)
})

public class ListaDePrecioDepartamento implements Serializable {
	private static final long serialVersionUID = 1L;
	// The three decimal columns are nullable and read as null when empty, so arithmetic on them
	// needs a null check first.
	@Column(name = "incremento")
	private BigDecimal incremento;
	@Column(name = "incremento_dos")
	private BigDecimal incrementoDos;
	@Column(name = "descuento")
	private BigDecimal descuento;
	
	// Assigned from lista_de_precio_departamento_seq on persist, one sequence value per new row
	// because allocationSize is 1.
	@Basic(optional = false)
	@Id
	@Column(name = "id")
	@SequenceGenerator(name="lista_de_precio_departamento_seq", sequenceName="lista_de_precio_departamento_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "lista_de_precio_departamento_seq")
	private Integer id;
	@Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
            
    @Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// ManyToOne without a fetch type uses the JPA default, eager, so loading a row also loads its
	// Departamento and ListaDePrecio; the two user links below behave the same way.
	@JoinColumn(name = "departamento_id", referencedColumnName = "id")
	@ManyToOne
	private Departamento departamentoId;
	@JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
	@ManyToOne
	private ListaDePrecio listaDePrecioId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne
	private Usuario modificaUid;

	// Both arguments must be non-null, because their getId values are read inside the callback. An
	// empty result gives null, and getSingleResult executes the query a second time, throwing
	// NonUniqueResultException if the pair matches more than one row.
	public static ListaDePrecioDepartamento findByListaAndDepartamento(final ListaDePrecio lista, final Departamento departamento ) throws DataAccessException {
		
		return (ListaDePrecioDepartamento) TransactionRunner.defaultTemplate.execute( new EntityManagerCallback() {
			public Object doInEntityManager(EntityManager em) {
				Query qr = em.createNamedQuery("ListaDePrecioDepartamento.ntListaPrecioDepartamento");
				// Order matters: parameter 1 is compared to lista_de_precio_id and parameter 2 to
				// departamento_id, so swapping the two calls would look up the wrong pair.
				qr.setParameter(1, lista.getId());
				qr.setParameter(2, departamento.getId());
				if (!qr.getResultList().isEmpty())
					return (ListaDePrecioDepartamento)qr.getSingleResult();
				else 
					return null;
			}
		});
		
	}
	
	public ListaDePrecioDepartamento() {
	}

	public ListaDePrecioDepartamento(Integer id) {
		this.id = id;
	}

	public BigDecimal getIncremento() {
		return incremento;
	}

	public void setIncremento(BigDecimal incremento) {
		this.incremento = incremento;
	}

	public BigDecimal getIncrementoDos() {
		return incrementoDos;
	}

	public void setIncrementoDos(BigDecimal incrementoDos) {
		this.incrementoDos = incrementoDos;
	}

	public BigDecimal getDescuento() {
		return descuento;
	}

	public void setDescuento(BigDecimal descuento) {
		this.descuento = descuento;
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

	public Departamento getDepartamentoId() {
		return departamentoId;
	}

	public void setDepartamentoId(Departamento departamentoId) {
		this.departamentoId = departamentoId;
	}

	public ListaDePrecio getListaDePrecioId() {
		return listaDePrecioId;
	}

	public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
		this.listaDePrecioId = listaDePrecioId;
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
		if (!(object instanceof ListaDePrecioDepartamento)) {
			return false;
		}
		ListaDePrecioDepartamento other = (ListaDePrecioDepartamento) object;
		// Equal when both ids are null or both ids are equal; the list, department and amounts are
		// not compared.
		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Produces text such as "com.fenvolio.propsbs.persist.ListaDePrecioDepartamento[ id=7 ]",
		// with "null" in place of an id not yet assigned.
		return "com.fenvolio.propsbs.persist.ListaDePrecioDepartamento[ id="
				+ id + " ]";
	}
}
