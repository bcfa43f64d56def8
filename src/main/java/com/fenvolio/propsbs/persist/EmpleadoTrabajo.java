/*
 * Maps rows of empleado_trabajo to an entity, each row holding a description, an amount and an
 * en_nomina flag and belonging to an Empleado and a Sucursal, and looks rows up by employee and
 * day range. The overload without an EntityManager runs inside TransactionRunner.defaultTemplate
 * and passes the manager it receives to the overload that takes one. That overload binds the dates
 * and the employee id into a native query and returns the rows sorted by fecha. Code that already
 * holds an EntityManager can call the second overload directly to stay in its own unit of work.
 * Equality and hashing rest on id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The native queries are written for PostgreSQL: each bound date is cast to timestamp and
 * truncated to midnight, and between makes the window inclusive, so a start and end both on day D
 * match rows from D 00:00 through D+1 00:00. ntByEmpleadoPeriodo takes the two dates and then the
 * employee id, while ntActiveByEmpleadoPeriodo takes the employee id first. Both active queries
 * keep only rows with en_nomina false, and trById maps its rows through the EmpleadoTrabajoRS
 * result set mapping.
 */
@Entity
@Table(name = "empleado_trabajo")
@XmlRootElement
@NamedQueries({
    // The JPQL queries take named parameters, each an exact match on one field, while the native
    // queries below take positional ones.
    @NamedQuery(name = "EmpleadoTrabajo.findAll", query = "SELECT e FROM EmpleadoTrabajo e"),
    @NamedQuery(name = "EmpleadoTrabajo.findByDescripcion", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.descripcion = :descripcion"),
    @NamedQuery(name = "EmpleadoTrabajo.findByImporte", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.importe = :importe"),
    @NamedQuery(name = "EmpleadoTrabajo.findById", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.id = :id"),
    @NamedQuery(name = "EmpleadoTrabajo.findByFecha", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "EmpleadoTrabajo.findByModificacion", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.modificacion = :modificacion")})
@NamedNativeQueries({
	// Obtiene los trabajos de un empleado en un periodo
    @NamedNativeQuery(name = "EmpleadoTrabajo.ntByEmpleadoPeriodo",
            query = 
              "  select * " +
              "  from empleado_trabajo " +
              " where fecha between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day' " +
              "   and empleado_id = ? " +
              " order by fecha",
              resultClass = EmpleadoTrabajo.class),

    @NamedNativeQuery(name = "EmpleadoTrabajo.ntActiveByEmpleadoPeriodo",
	            query = 
	              "  select * " +
	              "  from empleado_trabajo " +
	              " where empleado_id = ? " +
	              "   and fecha between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day' " +
	              "   and en_nomina = false " +
	              " order by fecha",
	              resultClass = EmpleadoTrabajo.class),

    @NamedNativeQuery(name = "EmpleadoTrabajo.ntActiveByEmpleado",
                query =
                  "  select * " +
                  "  from empleado_trabajo " +
                  " where empleado_id = ? " +
                  "   and en_nomina = false " +
                  " order by fecha"
                  ,resultClass = EmpleadoTrabajo.class),
    
    @NamedNativeQuery(name = "EmpleadoTrabajo.trById", 
	  		query = "select * " + 
		                " from empleado_trabajo " + 
		                "where id = ? ",
		        resultSetMapping = "EmpleadoTrabajoRS")
})
public class EmpleadoTrabajo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Obtiene una lista de trabajos en un periodo
     * 
     * @param fechaInicio desde la fecha de inicio del periodo
     * @param fechaFin hasta la fecha del fin del periodo
     * @param empleado el empleado para el cual se necesita los trabajos
     * @return la lista de trabajos encontrados
     * @throws DataAccessException lanza si no se puede completar el query
     */
    public static List<EmpleadoTrabajo> findByEmpleadoPeriodo(LocalDate fechaInicio, LocalDate fechaFin, Empleado Empleado) 
        throws DataAccessException {
    	
        // The callback hands its EntityManager to the four-argument overload, so both overloads
        // run the same query and only the transaction handling differs.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> {
        	return findByEmpleadoPeriodo(fechaInicio, fechaFin, Empleado, man);
        });
    }
    
    /**
     * Obtiene una lista de trabajos en un periodo
     * 
     * @param fechaInicio desde la fecha de inicio del periodo
     * @param fechaFin hasta la fecha del fin del periodo
     * @param empleado el empleado para el cual se necesita los trabajos
     * @param man el entity manager
     * @return la lista de trabajos encontrados
     */
    public static List<EmpleadoTrabajo> findByEmpleadoPeriodo(LocalDate fechaInicio, LocalDate fechaFin, Empleado Empleado, EntityManager man) 
        {
		// Passing EmpleadoTrabajo.class yields a typed query, but it is held as a plain Query, so
		// getResultList returns an unchecked list that is returned as List<EmpleadoTrabajo>.
		Query query = man.createNamedQuery("EmpleadoTrabajo.ntByEmpleadoPeriodo", EmpleadoTrabajo.class);
		// The SQL casts these LocalDate values to timestamp and truncates them to the start of the
		// day, so the bounds always fall on midnight.
		query.setParameter(1, fechaInicio);
		query.setParameter(2, fechaFin);
		// Empleado must not be null, because getId is called on it before the query runs. An
		// employee with no rows in the range yields an empty list.
		query.setParameter(3, Empleado.getId());
		return query.getResultList();
    }
    
    // descripcion, importe and enNomina are non-optional columns, and the four-argument
    // constructor sets all three along with id.
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    
    // Being a primitive boolean, a new instance starts as false and so matches the en_nomina =
    // false filters until it is set to true.
    @Basic(optional = false)
    @Column(name = "en_nomina")
    private boolean enNomina;

    // An allocationSize of 1 makes each insert draw a fresh value from empleado_trabajo_seq
    // instead of reserving a block of ids.
    @SequenceGenerator(name="empleado_trabajo_seq", sequenceName = "empleado_trabajo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "empleado_trabajo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date modificacion;
    // The employee and branch links are both required (optional = false) and are loaded lazily.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // This is the inverse side of the relation owned by the empleadoTrabajoId field of
    // NominaDetEmpleadoTrabajo. Only refresh cascades, so persisting or removing this entity does
    // not persist or remove its detail rows, and changes made to this list alone are not written.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "empleadoTrabajoId", fetch = FetchType.LAZY)
    private List<NominaDetEmpleadoTrabajo> nominaEmpleadoTrabajoList;

    public EmpleadoTrabajo() {
    }

    public EmpleadoTrabajo(Integer id) {
        this.id = id;
    }

    public EmpleadoTrabajo(Integer id, String descripcion, BigDecimal importe, boolean enNomina) {
        this.id = id;
        this.descripcion = descripcion;
        this.importe = importe;
        this.enNomina = enNomina;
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

    public boolean getEnNomina() {
		return enNomina;
	}

	public void setEnNomina(boolean enNomina) {
		this.enNomina = enNomina;
	}

	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public java.util.Date getFecha() {
        return fecha;
    }

    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }

    public java.util.Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(java.util.Date modificacion) {
        this.modificacion = modificacion;
    }

    public Empleado getEmpleadoId() {
        return empleadoId;
    }

    public void setEmpleadoId(Empleado empleadoId) {
        this.empleadoId = empleadoId;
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

    // XmlTransient keeps the lazily loaded detail list out of this entity's XML binding.
    @XmlTransient
    public List<NominaDetEmpleadoTrabajo> getNominaEmpleadoTrabajoList() {
        return nominaEmpleadoTrabajoList;
    }

    public void setNominaEmpleadoTrabajoList(List<NominaDetEmpleadoTrabajo> nominaEmpleadoTrabajoList) {
        this.nominaEmpleadoTrabajoList = nominaEmpleadoTrabajoList;
    }

    @Override
    public int hashCode() {
        // The hash is the hash of id, or 0 while id is null, so it changes once the sequence
        // assigns an id on persist.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EmpleadoTrabajo)) {
            return false;
        }
        EmpleadoTrabajo other = (EmpleadoTrabajo) object;
        // Ids are compared by value. When both ids are null, neither branch fires and the method
        // returns true, so two unsaved instances count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id is printed, so calling toString does not touch the lazy associations.
        return "com.fenvolio.propsbs.persist.EmpleadoTrabajo[ id=" + id + " ]";
    }
    
}
