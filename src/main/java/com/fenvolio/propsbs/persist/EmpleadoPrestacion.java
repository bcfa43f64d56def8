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
import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity for one benefit record of an employee. A vacation row stores its day counts, amounts and
 * date range; other kinds use the tipo and estatus strings below. Every lookup that selects a
 * current or last record filters on those strings and orders by fecha, so fecha decides which
 * record is the latest.
 */
@Entity
@Table(name = "empleado_prestacion")
@XmlRootElement

@NamedQueries(
    value = {
        @NamedQuery(name = "EmpleadoPrestacion.findAll", query = "SELECT p FROM EmpleadoPrestacion p"),
        @NamedQuery(name = "EmpleadoPrestacion.findByImporte", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.importe = :importe"),
        @NamedQuery(name = "EmpleadoPrestacion.findByTipo", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.tipo = :tipo"),
        @NamedQuery(name = "EmpleadoPrestacion.findByEstatus", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.estatus = :estatus"),
        @NamedQuery(name = "EmpleadoPrestacion.findById", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.id = :id"),
        @NamedQuery(name = "EmpleadoPrestacion.findByFecha", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.fecha = :fecha"),
        @NamedQuery(name = "EmpleadoPrestacion.findByModificacion", query = "SELECT p FROM EmpleadoPrestacion p WHERE p.modificacion = :modificacion")
    }
)

@NamedNativeQueries(
    value = {
        // Obtiene el último registro de una prestación de un empleado
        // Lista de parámetros
        //	1 tipo de la prestación
        //  2 la id del empleado al que le pertenece
        //
        @NamedNativeQuery(name = "EmpleadoPrestacion.ntLastByTipoEmpleado",
        		 query = 
                         "  select * " +
                         "  from empleado_prestacion " +
                         " where estatus = 'active' " +
                         "  and tipo = ? " +
                         "   and empleado_id = ? " +
                		 "order by fecha desc limit 1 ",
                 resultClass = EmpleadoPrestacion.class),
        
        // Obtiene la última vacación activa de un empleado
        // Lista de parámetros
        //  1 la id del empleado al que le pertenece
        //
        @NamedNativeQuery(name = "EmpleadoPrestacion.ntCurrentVacationByEmpleado",
        		 query = 
                         "  select * " +
                         "  from empleado_prestacion " +
                         " where estatus = 'active' " +
                         "  and tipo = 'vacation' " +
                         "   and empleado_id = ? " +
                		 "order by fecha desc limit 1 ",
                 resultClass = EmpleadoPrestacion.class),
        
        // Obtiene la última vacación finalizada de un empleado
        // Lista de parámetros
        //  1 la id del empleado al que le pertenece
        //
        @NamedNativeQuery(name = "EmpleadoPrestacion.ntLastVacationByEmpleado",
        		 query = 
                         "  select * " +
                         "  from empleado_prestacion " +
                         " where estatus = 'finalized' " +
                         "  and tipo = 'vacation' " +
                         "   and empleado_id = ? " +
                		 "order by fecha desc limit 1 ",
                 resultClass = EmpleadoPrestacion.class),

        // Total de días tomados entre fechas para un empleado
        //  Lista de parámetros
        //  1	fecha de inicio
        //	2	fecha del fin del periodo
        //  3	empleado identificador del empleado
        //
        @NamedNativeQuery(name = "EmpleadoPrestacion.ntTakenDaysByStartEndEmpleado",
                        query = 
                          "  select sum(dias_tomados) " +
                          "  from empleado_prestacion " +
                          " where estatus = 'active' " +
                          "   and tipo = 'vacation' " +
                          "   and fecha_inicio >= ? " +
                          "   and fecha_fin <= ? " +
                          "   and empleado_id = ? "
                        ),
        
		// Obtiene una lista de vacaciones de un empleado que se encuentra entre fechas
		// Lista de parámetros
		//  1	fecha de inicio
		//	2	fecha del fin del periodo
	    //	3   la id del empleado al que le pertenece
	    //
	    @NamedNativeQuery(name = "EmpleadoPrestacion.ntCurrentVacationByInicioFinEmpleado",
	            query = 
	              "  select * " +
	              "  from empleado_prestacion " +
	              " where estatus = 'active' " +
	              "   and tipo = 'vacation' " +
	              "   and fecha_inicio >= ? " +
	              "   and fecha_fin <= ? " +
	              "   and empleado_id = ? "
	              ,
	    		resultClass = EmpleadoPrestacion.class),
        
        // Obtiene una lista de prestaciones en un periodo
        // Lista de parámetros
        //  1   desde la fecha de inicio del periodo
        //	2	hasta la fecha del fin del periodo
        //	
		@NamedNativeQuery(name = "EmpleadoPrestacion.ntByPeriodo",
                query = 
                  "  select * " +
                  "  from empleado_prestacion " +
                  " where fecha between ? and ? " +
                  " order by fecha",
                  resultClass = EmpleadoPrestacion.class),

        // Obtiene una lista de Prestaciones en un periodo para un empleado específico
        // Lista de parámetros
        //  1   desde la fecha de inicio del periodo
        //	2	hasta la fecha del fin del periodo
        //  3   el empleado para el cual se necesita la lista de prestaciones
        //
		@NamedNativeQuery(name = "EmpleadoPrestacion.ntByPeriodoEmpleado",
                query = 
                  "  select * " +
                  "  from empleado_prestacion " +
                  " where fecha between ? and ? " +
                  "   and empleado_id = ? " +
                  " order by fecha",
                  resultClass = EmpleadoPrestacion.class),
	})
public class EmpleadoPrestacion implements Serializable {

    // The tipo and estatus constants must match the literals written into the native queries
    // ('vacation', 'active', 'finalized'). Changing one here without changing the query text makes
    // those lookups silently return nothing.
    public static final String TYPE_CHRISTMAS_BONUS = "christmas bonus";
    public static final String TYPE_VACATION = "vacation";
    public static final String STATUS_FINALIZED = "finalized";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";

    // Bumping this value breaks reading serialized instances written with the previous value.
    private static final long serialVersionUID = 1L;
    // Days counted against the vacation. ntTakenDaysByStartEndEmpleado adds this column across
    // active vacations, and a null here adds nothing to the total.
    @Column(name = "dias_tomados")
    private Integer diasTomados;
    @Column(name = "dias_de_vacacion")
    private Integer diasDeVacaciones;
    @Column(name = "dias_de_descanso")
    private Integer diasDeDescanso;
    @Column(name = "vacaciones")
    private BigDecimal vacaciones;
    @Column(name = "descanso")
    private BigDecimal descanso;
    @Column(name = "prima_vacacional")
    private BigDecimal primaVacacional;
    
    @Column(name = "salario_dia")
    private BigDecimal salarioDia;
    @Column(name = "anos_cumplidos")
    private Integer anosCumplidos;
    @Column(name = "fecha_entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date fechaEntrada;
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date fechaInicio;
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date fechaFin;
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "estatus")
    private String estatus;
    
    // With allocationSize 1, each insert takes the next value straight from the database sequence.
    // That keeps ids aligned with the sequence's own step, and rows inserted outside JPA do not
    // collide with them.
    @SequenceGenerator(name="empleado_prestacion_seq", sequenceName = "empleado_prestacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "empleado_prestacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date modificacion;
    // Lazy, so reading this outside the transaction that loaded the entity may fail. The static
    // finders close their transaction before returning.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /**
     * Obtiene el último registro de una prestación de un empleado
     * 
     * @param tipo tipo de la prestación
     * @param empleado el empleado al que le pertenece
     * @return EmpleadoPrestacion encontrada o null si no existe
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static EmpleadoPrestacion findLastByTipo(String tipo, Empleado empleado) throws DataAccessException {
    	// Runs in its own transaction through the default template. The record returned is
    	// detached from it, so lazy references should be touched before it leaves or not at all.
    	return (EmpleadoPrestacion) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> {
    		
    		Query query = man.createNamedQuery("EmpleadoPrestacion.ntLastByTipoEmpleado");
    		// These are positional parameters and must follow the order of the ? marks in the
    		// query: first tipo, then employee id.
    		query.setParameter(1, tipo);
	    	// A null empleado throws a NullPointerException here, before any query runs.
	    	query.setParameter(2, empleado.getId());
	    	
	    	// getSingleResult throws NoResultException when there are no rows, so emptiness is
	    	// checked first to return null instead. This runs the query twice. "limit 1" in the
	    	// SQL guarantees the second call never sees more than one row.
	    	if (!query.getResultList().isEmpty())
	    		return (EmpleadoPrestacion) query.getSingleResult();
	    	else
	    		return null;    		
    	});
    }
    
    /**
     * Total de días tomados entre fechas para un empleado
     * 
     * @param fechaInicio fecha de inicio
     * @param fechaFin fecha del fin del periodo
     * @param empleado empleado identificador del empleado
     * @return Integer con el total de días tomados (0 si no encuentra algún registro)
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static Integer takenDaysBetween(java.util.Date fechaInicio, java.util.Date fechaFin, Empleado empleado)  throws DataAccessException {
    	// Convenience overload that opens its own transaction. Use the EntityManager overload to
    	// join a transaction already in progress.
    	return (Integer) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> takenDaysBetween(fechaInicio, fechaFin, empleado, man));
    }
    
    /**
     * Total de días tomados entre fechas para un empleado
     * 
     * @param fechaInicio fecha de inicio
     * @param fechaFin fecha del fin del periodo
     * @param empleado empleado identificador del empleado
     * @param man entity manager
     * @return Integer con el total de días tomados (0 si no encuentra algún registro)
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static Integer takenDaysBetween(java.util.Date fechaInicio, java.util.Date fechaFin, Empleado empleado, EntityManager man)  throws DataAccessException {
    	// Only active vacations whose whole range lies inside the window count. A vacation that
    	// starts before fechaInicio or ends after fechaFin is left out entirely, not counted in
    	// part.
    	Query query = man.createNamedQuery("EmpleadoPrestacion.ntTakenDaysByStartEndEmpleado");
    	query.setParameter(1, fechaInicio);
    	query.setParameter(2, fechaFin);
    	query.setParameter(3, empleado.getId());

    	// SQL sum yields null when no rows match, hence the fallback to 0. The cast expects the
    	// driver to return the sum as a Long.
    	Long result = (Long) query.getSingleResult();
    	if (result == null) result = 0L;
    	// A Long outside the int range would wrap around here. Totals of day counts are expected
    	// to stay well below that.
    	return result.intValue();
    }
    
    /**
     * Obtiene la última vacación activa de un empleado
     * 
     * @param empleado el empleado al que le pertenece
     * @return EmpleadoPrestacion encontrada o null si no existe
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static EmpleadoPrestacion findCurrentVacation(Empleado empleado) throws DataAccessException {
    	// Picks the active vacation with the newest fecha. If several are active, only that one is
    	// returned.
    	return (EmpleadoPrestacion) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> {
    		
    		Query query = man.createNamedQuery("EmpleadoPrestacion.ntCurrentVacationByEmpleado");
	    	query.setParameter(1, empleado.getId());
	    	
	    	// Checking emptiness first avoids NoResultException from getSingleResult. "limit 1"
	    	// keeps the second call to exactly one row.
	    	if (!query.getResultList().isEmpty())
	    		return (EmpleadoPrestacion) query.getSingleResult();
	    	else
	    		return null;
    	});
    }
    
    /**
     * Obtiene la última vacación finalizada de un empleado
     * 
     * @param empleado el empleado al que le pertenece
     * @return EmpleadoPrestacion encontrada o null si no existe
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static EmpleadoPrestacion findLastVacation(Empleado empleado)  throws DataAccessException {
    	// Same shape as findCurrentVacation, but over finalized vacations. The newest by fecha
    	// wins.
    	return (EmpleadoPrestacion) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> {
    		
    		Query query = man.createNamedQuery("EmpleadoPrestacion.ntLastVacationByEmpleado");
	    	query.setParameter(1, empleado.getId());
	    	
	    	if (!query.getResultList().isEmpty())
	    		return (EmpleadoPrestacion) query.getSingleResult();
	    	else
	    		return null;
    	});
    }
    
    /**
     * 
     * Obtiene una lista de vacaciones de un empleado que se encuentra entre fechas
     * 
     * @param fechaInicio la fecha de inicio
     * @param fechaFin fecha del fin del lapso de tiempo a buscar
     * @param empleado El empleado al que le pertence
     * @param man entity manager
     * @return La lista  de vacaiciones encontradas
     * @throws DataAccessException lanza si no puede completar el query
     */
    public static List<EmpleadoPrestacion> findCurrentVacationsBetween(java.util.Date fechaInicio, java.util.Date fechaFin, Empleado empleado, EntityManager man) 
    	throws DataAccessException {
    	
        // Does not open its own transaction, so the caller owns man and its lifetime. Only
        // vacations fully inside [fechaInicio, fechaFin] are returned, with no ordering
        // guaranteed.
        Query query = man.createNamedQuery("EmpleadoPrestacion.ntCurrentVacationByInicioFinEmpleado");
        query.setParameter(1, fechaInicio);
        query.setParameter(2, fechaFin);
        query.setParameter(3, empleado.getId());
	    	
        // Unchecked cast. The named query declares resultClass EmpleadoPrestacion, so every
        // element is an entity.
        return (List<EmpleadoPrestacion>) query.getResultList();
    }
    
   /**
    * Obtiene una lista de prestaciones en un periodo
    * 
    * @param fechaInicio desde la fecha de inicio del periodo
    * @param fechaFin hasta la fecha del fin del periodo
    * @param empleado el empleado para el cual se necesita las prestaciones
    *        si el empleado es null se obtendrán todas las prestaciones
    * @return la lista de prestaciones encontradas
    * @throws DataAccessException lanza si no se puede completar el query
    */
    public static List<EmpleadoPrestacion> findByPeriodo(java.util.Date fechaInicio, java.util.Date fechaFin, Empleado empleado) 
        throws DataAccessException {
        // A null empleado selects the query without an employee filter, so it returns every
        // employee's records in the period.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) man -> {
        	
        	if (empleado == null) {
        		// Both bounds of "between" are inclusive, and fecha is a timestamp. A fechaFin at
        		// midnight excludes records later on that same day.
        		Query query = man.createNamedQuery("EmpleadoPrestacion.ntByPeriodo", EmpleadoPrestacion.class);
                query.setParameter(1, fechaInicio);
                query.setParameter(2, fechaFin);
                return query.getResultList();
        	} else {        		
        		Query query = man.createNamedQuery("EmpleadoPrestacion.ntByPeriodoEmpleado", EmpleadoPrestacion.class);
                query.setParameter(1, fechaInicio);
                query.setParameter(2, fechaFin);
                // Parameter order here is start, end, employee, which matches the ? order in
                // ntByPeriodoEmpleado.
                query.setParameter(3, empleado.getId());
                return query.getResultList();
        	}
        });
    }

    public EmpleadoPrestacion() {
    }

    // Sets only the id. Useful as a reference or lookup key; it does not load any data.
    public EmpleadoPrestacion(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // Hashes only id, so the hash changes when a new entity gets its id on persist. Do not keep
    // unsaved instances in hash-based collections across the save.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EmpleadoPrestacion)) {
            return false;
        }
        EmpleadoPrestacion other = (EmpleadoPrestacion) object;
        // Equality is by id alone. Two instances that both have a null id compare equal, and so do
        // instances with different contents but the same id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.EmpleadoPrestacion[ id=" + id + " ]";
    }

	public java.util.Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(java.util.Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public java.util.Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(java.util.Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	public BigDecimal getSalarioDia() {
		return salarioDia;
	}

	public void setSalarioDia(BigDecimal salarioDia) {
		this.salarioDia = salarioDia;
	}

	public Integer getAnosCumplidos() {
		return anosCumplidos;
	}

	public void setAnosCumplidos(Integer anosCumplidos) {
		this.anosCumplidos = anosCumplidos;
	}

	public java.util.Date getFechaEntrada() {
		return fechaEntrada;
	}

	public void setFechaEntrada(java.util.Date fechaEntrada) {
		this.fechaEntrada = fechaEntrada;
	}

	public Integer getDiasDeVacaciones() {
		return diasDeVacaciones;
	}

	public void setDiasDeVacaciones(Integer diasDeVacaciones) {
		this.diasDeVacaciones = diasDeVacaciones;
	}

	public Integer getDiasDeDescanso() {
		return diasDeDescanso;
	}

	public void setDiasDeDescanso(Integer diasDeDescanso) {
		this.diasDeDescanso = diasDeDescanso;
	}

	public BigDecimal getVacaciones() {
		return vacaciones;
	}

	public void setVacaciones(BigDecimal vacaciones) {
		this.vacaciones = vacaciones;
	}

	public BigDecimal getDescanso() {
		return descanso;
	}

	public void setDescanso(BigDecimal descanso) {
		this.descanso = descanso;
	}

	public BigDecimal getPrimaVacacional() {
		return primaVacacional;
	}

	public void setPrimaVacacional(BigDecimal primaVacacional) {
		this.primaVacacional = primaVacacional;
	}

	public Integer getDiasTomados() {
		return diasTomados;
	}

	public void setDiasTomados(Integer diasTomados) {
		this.diasTomados = diasTomados;
	}

}
