/*
 * Maps cat_plan_financiamiento rows to a JPA entity for a financing plan. The entity holds a name,
 * an active flag, a term, a price list, audit timestamps and the users who created and changed it.
 * findAllActive gets an EntityManager from the shared transaction template and returns the active
 * plans sorted by name. Branches and client requests point back at a plan through their own
 * foreign keys, and this entity sees them as lazily loaded lists. equals and hashCode depend on
 * the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
 * Plan de financiamiento
 * nombre <p/> nombre del plan
 * plazo  <p/> plazo de la financiación
 */
@Entity
@Table(name = "cat_plan_financiamiento")
@XmlRootElement
@NamedQueries({
    // These named JPQL queries mostly filter by plain equality. findAllActive and findByNombre are
    // the two that behave differently.
    @NamedQuery(name = "CatPlanFinanciamiento.findAll", query = "SELECT c FROM CatPlanFinanciamiento c"),
        @NamedQuery(name = "CatPlanFinanciamiento.findAllActive", query = "SELECT p FROM CatPlanFinanciamiento p WHERE p.estatus = true ORDER BY p.nombre"),
        @NamedQuery(name = "CatPlanFinanciamiento.findByNombre", query = "SELECT c FROM CatPlanFinanciamiento c WHERE upper(c.nombre) like upper(:nombre)"),
    @NamedQuery(name = "CatPlanFinanciamiento.findByEstatus", query = "SELECT c FROM CatPlanFinanciamiento c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "CatPlanFinanciamiento.findByPlazo", query = "SELECT c FROM CatPlanFinanciamiento c WHERE c.plazo = :plazo"),
    @NamedQuery(name = "CatPlanFinanciamiento.findById", query = "SELECT c FROM CatPlanFinanciamiento c WHERE c.id = :id"),
    @NamedQuery(name = "CatPlanFinanciamiento.findByFecha", query = "SELECT c FROM CatPlanFinanciamiento c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CatPlanFinanciamiento.findByModificacion", query = "SELECT c FROM CatPlanFinanciamiento c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "CatPlanFinanciamiento.trById", query = "select * "
	+ " from cat_plan_financiamiento "
	+ "where id = ? ", resultSetMapping
	= "CatPlanFinanciamientoRS")})
public class CatPlanFinanciamiento implements Serializable {

	private static final long serialVersionUID = 1L;
	@Basic(optional = false)
	@Column(name = "nombre")
	private String nombre;
	// These are a primitive boolean and int, so a new instance starts inactive with a term of 0
	// until they are set.
	@Basic(optional = false)
	@Column(name = "estatus")
	private boolean estatus;
	@Basic(optional = false)
	@Column(name = "plazo")
	private int plazo;
	@SequenceGenerator(name="cat_plan_financiamiento_seq",sequenceName="cat_plan_financiamiento_seq", allocationSize=1)
    @Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator="cat_plan_financiamiento_seq")
	@Basic(optional = false)
	@Column(name = "id")
	private Integer id;
	@Column(name = "fecha")
	@Temporal(TemporalType.TIMESTAMP)
	private Date fecha;
	@Column(name = "modificacion")
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificacion;
	// The price list is declared non-optional. Two setters, setListaDePrecio and
	// setListaDePrecioId, both write this one field.
	@JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private ListaDePrecio listaDePrecioId;
	@JoinColumn(name = "crea_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario creaUid;
	@JoinColumn(name = "modifica_uid", referencedColumnName = "id")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario modificaUid;
	// These are two separate relationships from Sucursal. This list follows its
	// catPlanFinanciamientoApartadoId field, while sucursalList1 follows catPlanFinanciamientoId,
	// so one branch can point at different plans through each.
	@OneToMany(mappedBy = "catPlanFinanciamientoApartadoId", fetch = FetchType.LAZY)
	private List<Sucursal> sucursalList;

	@OneToMany(mappedBy = "catPlanFinanciamientoId", fetch = FetchType.LAZY)
	private List<Sucursal> sucursalList1;
	// Because of the REFRESH cascade, refreshing a plan from the database also refreshes the
	// client requests already loaded into this list.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "catPlanFinanciamientoId", fetch = FetchType.LAZY)
	private List<ClienteSolicitud> clienteSolicitudList;

    public static List<CatPlanFinanciamiento> findAllActive() throws DataAccessException{
        return TransactionRunner.defaultTemplate.execute(entityManager -> {
            Query qry = entityManager.createNamedQuery("CatPlanFinanciamiento.findAllActive", CatPlanFinanciamiento.class);
            // The EclipseLink read-only hint means the returned plans are not tracked for changes.
            // Edits made to them are not written back, so the plans must not be modified.
            qry.setHint("eclipselink.read-only", "True");
            return qry.getResultList();
        });
    }

	public CatPlanFinanciamiento() {
	}

	public CatPlanFinanciamiento(Integer id) {
		this.id = id;
	}

	public CatPlanFinanciamiento(Integer id, String nombre, boolean estatus, int plazo) {
		this.id = id;
		this.nombre = nombre;
		this.estatus = estatus;
		this.plazo = plazo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean getEstatus() {
		return estatus;
	}

	public void setEstatus(boolean estatus) {
		this.estatus = estatus;
	}

	public int getPlazo() {
		return plazo;
	}

	public void setPlazo(int plazo) {
		this.plazo = plazo;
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

	// The get and set pair drops the Id suffix that the field name carries. setListaDePrecioId,
	// further down, writes the same field.
	public ListaDePrecio getListaDePrecio() {
		return listaDePrecioId;
	}

	public void setListaDePrecio(ListaDePrecio listaDePrecioId) {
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

	// @XmlTransient on each back-reference list keeps these lazily loaded collections out of XML
	// output.
	@XmlTransient
	public List<Sucursal> getSucursalList() {
		return sucursalList;
	}

	public void setSucursalList(List<Sucursal> sucursalList) {
		this.sucursalList = sucursalList;
	}

	@XmlTransient
	public List<Sucursal> getSucursalList1() {
		return sucursalList1;
	}

	public void setSucursalList1(List<Sucursal> sucursalList1) {
		this.sucursalList1 = sucursalList1;
	}

	@XmlTransient
	public List<ClienteSolicitud> getClienteSolicitudList() {
		return clienteSolicitudList;
	}

	public void setClienteSolicitudList(List<ClienteSolicitud> clienteSolicitudList) {
		this.clienteSolicitudList = clienteSolicitudList;
	}

	@Override
	public int hashCode() {
		// Only the id counts. For example, id 12 gives 12 and an unsaved plan with no id gives 0,
		// in step with the id-only equals.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof CatPlanFinanciamiento)) {
			return false;
		}
		CatPlanFinanciamiento other = (CatPlanFinanciamiento) object;
		// Returns false when exactly one id is null, or when both are set and unequal. For
		// example, plans with ids 5 and 5 are equal even if their names differ.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows the plan name, which is null until set.
		return nombre;
	}

    // Has the same effect as setListaDePrecio, so the plan ends up with the same price list
    // whichever setter is called.
    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }
}
