/*
 * Maps the prestamo_empleado table as a JPA entity. Each row holds an importe, a cobrado flag and
 * an estatus string, with lazy links to Empleado, Sucursal, FormaDePago and the creating and
 * modifying Usuario, plus a lazy list of PagoPrestamoEmpleadoDet rows. Each static finder runs one
 * query through TransactionRunner.defaultTemplate: an EntityManagerCallback builds the query,
 * binds positional parameters in declared order and returns the result. getTotalPagado and
 * getSaldoPendiente derive a remaining amount from the detail list, so that list must be non-null
 * and loadable when they run. equals and hashCode depend on id alone.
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
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "prestamo_empleado")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PrestamoEmpleado.findAll", query = "SELECT p FROM PrestamoEmpleado p"),
    @NamedQuery(name = "PrestamoEmpleado.findByImporte", query = "SELECT p FROM PrestamoEmpleado p WHERE p.importe = :importe"),
    @NamedQuery(name = "PrestamoEmpleado.findByObservacion", query = "SELECT p FROM PrestamoEmpleado p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "PrestamoEmpleado.findByCobrado", query = "SELECT p FROM PrestamoEmpleado p WHERE p.cobrado = :cobrado"),
    @NamedQuery(name = "PrestamoEmpleado.findById", query = "SELECT p FROM PrestamoEmpleado p WHERE p.id = :id"),
    @NamedQuery(name = "PrestamoEmpleado.findByFecha", query = "SELECT p FROM PrestamoEmpleado p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PrestamoEmpleado.findByModificacion", query = "SELECT p FROM PrestamoEmpleado p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
	// Parameters are start date, end date and empleado id, in that order. Both bounds are cut to
	// midnight and the upper one is moved on a day, so whole days are covered: start on day 5 at
	// 10:00 and end on day 7 at 08:00 select fecha from day 5 at 00:00 up to, but not including,
	// day 8 at 00:00.
	@NamedNativeQuery(name = "PrestamoEmpleado.ntByEmpleadoPeriodo", query =   
			  "  select *   from prestamo_empleado  where estatus = '" + PrestamoEmpleado.STATUS_ACTIVE + "'"
			+ "    and fecha >= date_trunc('day', ?::timestamp) and fecha < date_trunc('day', ?::timestamp) + '1 day'"
			+ "    and empleado_id = ?  order by fecha", 
			resultClass=PrestamoEmpleado.class),  
	@NamedNativeQuery(name = "PrestamoEmpleado.ntBalanceByEmpleadoFecha", query =   
			  "  select round(sum(A.importe), 2)   from prestamo_empleado A  where estatus = '" + PrestamoEmpleado.STATUS_ACTIVE + "'"
			+ "    and A.fecha < date_trunc('day', ?::timestamp)"
			+ "    and A.empleado_id = ? "), 
	@NamedNativeQuery(name = "PrestamoEmpleado.ntAuthorizeBySucursal", query = " select *  from prestamo_empleado where estatus = '" + PrestamoEmpleado.STATUS_AUTHORIZE + "'"
			+ "   and sucursal_id = ? order by id ", resultClass=PrestamoEmpleado.class),
	@NamedNativeQuery(name = "PrestamoEmpleado.trById", query = "select *  from prestamo_empleado where id = ? ", resultSetMapping="PrestamoEmpleadoRS")
})
public class PrestamoEmpleado implements Serializable {
    private static final long serialVersionUID = 1L;

	// These are compile-time constants and are inlined into the native query strings above, so
	// changing a value changes both the estatus text and what those queries match.
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_CANCELED = "canceled";
	public static final String STATUS_AUTHORIZE = "authorize";

	// Non-optional; getSaldoPendiente subtracts the paid total from this value.
	@Column(name = "importe")
    @Basic(optional = false)
    private BigDecimal importe;
    @Column(name = "observacion")
    private String observacion;
    // A primitive, so it starts as false; findUncollected selects rows whose cobrado column is
    // false.
    @Column(name = "cobrado")
    @Basic(optional = false)
    private boolean cobrado;
	// Taken from prestamo_empleado_seq with allocationSize 1, so each new row draws exactly one
	// sequence value. Until the row is persisted, id is null.
	@SequenceGenerator(name="prestamo_empleado_seq", sequenceName="prestamo_empleado_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "prestamo_empleado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Lazy, with REFRESH as its only cascade, and owned by the prestamoEmpId side of
    // PagoPrestamoEmpleadoDet; getTotalPagado walks this list.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "prestamoEmpId", fetch = FetchType.LAZY)
    private List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList;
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
    // The native queries compare this column with STATUS_ACTIVE and STATUS_AUTHORIZE.
    @Column(name = "estatus")
    private String estatus;
    @JoinColumn(name = "forma_de_pago_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FormaDePago formaDePagoId;
    
    public PrestamoEmpleado() {
    }

    public PrestamoEmpleado(Integer id) {
        this.id = id;
    }

    public PrestamoEmpleado(Integer id, BigDecimal importe, boolean cobrado) {
        this.id = id;
        this.importe = importe;
        this.cobrado = cobrado;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public boolean isCobrado() {
        return cobrado;
    }

    public void setCobrado(boolean cobrado) {
        this.cobrado = cobrado;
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

    @XmlTransient
    public List<PagoPrestamoEmpleadoDet> getPagoPrestamoEmpDetList() {
        return pagoPrestamoEmpDetList;
    }

    public void setPagoPrestamoEmpDetList(List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList) {
        this.pagoPrestamoEmpDetList = pagoPrestamoEmpDetList;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // An instance with no id hashes to 0, and the hash changes once an id is assigned, so an
        // unsaved instance placed in a hash-based set or map will no longer be found there after
        // persisting.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PrestamoEmpleado)) {
            return false;
        }
        PrestamoEmpleado other = (PrestamoEmpleado) object;
        // Two instances that both have a null id compare as equal; otherwise equality follows id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PrestamoEmpleado[ id=" + id + " ]";
    }

    // Builds SQL filtering on cobrado = false alone when employee is null, or also on empleado_id
    // otherwise; results are ordered by fecha. The two null checks must stay in step so that the
    // number of ? placeholders matches the bound parameters.
    public static List<PrestamoEmpleado> findUncollected(Empleado employee) throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<PrestamoEmpleado>>() {

			@SuppressWarnings("unchecked")
			@Override
			public List<PrestamoEmpleado> doInEntityManager(EntityManager em) throws DataAccessException {
				String _sql = "  select *   from prestamo_empleado  where cobrado = false ";
				if(employee != null) {
					_sql += "   and empleado_id = ? ";
				}
				_sql += " order by fecha ";
				Query _q = em.createNativeQuery(_sql, PrestamoEmpleado.class);
				if(employee != null) {
					_q.setParameter(1, employee.getId());
				}
				return _q.getResultList();
			}});
    	
    }
    
    public BigDecimal getTotalPagado() {
    	// Starts from zero and adds each detail's importe, so an empty list gives zero. The
    	// result's scale is the largest scale among the added values.
    	BigDecimal tot = BigDecimal.ZERO;
    	for(PagoPrestamoEmpleadoDet pet : this.getPagoPrestamoEmpDetList()) {
    		tot = tot.add(pet.getImporte());
    	}
    	return tot;
    }
    
    public BigDecimal getSaldoPendiente() {
    	// Subtracts the paid total from importe and rounds half-up to 2 places: importe 100 with
    	// one detail of 33.335 gives 66.665, which becomes 66.67.
    	return this.getImporte().subtract(getTotalPagado()).setScale(2, RoundingMode.HALF_UP);
    }

    public static List<PrestamoEmpleado> findByEmpleadoPeriodo(Date date1, Date date2, Empleado empleado)
    		throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List<PrestamoEmpleado>>() {

			@SuppressWarnings("unchecked")
			@Override
			public List<PrestamoEmpleado> doInEntityManager(EntityManager em) throws DataAccessException {
				// The three positions take date1, date2 and the empleado id, matching the
				// placeholders in ntByEmpleadoPeriodo. empleado must be non-null, because getId is
				// called on it.
				Query _q = em.createNamedQuery("PrestamoEmpleado.ntByEmpleadoPeriodo", PrestamoEmpleado.class);
				_q.setParameter(1, date1);
				_q.setParameter(2, date2);
				_q.setParameter(3, empleado.getId());
				return _q.getResultList();
			}});
	}

    public static BigDecimal getBalanceByEmpleadoFecha(Date date, Empleado empleado) throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<BigDecimal>() {

			@Override
			public BigDecimal doInEntityManager(EntityManager em) throws DataAccessException {
				Query _q = em.createNamedQuery("PrestamoEmpleado.ntBalanceByEmpleadoFecha");
				_q.setParameter(1, date);
				_q.setParameter(2, empleado.getId());
				// An aggregate query always yields exactly one row, so getSingleResult returns
				// that row's single value, which can still be null.
				BigDecimal bal = (BigDecimal)_q.getSingleResult(); 
				if(bal == null) {
					bal = BigDecimal.ZERO;
				}
				return bal;
			}});
    	
    }

	public String getEstatus() {
		return estatus;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	public FormaDePago getFormaDePagoId() {
		return formaDePagoId;
	}

	public void setFormaDePagoId(FormaDePago formaDePagoId) {
		this.formaDePagoId = formaDePagoId;
	}

	// Elements are PrestamoEmpleado, because the named query declares that result class. sucursal
	// must be non-null.
	public static List findAuthorizedBySucursal(Sucursal sucursal) throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<List>() {

			@Override
			public List doInEntityManager(EntityManager em) throws DataAccessException {
				Query _q = em.createNamedQuery("PrestamoEmpleado.ntAuthorizeBySucursal");
				_q.setParameter(1, sucursal.getId());
				return _q.getResultList();
			}});
	}
    
    public static PrestamoEmpleado findById(Integer prestamoId) throws DataAccessException {
    	return TransactionRunner.defaultTemplate.execute(new EntityManagerCallback<PrestamoEmpleado>() {

			@Override
			public PrestamoEmpleado doInEntityManager(EntityManager em) throws DataAccessException {
				// em.find returns null when no row has this id.
				return em.find(PrestamoEmpleado.class, prestamoId);
			}});
    }
}
