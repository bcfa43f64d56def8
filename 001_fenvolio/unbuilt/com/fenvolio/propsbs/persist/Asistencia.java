/*
 * Maps the asistencia table to an attendance entry for an employee: a required entry time, an
 * optional exit time and a non-null en_nomina flag. It has required links to Empleado, Puesto,
 * Sucursal and Turno, plus an optional creator and modifier. It implements AttendanceRecord,
 * exposing en_nomina as processed and the entry and exit times also as hours. Static finders run
 * native PostgreSQL queries on one of two managers: an EntityManager the caller passes in, so they
 * join the caller's transaction, or one from AppConfig.transactionRunner. The payroll link list is
 * owned by NominaAsistencia and only cascades refresh from this entity.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payroll2.AttendanceRecord;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Persistent (db) entity for Asistencia
 */
@Entity
@Table(name = "asistencia")
@XmlRootElement
@NamedQueries({
    // JPQL single-field equality lookups bound by named parameter; findAll takes none.
    @NamedQuery(name = "Asistencia.findAll", query = "SELECT a FROM Asistencia a")
    , 
    @NamedQuery(name = "Asistencia.findByFechaEntrada", query = "SELECT a FROM Asistencia a WHERE a.fechaEntrada = :fechaEntrada")
    , 
    @NamedQuery(name = "Asistencia.findByFechaSalida", query = "SELECT a FROM Asistencia a WHERE a.fechaSalida = :fechaSalida")
    , 
    @NamedQuery(name = "Asistencia.findByEnNomina", query = "SELECT a FROM Asistencia a WHERE a.enNomina = :enNomina")
    , 
    @NamedQuery(name = "Asistencia.findById", query = "SELECT a FROM Asistencia a WHERE a.id = :id")
    , 
    @NamedQuery(name = "Asistencia.findByFecha", query = "SELECT a FROM Asistencia a WHERE a.fecha = :fecha")
    , 
    @NamedQuery(name = "Asistencia.findByModificacion", query = "SELECT a FROM Asistencia a WHERE a.modificacion = :modificacion")})
@NamedNativeQueries({
    // All native queries here use positional parameters. ntLastByFechaEmpleado truncates both
    // sides to midnight: for a fecha at 09:00, entries at 07:55 and 18:10 on that date both match,
    // and DESC with LIMIT 1 keeps 18:10. trById reads one row by id but maps it through the result
    // set mapping named AsistenciaRS instead of the entity class.
    @NamedNativeQuery(
        name = "Asistencia.ntLastByFechaEmpleado",
        query = "  SELECT *"
              + "   FROM asistencia"
              + "  WHERE date_trunc('day', fecha_entrada) = date_trunc('day', ?::timestamp)"
              + "    AND empleado_id = ?"
              + "  ORDER BY fecha_entrada DESC"
              + "  LIMIT 1",
        resultClass = Asistencia.class
    ),
    @NamedNativeQuery(
        name = "Asistencia.ntByPeriodoEmpleado",
        query = "  select *"
              + "   from asistencia"
              + "  where fecha_entrada between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day'"
              + "    and empleado_id = ?"
              + "  order by fecha_entrada",
        resultClass = Asistencia.class
    ),    
    @NamedNativeQuery(
        name = "Asistencia.trById",
        query = "select * "
              + " from asistencia where id = ? ",
        resultSetMapping = "AsistenciaRS"
    )        
})
public class Asistencia implements AttendanceRecord, Serializable {

    /**
     * Find the last (latest fecha_entrada) Asistencia for a specific employee in a calendar date
     * @param fecha
     * @param empleado
     * @param em
     * @return The last Asistencia for the employee or null (not found) 
     * @throws AppException 
     */
    public static Asistencia findLastByFechaEmpleado(Date fecha, Empleado empleado, EntityManager em) throws AppException {
        // The EntityManager comes from the caller, so this runs inside whatever transaction the
        // caller holds. Parameter 1 is the day and 2 the employee id; empleado must be non-null.
        Query qr = em.createNamedQuery("Asistencia.ntLastByFechaEmpleado", Asistencia.class);
        qr.setParameter(1, fecha);      
        qr.setParameter(2, empleado.getId());                   
        // Emptiness is checked first because getSingleResult throws NoResultException when no row
        // matches. With LIMIT 1 a non-empty result has exactly one row, and the query runs a
        // second time to fetch it.
        if (!qr.getResultList().isEmpty()) return (Asistencia) qr.getSingleResult();
        else return null;
    }
    /**
     * Find all database Asistencia instances between dates for a specific Empleado including the whole dateFinal day
     * @param dateStart
     * @param dateFinal
     * @param empleado
     * @return A list with all the Asistencia instances between the dates
     * @throws AppException 
     */
    public static List<Asistencia> findByPeriodoEmpleado(Date dateStart, Date dateFinal, final Empleado empleado) throws AppException {
        // Opens its own manager through transactionRunner and delegates, so callers without an
        // EntityManager get the same query path as findByPeriodoEmpleadoUsing.
        return AppConfig.transactionRunner.execute((mgr) -> {
             return Asistencia.findByPeriodoEmpleadoUsing(dateStart, dateFinal, empleado, mgr);
        });
    }
    public static List<Asistencia> findByPeriodoEmpleadoUsing(Date dateStart, Date dateFinal, Empleado empleado, EntityManager em) throws AppException {
        // The range runs from midnight of dateStart to midnight after dateFinal, and BETWEEN
        // includes both ends. With dateStart at 13:00 and dateFinal at 08:00 two days later,
        // entries on all three calendar days are returned, sorted by entry time ascending.
        Query qr = em.createNamedQuery("Asistencia.ntByPeriodoEmpleado", Asistencia.class);
        qr.setParameter(1, dateStart);      
        qr.setParameter(2, dateFinal);                         
        qr.setParameter(3, empleado.getId());                  
        return qr.getResultList();
    }    
    
    private static final long serialVersionUID = 1L;
    // Marked non-optional; toString formats it without a null check, so it must be set before the
    // entity is printed.
    @Basic(optional = false)
    @Column(name = "fecha_entrada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaEntrada;
    // Nullable; while it is null, toString prints nothing after the separator.
    @Column(name = "fecha_salida")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSalida;
    // A primitive boolean, so it defaults to false on new instances and can never be null;
    // isProcessed and setProcessed read and write it.
    @Basic(optional = false)
    @Column(name = "en_nomina")
    private boolean enNomina;
    @SequenceGenerator(name = "asistencia_seq", sequenceName = "asistencia_seq", allocationSize = 1)    
    @Id    
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "asistencia_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owned by the asistenciaId field of NominaAsistencia, so changes made only to this list are
    // not written. Only REFRESH cascades, so persisting or removing an Asistencia does not touch
    // those rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "asistenciaId", fetch = FetchType.LAZY)
    private List<NominaAsistencia> nominaAsistenciaList;
    /*
     * Entity relationships
     */
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    // The Empleado, Puesto, Sucursal and Turno relations are non-optional and must be set before
    // persisting. Every relation here loads lazily on first access.
    @JoinColumn(name = "puesto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Puesto puestoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "turno_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Turno turnoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    /*
     * Object implementation
     */
    public Asistencia() {
    }

    public Asistencia(Integer id) {
        this.id = id;
    }

    // Fills the key and the two columns marked non-optional; the relations still have to be set
    // separately.
    public Asistencia(Integer id, Date fechaEntrada, boolean enNomina) {
        this.id = id;
        this.fechaEntrada = fechaEntrada;
        this.enNomina = enNomina;
    }

    @Override
    public Date getFechaEntrada() {
        return fechaEntrada;
    }

    public void setFechaEntrada(Date fechaEntrada) {
        this.fechaEntrada = fechaEntrada;
    }

    @Override
    public Date getFechaSalida() {
        return fechaSalida;
    }

    public void setFechaSalida(Date fechaSalida) {
        this.fechaSalida = fechaSalida;
    }

    @Override
    public boolean isProcessed() {
        // In AttendanceRecord terms, the processed state is the en_nomina column.
        return enNomina;
    }

    @Override
    public void setProcessed(boolean enNomina) {
        this.enNomina = enNomina;
    }

    @Override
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

    // Excluded from XML binding, so serializing an Asistencia does not pull in the lazy payroll
    // links.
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

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Turno getTurnoId() {
        return turnoId;
    }

    public void setTurnoId(Turno turnoId) {
        this.turnoId = turnoId;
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
        // The hash uses only id, consistent with equals; a null id gives 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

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

    @Override
    public String toString() {
        // Renders entry and exit as HH:mm, for example "07:55 -- 16:30", or "07:55 -- " when there
        // is no exit. A new SimpleDateFormat is created for each value.
        return new SimpleDateFormat("HH:mm").format(fechaEntrada) + " -- " + (fechaSalida != null ? new SimpleDateFormat("HH:mm").format(fechaSalida) : "");
    }

    @Override
    public Date getHoraEntrada() {
        // Returns the same Date object as getFechaEntrada, with its full date and time; likewise
        // getHoraSalida returns fechaSalida.
        return fechaEntrada;
    }

    @Override
    public Date getHoraSalida() {
        return fechaSalida;
    }
}
