/*
 * Maps a row of nomina, one payment to an employee at a branch for the period fechaInicio to
 * fechaFin, and offers static lookups over those rows. Each static helper hands a lambda to
 * TransactionRunner.defaultTemplate, which supplies the EntityManager and returns the lambda's
 * result. The month and period listings and the last-payroll query are native SQL that keep only
 * rows whose estatus is the literal 'active', so canceled payments drop out of them.
 * findLastPayrollDate falls back to the employee's first attendance record when no active payment
 * exists, so it yields a cut-off date either way.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.pricing.BusinessException;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The query names declared below are looked up by string in the static methods, so a renamed query
 * must be renamed in both places.
 */
@Entity
@Table(name = "nomina")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Nomina.findAll", query = "SELECT n FROM Nomina n"),
    @NamedQuery(name = "Nomina.findByImporte", query = "SELECT n FROM Nomina n WHERE n.importe = :importe"),
    @NamedQuery(name = "Nomina.findByFechaInicio", query = "SELECT n FROM Nomina n WHERE n.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "Nomina.findByFechaFin", query = "SELECT n FROM Nomina n WHERE n.fechaFin = :fechaFin"),
    @NamedQuery(name = "Nomina.findByEstatus", query = "SELECT n FROM Nomina n WHERE n.estatus = :estatus"),
    @NamedQuery(name = "Nomina.findById", query = "SELECT n FROM Nomina n WHERE n.id = :id"),
    @NamedQuery(name = "Nomina.findByFecha", query = "SELECT n FROM Nomina n WHERE n.fecha = :fecha"),
    @NamedQuery(name = "Nomina.findByModificacion", query = "SELECT n FROM Nomina n WHERE n.modificacion = :modificacion")})

@NamedNativeQueries({
    // Positional ? parameters are bound in order by the static methods. The two date queries
    // return at most one value because of LIMIT 1, and the first-work query reads asistencia, not
    // nomina. ntByMesSucursal uses PostgreSQL's date_trunc, so its first parameter must be the
    // first instant of a month for that month's rows to match.
    @NamedNativeQuery(name = "Nomina.ntLastDateOfPayrollByEmpleado",
            query = "  SELECT fecha_fin   FROM nomina  WHERE empleado_id = ?    and estatus = 'active'  ORDER BY fecha_fin DESC  LIMIT 1 "),
    @NamedNativeQuery(name = "Nomina.ntFirstDateOfWorkByEmpleado",
            query = "  SELECT fecha_entrada\n  FROM asistencia\n WHERE empleado_id = ?\n ORDER BY fecha_entrada\n LIMIT 1"),
    @NamedNativeQuery(name = "Nomina.ntByPeriodo", 
            query = "  select *   from nomina  where fecha between ? and ?    and estatus = 'active'  order by fecha", 
            resultClass = Nomina.class),
    @NamedNativeQuery(name = "Nomina.ntByPeriodoEmpleado", 
            query = "  select *   from nomina  where estatus = 'active'    and fecha between ? and ?    and empleado_id = ?  order by fecha", 
            resultClass = Nomina.class),
    @NamedNativeQuery(name = "Nomina.ntByMesSucursal", 
            query = "  select *   from nomina  where estatus = 'active'    and date_trunc('month', fecha) = ?\n   and sucursal_id = ? order by 1", 
            resultClass = Nomina.class),
    @NamedNativeQuery(name="Nomina.trById", 
            query="select *  from nomina where id = ? ",
            resultSetMapping="NominaRS")
    
})
public class Nomina implements Serializable {
    private static final long serialVersionUID = 1L;
    // Stored in estatus; the native queries compare against the literal 'active', so changing this
    // value means changing the SQL strings too.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    // These strings are stored verbatim in tipo, so their exact spelling, including the space in
    // 'christmas bonus', is what stored rows hold.
    public static final String TYPE_PAYROLL = "payroll";
    public static final String TYPE_VACATION = "vacation";
    public static final String TYPE_CHRISTMAS_BONUS = "christmas bonus";
    
    @Column(name = "horas")
    private BigDecimal horas;
    @Column(name = "horas_extra")
    private BigDecimal horasExtra;
    @Column(name = "dias")
    private BigDecimal dias;
    @Column(name = "dias_extra")
    private BigDecimal diasExtra;
    // importe, fechaInicio, fechaFin and estatus are marked non-optional, and the five-argument
    // constructor takes exactly these together with id.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    /***
     * Tipo de la nomina: Nómina, vacaciones o 
     * pago de aguinaldo.
     */
    @Column(name = "tipo")
    private String tipo; 
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    private LocalDate fechaInicio;
    @Basic(optional = false)
    @Column(name = "fecha_fin")
    private LocalDate fechaFin;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    // One sequence value is drawn per new row, with no cached block.
    @SequenceGenerator(name = "nomina_seq", sequenceName = "nomina_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "nomina_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Creation timestamp; the native month and period queries filter and order on this column, not
    // on fechaInicio or fechaFin.
    @Column(name = "fecha")
    private LocalDateTime fecha;
    @Column(name = "modificacion")
    private LocalDateTime modificacion;
    // Inverse side owned by NominaAsistencia.nominaId, so editing this list alone writes nothing.
    // Only REFRESH cascades: refreshing a Nomina reloads these rows, but persist and remove do not
    // reach them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "nominaId", fetch = FetchType.LAZY)
    private List<NominaAsistencia> nominaAsistenciaList;
    // Non-optional lazy link; findLastPayrollDate and the per-employee period query key on its
    // empleado_id column.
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

    @JoinColumn(name = "puesto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Puesto puestoId;

    // Inverse side owned by NominaDet.nominaId with no cascade, so detail rows are saved and
    // removed on their own.
    @OneToMany(mappedBy = "nominaId", fetch = FetchType.LAZY)
    private List<NominaDet> nominaDetList;

    /**
     * Buscar las nominas/pagos generados durante un determinado mes
     * en una sucursal.
     * @param date El mes para realizar la consulta.
     * @param sucursal
     * @return
     * @throws DataAccessException
     */ 
    public static List findByMesSucursal(Date date, Sucursal sucursal) throws DataAccessException {
        // date is bound as is, and with date_trunc on the SQL side only a value at midnight on the
        // first day of a month can match. Rows come back as Nomina entities ordered by the table's
        // first column.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            var query = manager.createNamedQuery("Nomina.ntByMesSucursal");
            query.setParameter(1, date);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }
    
    /**
     * Obtiene la lista de nóminas comprendidas entre un rango dado.
     * @param ini Desde
     * @param fin Hasta
     * @param empleado Si es null se toman todas las nóminas, cualquier empleado
     * @return
     * @throws DataAccessException 
     */
    public static List<Nomina> findByPeriodoEmpleado(Date ini, Date fin, Empleado empleado) throws DataAccessException {
        // Both branches keep only active rows and use an inclusive BETWEEN on fecha. The typed
        // query yields Nomina, but execute returns Object, hence the raw List cast.
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (manager)->{
            if (empleado == null){
                var query = manager.createNamedQuery("Nomina.ntByPeriodo", Nomina.class);
                query.setParameter(1, ini);
                query.setParameter(2, fin);
                return query.getResultList();
            } else {
                var query = manager.createNamedQuery("Nomina.ntByPeriodoEmpleado", Nomina.class);
                query.setParameter(1, ini);
                query.setParameter(2, fin);
                query.setParameter(3, empleado.getId());
                return query.getResultList();
            }
        });
    }

    /**
     * Búsqueda de la nominma por id.
     * @param id Id de la entidad.
     * @return
     * @throws DataAccessException
     */
    public static Nomina findById(Integer id) throws DataAccessException {
        // EntityManager.find returns null when no row has this id, and it can answer from the
        // persistence context without a query if the entity is already loaded.
        return (Nomina) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) manager-> manager.find(Nomina.class, id) );
    }
    
    /**
     * Obtiene la ultima fecha del período pagado o, en caso de no tener pagos
     * realizados para el empleado, el día previo a su fecha de inicio de trabajo.
     * @param empleado Empleado
     * @return LocalDate, fecha corte.
     * @throws DataAccessException 
     */
    public static LocalDate findLastPayrollDate(Empleado empleado) throws DataAccessException  {
        return (LocalDate) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) (EntityManager manager)->{
            LocalDate result = null;
            // Latest fechaFin among the employee's active payrolls; canceled ones are ignored.
            var query = manager.createNamedQuery("Nomina.ntLastDateOfPayrollByEmpleado");
            query.setParameter(1, empleado.getId());
            // getResultList tests for emptiness first, because getSingleResult throws
            // NoResultException when there are no rows; the query then runs a second time to read
            // the value.
            if (query.getResultList().isEmpty()){
                query = manager.createNamedQuery("Nomina.ntFirstDateOfWorkByEmpleado");
                query.setParameter(1, empleado.getId());
                if (query.getResultList().isEmpty()){
                    // With neither an active payroll nor an attendance record there is no date to
                    // start from, so a BusinessException is thrown from inside the callback.
                    throw new BusinessException("there is not work record");
                }
                // fecha_entrada is read as java.util.Date, turned into a local date in the JVM's
                // default zone and moved back one day, so the day after the result is the first
                // attendance day. Example: a first attendance on day 10 at 08:00 yields day 9.
                result = ((Date) query.getSingleResult()).
                        toInstant().atZone(ZoneId.systemDefault()).
                        toLocalDate().minusDays(1);
            } else {
                // fecha_fin arrives as java.sql.Date and converts directly with no zone step; it
                // is returned unchanged as the last day already paid.
                result = ((java.sql.Date) query.getSingleResult()).
                        toLocalDate();
            }
            return result;
        });
    }
    
    // No-argument constructor that JPA uses to build entities from rows.
    public Nomina() {
    }

    public Nomina(Integer id) {
        this.id = id;
    }

    public Nomina(Integer id, BigDecimal importe, LocalDate fechaInicio, LocalDate fechaFin, String estatus) {
        this.id = id;
        this.importe = importe;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.estatus = estatus;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public LocalDate getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(LocalDate fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public LocalDate getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(LocalDate fechaFin) {
        this.fechaFin = fechaFin;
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

    // @XmlTransient keeps this collection out of JAXB output, so marshalling a Nomina does not
    // walk the lazy list.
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

    // The hash depends on id alone, in line with equals, and stays 0 until an id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Nomina)) {
            return false;
        }
        Nomina other = (Nomina) object;
        // Compares ids only; every other field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.Nomina[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Puesto getPuestoId() {
        return puestoId;
    }

    public void setPuestoId(Puesto puestoId) {
        this.puestoId = puestoId;
    }

    public BigDecimal getHoras() {
        return horas;
    }

    public void setHoras(BigDecimal horas) {
        this.horas = horas;
    }

    public BigDecimal getHorasExtra() {
        return horasExtra;
    }

    public void setHorasExtra(BigDecimal horasExtra) {
        this.horasExtra = horasExtra;
    }

    public BigDecimal getDias() {
        return dias;
    }

    public void setDias(BigDecimal dias) {
        this.dias = dias;
    }

    public BigDecimal getDiasExtra() {
        return diasExtra;
    }

    public void setDiasExtra(BigDecimal diasExtra) {
        this.diasExtra = diasExtra;
    }

    // Excluded from JAXB output for the same reason as the attendance list.
    @XmlTransient
    public List<NominaDet> getNominaDetList() {
        return nominaDetList;
    }

    public void setNominaDetList(List<NominaDet> nominaDetList) {
        this.nominaDetList = nominaDetList;
    }
    

    /** Name of the employee's position on this payroll, or null. */
    public String getPuesto() {
        // Reading the name goes through the lazy puestoId link, so it may load the Puesto and
        // needs the persistence context to be open.
        return puestoId == null ? null : puestoId.getNombre();
    }
}
