/*
 * Maps table turno, a work shift with required entry and exit times, an optional second entry and
 * exit pair, a tolerance in minutes and an active flag, and supplies it to payroll code through
 * the ShiftInfo interface. The ShiftInfo getters return the stored times as they are, except the
 * two entry limits, which add tolerancia minutes to the entry times. findAll loads every shift
 * inside a transaction run by TransactionRunner.defaultTemplate. Asistencia and Empleado rows
 * point at a shift and are reachable as lazily loaded lists; identity rests on id, and the display
 * text is nombre.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payroll2.ShiftInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "turno")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Turno.findAll", query = "SELECT t FROM Turno t"),
    @NamedQuery(name = "Turno.findById", query = "SELECT t FROM Turno t WHERE t.id = :id"),
    @NamedQuery(name = "Turno.findByNombre", query = "SELECT t FROM Turno t WHERE upper(t.nombre) like upper(:nombre)"),
    @NamedQuery(name = "Turno.findByHoraEntrada", query = "SELECT t FROM Turno t WHERE t.horaEntrada = :horaEntrada"),
    @NamedQuery(name = "Turno.findByHoraSalida", query = "SELECT t FROM Turno t WHERE t.horaSalida = :horaSalida"),
    @NamedQuery(name = "Turno.findByEstatus", query = "SELECT t FROM Turno t WHERE t.estatus = :estatus"),
    @NamedQuery(name = "Turno.findByHoraEntrada2", query = "SELECT t FROM Turno t WHERE t.horaEntrada2 = :horaEntrada2"),
    @NamedQuery(name = "Turno.findByHoraSalida2", query = "SELECT t FROM Turno t WHERE t.horaSalida2 = :horaSalida2"),
    @NamedQuery(name = "Turno.findByTolerancia", query = "SELECT t FROM Turno t WHERE t.tolerancia = :tolerancia"),
    @NamedQuery(name = "Turno.findByFecha", query = "SELECT t FROM Turno t WHERE t.fecha = :fecha"),
    @NamedQuery(name = "Turno.findByModificacion", query = "SELECT t FROM Turno t WHERE t.modificacion = :modificacion")})
@NamedNativeQueries({
	@NamedNativeQuery(name = "Turno.trById",
		query = "select *  from turno where id = ? ",
		resultSetMapping = "TurnoRS")
	})
public class Turno implements ShiftInfo,Serializable {
    private static final long serialVersionUID = 1L;
    @SequenceGenerator(name = "turno_seq", sequenceName = "turno_seq",allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "turno_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    // TemporalType.TIME keeps only the time of day, so the date part of these Date values carries
    // no meaning.
    @Basic(optional = false)
    @Column(name = "hora_entrada")
    @Temporal(TemporalType.TIME)
    private Date horaEntrada;
    @Basic(optional = false)
    @Column(name = "hora_salida")
    @Temporal(TemporalType.TIME)
    private Date horaSalida;
    @Basic(optional = false)
    @Column(name = "estatus")
    private boolean estatus;
    // The second pair has no optional=false and may be null.
    @Column(name = "hora_entrada2")
    @Temporal(TemporalType.TIME)
    private Date horaEntrada2;
    @Column(name = "hora_salida2")
    @Temporal(TemporalType.TIME)
    private Date horaSalida2;
    // Counted in minutes, as getEntryLimit adds it with Calendar.MINUTE; may be null.
    @Column(name = "tolerancia")
    private Integer tolerancia;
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
    // Both lists are owned by the turnoId field on the other side, so editing them here writes
    // nothing; refresh cascades to loaded attendance rows only, not to employees.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "turnoId",fetch=FetchType.LAZY)
    private List<Asistencia> asistenciaList;
    @OneToMany(mappedBy = "turnoId",fetch=FetchType.LAZY)
    private List<Empleado> empleadoList;
    /**
     * Static query
     * @return List
     * @throws DataAccessException 
     */
    public static List findAll() throws DataAccessException{
    	return TransactionRunner.defaultTemplate.execute((EntityManager t) -> {
        return t.createNamedQuery("Turno.findAll").getResultList();
    });
    }
    public Turno() {
    }

    public Turno(Integer id) {
        this.id = id;
    }

    // Fills the columns declared non-optional; the second pair and the tolerance stay null.
    public Turno(Integer id, String nombre, Date horaEntrada, Date horaSalida, boolean estatus) {
        this.id = id;
        this.nombre = nombre;
        this.horaEntrada = horaEntrada;
        this.horaSalida = horaSalida;
        this.estatus = estatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // The overridden getters implement ShiftInfo and return the stored field unchanged.
    @Override
    public Date getHoraEntrada() {
        return horaEntrada;
    }

    public void setHoraEntrada(Date horaEntrada) {
        this.horaEntrada = horaEntrada;
    }

    @Override
    public Date getHoraSalida() {
        return horaSalida;
    }

    public void setHoraSalida(Date horaSalida) {
        this.horaSalida = horaSalida;
    }

    public boolean getEstatus() {
        return estatus;
    }

    public void setEstatus(boolean estatus) {
        this.estatus = estatus;
    }

    @Override
    public Date getHoraEntrada2() {
        return horaEntrada2;
    }

    public void setHoraEntrada2(Date horaEntrada2) {
        this.horaEntrada2 = horaEntrada2;
    }

    @Override
    public Date getHoraSalida2() {
        return horaSalida2;
    }

    public void setHoraSalida2(Date horaSalida2) {
        this.horaSalida2 = horaSalida2;
    }

    @Override
    public Integer getTolerancia() {
        return tolerancia;
    }

    public void setTolerancia(Integer tolerancia) {
        this.tolerancia = tolerancia;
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

    @XmlTransient
    public List<Asistencia> getAsistenciaList() {
        return asistenciaList;
    }

    public void setAsistenciaList(List<Asistencia> asistenciaList) {
        this.asistenciaList = asistenciaList;
    }

    @XmlTransient
    public List<Empleado> getEmpleadoList() {
        return empleadoList;
    }

    public void setEmpleadoList(List<Empleado> empleadoList) {
        this.empleadoList = empleadoList;
    }

    @Override
    public int hashCode() {
        // Uses only the id's hash, or 0 while id is unset, matching equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Turno)) {
            return false;
        }
        Turno other = (Turno) object;
        // Unequal when exactly one id is null or the ids differ; two unsaved shifts with null ids
        // compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nombre, so lists and combo boxes show the shift name.
        return nombre;
    }

	@Override
	public String getTurno() {
		// Gives ShiftInfo callers the same label that toString returns.
		return nombre;
	}
	@Override
	public Date getEntryLimit() {
        // Copies the entry time into a Calendar in the default time zone and adds tolerancia
        // minutes: 08:00 with 10 gives 08:10, and 23:55 with 10 gives 00:05 with the date part one
        // day later; both horaEntrada and tolerancia must be set, as a null tolerancia fails when
        // unboxed to int.
        Calendar cEntry=Calendar.getInstance();
        cEntry.setTime(horaEntrada);
        cEntry.add(Calendar.MINUTE,tolerancia);
        return cEntry.getTime();
	}
	@Override
	public Date getSecondEntryLimit() {
        // Same calculation on horaEntrada2 with the same tolerance, so it needs the second entry
        // time to be present.
        Calendar cEntry=Calendar.getInstance();
        cEntry.setTime(horaEntrada2);
        cEntry.add(Calendar.MINUTE,tolerancia);
        return cEntry.getTime();
	}
	@Override
	public Date getExitLimit() {
		// No tolerance is added to exits; the limit is the stored exit time itself.
		return horaSalida;
	}
	@Override
	public Date getSecondExitLimit() {
		// Returned as stored, so it is null when the shift has no second exit.
		return horaSalida2;
	}
}
