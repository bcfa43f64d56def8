/*
 * Maps one attendance entry from the asistencia table: an employee's required entry timestamp, an
 * optional exit timestamp, an en_nomina flag, and branch, position, shift and audit users. It
 * exposes the entry through AttendanceRecord as times of day and a comment. Static helpers wrap
 * native queries: findLastByFechaEmpleado returns an employee's latest entry on a day using the
 * caller's EntityManager. listByPeriodoEmpleado lists an employee's entries at a branch between
 * two days, either on a given manager or inside TransactionRunner.defaultTemplate. Linked
 * NominaAsistencia rows are owned by the other side and only refreshed through this entity.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.payroll.AttendanceRecord;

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

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.CacheIsolationType;

/**
 * An isolated cache keeps these entities out of EclipseLink's shared cache, so each session works
 * with its own copies instead of instances shared across sessions.
 */
@Cache(
        isolation = CacheIsolationType.ISOLATED
)
@Entity
@Table(name = "asistencia")
@XmlRootElement
@NamedQueries({
    // Each finder matches by exact equality. The timestamp finders need the exact moment, and
    // findByEnNomina takes the boolean flag.
    @NamedQuery(name = "Asistencia.findAll", query = "SELECT a FROM Asistencia a"),
    @NamedQuery(name = "Asistencia.findByFechaEntrada", query = "SELECT a FROM Asistencia a WHERE a.fechaEntrada = :fechaEntrada"),
    @NamedQuery(name = "Asistencia.findByFechaSalida", query = "SELECT a FROM Asistencia a WHERE a.fechaSalida = :fechaSalida"),
    @NamedQuery(name = "Asistencia.findByEnNomina", query = "SELECT a FROM Asistencia a WHERE a.enNomina = :enNomina"),
    @NamedQuery(name = "Asistencia.findById", query = "SELECT a FROM Asistencia a WHERE a.id = :id"),
    @NamedQuery(name = "Asistencia.findByFecha", query = "SELECT a FROM Asistencia a WHERE a.fecha = :fecha"),
    @NamedQuery(name = "Asistencia.findByModificacion", query = "SELECT a FROM Asistencia a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
        // Selects rows whose fecha_entrada falls on the same calendar day as parameter 1 for the
        // employee id in parameter 2. It orders them newest first, and LIMIT 1 keeps only the
        // latest.
        @NamedNativeQuery(
                name = "Asistencia.ntLastByFechaEmpleado",
                query = "  SELECT *   FROM asistencia  WHERE date_trunc('day', fecha_entrada) = date_trunc('day', ?::timestamp)    AND empleado_id = ?  ORDER BY fecha_entrada DESC  LIMIT 1",
                resultClass = Asistencia.class
        ),
        @NamedNativeQuery(
                name = "Asistencia.ntByPeriodoEmpleado",
                query = "  select *   from asistencia  where fecha_entrada between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day' + '-1 second'    and empleado_id = ?    and sucursal_id = ?  order by fecha_entrada",
                resultClass = Asistencia.class),
        @NamedNativeQuery(
            name = "Asistencia.trById",
            query = "select *  from asistencia where id = ? ",
            resultSetMapping = "AsistenciaRS")
})
public class Asistencia implements AttendanceRecord, Serializable {
    private static final long serialVersionUID = 1L;
    @Column(name = "observacion")
    private String observacion;
    // Required entry timestamp; toString and getHoraEntrada dereference it, so a null value makes
    // them throw NullPointerException.
    @Basic(optional = false)
    @Column(name = "fecha_entrada")
    private LocalDateTime fechaEntrada;
    // Stays null while the entry has no exit; getHoraSalida returns null and toString prints
    // nothing after the dash in that case.
    @Column(name = "fecha_salida")
    private LocalDateTime fechaSalida;
    // Primitive flag, so a new entity starts as false and this side never writes null to the
    // column.
    @Basic(optional = false)
    @Column(name = "en_nomina")
    private boolean enNomina;
    // allocationSize 1 draws one value from asistencia_seq per insert, so the sequence must
    // increment by 1 for ids to line up.
    @SequenceGenerator(name = "asistencia_seq", sequenceName = "asistencia_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "asistencia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private LocalDateTime fecha;
    @Column(name = "modificacion")
    private LocalDateTime modificacion;
    // Owned by NominaAsistencia.asistenciaId (mappedBy). Only REFRESH cascades, so persisting or
    // removing an Asistencia leaves these rows alone, while refreshing it reloads them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "asistenciaId", fetch = FetchType.LAZY)
    private List<NominaAsistencia> nominaAsistenciaList;
    // Employee and branch are required lazy links; position, shift and the audit users may be
    // null.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    // Position and shift of the entry (payroll/EmployeeManager sets them and
    // Turno.asistenciaList maps back through turnoId).
    @JoinColumn(name = "puesto_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Puesto puestoId;
    @JoinColumn(name = "turno_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Turno turnoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // The query runs once through getResultList to test for rows, then again through
    // getSingleResult. LIMIT 1 keeps the second call to one row, and the empty check returns null
    // where getSingleResult would throw NoResultException. time may be any moment of the day,
    // since the query truncates to the day. empleado must be non-null. No transaction is opened
    // here; the caller's manager is used as given.
    public static Asistencia findLastByFechaEmpleado(LocalDateTime time, Empleado empleado, EntityManager manager) throws DataAccessException {

        Query reqAttendance = manager.createNamedQuery("Asistencia.ntLastByFechaEmpleado", Asistencia.class);
        reqAttendance.setParameter(1, time);
        reqAttendance.setParameter(2, empleado.getId());
        if (!reqAttendance.getResultList().isEmpty()) {
            return (Asistencia)reqAttendance.getSingleResult();
        } else {
            return null;
        }
    }

    // Obtains an EntityManager through TransactionRunner.defaultTemplate and delegates to the
    // overload that takes a manager, returning its list unchanged.
    public static List<Asistencia> listByPeriodoEmpleado(LocalDate desde, LocalDate hasta, Empleado empleado, Sucursal sucursal) throws DataAccessException {
        return (List<Asistencia>)TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> Asistencia.listByPeriodoEmpleado(desde, hasta, empleado, sucursal, manager));
    }

    // Binds desde and hasta as the day bounds, then the employee and branch ids. The query casts
    // each day to a timestamp and spans desde 00:00:00 through hasta 23:59:59 by adding one day
    // and subtracting one second. With desde equal to hasta it returns that one day's entries,
    // ordered by entry time. empleado and sucursal must be non-null, because their ids are read.
    public static List<Asistencia> listByPeriodoEmpleado(LocalDate desde, LocalDate hasta, Empleado empleado, Sucursal sucursal, EntityManager manager) throws DataAccessException {

            Query qs = manager.createNamedQuery("Asistencia.ntByPeriodoEmpleado", Asistencia.class);
            qs.setParameter(1, desde);
            qs.setParameter(2, hasta);
            qs.setParameter(3, empleado.getId());
            qs.setParameter(4, sucursal.getId());
            return qs.getResultList();

    }

    public static Integer countWorkingDays(Date fechaInicio, Date fechaFinal, Sucursal sucursal) throws DataAccessException {
        return (Integer)TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager -> {
            Query qs = manager.createNamedQuery("Asistencia.ntWorkingDaysByPeriodSucursal");
            if (!qs.getResultList().isEmpty()) {
                return (Integer)qs.getSingleResult();
            } else {
                return null;
            }
        });

    }


    public Asistencia() {
    }

    public Asistencia(Integer id) {
        this.id = id;
    }

    // Sets the id and the two non-optional columns; other links and timestamps stay null until
    // set.
    public Asistencia(Integer id, LocalDateTime fechaEntrada, boolean enNomina) {
        this.id = id;
        this.fechaEntrada = fechaEntrada;
        this.enNomina = enNomina;
    }

    @Override
    public LocalDateTime getFechaEntrada() {
        return fechaEntrada;
    }

    public void setFechaEntrada(LocalDateTime fechaEntrada) {
        this.fechaEntrada = fechaEntrada;
    }

    @Override
    public LocalDateTime getFechaSalida() {
        return fechaSalida;
    }

    public void setFechaSalida(LocalDateTime fechaSalida) {
        this.fechaSalida = fechaSalida;
    }

    @Override
    public boolean isEnNomina() {
        return enNomina;
    }

    @Override
    public void setEnNomina(boolean enNomina) {
        this.enNomina = enNomina;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDateTime getFecha() {
        return fecha;
    }

    public void setFecha(LocalDateTime fecha) {
        this.fecha = fecha;
    }

    public LocalDateTime getModificacion() {
        return modificacion;
    }

    public void setModificacion(LocalDateTime modificacion) {
        this.modificacion = modificacion;
    }

    // @XmlTransient leaves this list out of XML output. Reading it triggers the lazy load of the
    // linked rows.
    @XmlTransient
    public List<NominaAsistencia> getNominaAsistenciaList() {
        return nominaAsistenciaList;
    }

    public void setNominaAsistenciaList(List<NominaAsistencia> nominaAsistenciaList) {
        this.nominaAsistenciaList = nominaAsistenciaList;
    }

    public Empleado getEmpleadoId() {
        return empleadoId;
    }

    public void setEmpleadoId(Empleado empleadoId) {
        this.empleadoId = empleadoId;
    }

    public Puesto getPuestoId() {
        return puestoId;
    }

    public void setPuestoId(Puesto puestoId) {
        this.puestoId = puestoId;
    }

    public Turno getTurnoId() {
        return turnoId;
    }

    public void setTurnoId(Turno turnoId) {
        this.turnoId = turnoId;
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

    @Override
    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // The hash comes from the id alone: 0 before an id exists, and a different value once persist
    // assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality compares ids only, so entries with the same id are equal whatever their times, and
    // two null ids also compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Asistencia)) {
            return false;
        }
        Asistencia other = (Asistencia) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Formats entry and exit as HH:mm. For example, an entry at 08:05, an exit at 14:30 and the
    // observacion "late" give "08:05 -- 14:30, late". With no exit and no observacion the result
    // is "08:05 -- ".
    @Override
    public String toString() {
        return fechaEntrada.format(DateTimeFormatter.ofPattern("HH:mm")) + " -- " +
                (fechaSalida != null ? fechaSalida.format(DateTimeFormatter.ofPattern("HH:mm")) : "") +
                (observacion != null ? ", " + observacion : "");
    }

    // Drops the date part, so an entry at 08:05 on any day returns 08:05; throws
    // NullPointerException when fechaEntrada is null.
    @Override
    public LocalTime getHoraEntrada() {
        return fechaEntrada.toLocalTime();
    }

    // Returns null for an entry without an exit instead of failing on the missing timestamp.
    @Override
    public LocalTime getHoraSalida() {
        if (fechaSalida != null) {
            return fechaSalida.toLocalTime();
        } else {
            return null;
        }
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    // Gives the observacion text under the AttendanceRecord name, or null when none has been set.
    @Override
    public String getComentario() {
        return observacion;
    }
}
