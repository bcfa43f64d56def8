/*
 * Persists one payroll record per row of the nomina table: stored and calculated amounts, a copy
 * of the employee's job and shift data, the pay period, and links to employee, branch and auditing
 * users. The static finders run a named native query or a primary-key lookup through
 * AppConfig.transactionRunner, which passes each lambda an EntityManager and returns what the
 * lambda returns. The JobInfo and ShiftInfo getters answer straight from this row's own stored
 * columns. Equality and hashing rest only on the sequence-generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payroll2.JobInfo;
import com.fenvolio.propsbs.payroll2.ShiftInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

@Entity
@Table(name = "nomina")
@XmlRootElement
@NamedQueries({
    // Each JPQL query tests one mapped attribute for equality against a named parameter of the
    // same name and returns a list, so Nomina.findById here yields a list of at most one element,
    // while the static findById below uses em.find instead.
    @NamedQuery(name = "Nomina.findAll", query = "SELECT n FROM Nomina n"),
    @NamedQuery(name = "Nomina.findByImporte", query = "SELECT n FROM Nomina n WHERE n.importe = :importe"),
    @NamedQuery(name = "Nomina.findByFechaInicio", query = "SELECT n FROM Nomina n WHERE n.fechaInicio = :fechaInicio"),
    @NamedQuery(name = "Nomina.findByFechaFin", query = "SELECT n FROM Nomina n WHERE n.fechaFin = :fechaFin"),
    @NamedQuery(name = "Nomina.findByEstatus", query = "SELECT n FROM Nomina n WHERE n.estatus = :estatus"),
    @NamedQuery(name = "Nomina.findBySalario", query = "SELECT n FROM Nomina n WHERE n.salario = :salario"),
    @NamedQuery(name = "Nomina.findByHoraExtra", query = "SELECT n FROM Nomina n WHERE n.horaExtra = :horaExtra"),
    @NamedQuery(name = "Nomina.findByDiaExtra", query = "SELECT n FROM Nomina n WHERE n.diaExtra = :diaExtra"),
    @NamedQuery(name = "Nomina.findByTipoPuesto", query = "SELECT n FROM Nomina n WHERE n.tipoPuesto = :tipoPuesto"),
    @NamedQuery(name = "Nomina.findByDiasDeTrabajo", query = "SELECT n FROM Nomina n WHERE n.diasDeTrabajo = :diasDeTrabajo"),
    @NamedQuery(name = "Nomina.findByBono", query = "SELECT n FROM Nomina n WHERE n.bono = :bono"),
    @NamedQuery(name = "Nomina.findByHoraEntradaTurno", query = "SELECT n FROM Nomina n WHERE n.horaEntradaTurno = :horaEntradaTurno"),
    @NamedQuery(name = "Nomina.findByHorasDeTrabajo", query = "SELECT n FROM Nomina n WHERE n.horasDeTrabajo = :horasDeTrabajo"),
    @NamedQuery(name = "Nomina.findByImporteCalculado", query = "SELECT n FROM Nomina n WHERE n.importeCalculado = :importeCalculado"),
    @NamedQuery(name = "Nomina.findByPuesto", query = "SELECT n FROM Nomina n WHERE n.puesto = :puesto"),
    @NamedQuery(name = "Nomina.findByTurno", query = "SELECT n FROM Nomina n WHERE n.turno = :turno"),
    @NamedQuery(name = "Nomina.findByHoraSalidaTurno", query = "SELECT n FROM Nomina n WHERE n.horaSalidaTurno = :horaSalidaTurno"),
    @NamedQuery(name = "Nomina.findByHoraEntrada2Turno", query = "SELECT n FROM Nomina n WHERE n.horaEntrada2Turno = :horaEntrada2Turno"),
    @NamedQuery(name = "Nomina.findByHoraSalida2Turno", query = "SELECT n FROM Nomina n WHERE n.horaSalida2Turno = :horaSalida2Turno"),
    @NamedQuery(name = "Nomina.findByToleranciaTurno", query = "SELECT n FROM Nomina n WHERE n.toleranciaTurno = :toleranciaTurno"),
    @NamedQuery(name = "Nomina.findById", query = "SELECT n FROM Nomina n WHERE n.id = :id"),
    @NamedQuery(name = "Nomina.findByFecha", query = "SELECT n FROM Nomina n WHERE n.fecha = :fecha"),
    @NamedQuery(name = "Nomina.findByModificacion", query = "SELECT n FROM Nomina n WHERE n.modificacion = :modificacion")
})

@NamedNativeQueries({
    // Positional parameters are 1-based in the order the ? marks appear. ntLastDateOfPayrollByEmp
    // returns only the newest fecha_fin for one employee, and ntFirstDateOfWorkByEmp the earliest
    // fecha_entrada from the asistencia table; both give an empty result when the employee has no
    // rows. The BETWEEN in ntByPeriodoEmpleado includes both bounds and tests only fecha_inicio,
    // so a period that starts inside the range but ends after it is still returned. The "order by
    // 1" in ntByMesSucursal sorts by the table's first column. trById maps its row through the
    // NominaRS result-set mapping rather than resultClass.
    @NamedNativeQuery(
            name = "Nomina.ntLastDateOfPayrollByEmp",
            query = "  SELECT fecha_fin "
                    + "  FROM nomina "
                    + " WHERE empleado_id = ? "
                    + " ORDER BY fecha_fin DESC "
                    + " LIMIT 1 "
    ),
    @NamedNativeQuery(
            name = "Nomina.ntFirstDateOfWorkByEmp",
            query = "  SELECT fecha_entrada\n"
                    + "  FROM asistencia\n"
                    + " WHERE empleado_id = ?\n"
                    + " ORDER BY fecha_entrada\n"
                    + " LIMIT 1"
    ),
    @NamedNativeQuery(
            name = "Nomina.ntByPeriodoEmpleado",
            query = "  select * "
                    + "  from nomina "
                    + " where fecha_inicio between ? and ? "
                    + "   and empleado_id = ? "
                    + " order by fecha_inicio",
            resultClass = Nomina.class
    ),
    @NamedNativeQuery(
            name = "Nomina.ntByMesSucursal",
            query = "  select * "
                    + "  from nomina "
                    + " where date_trunc('month', fecha) = ?\n"
                    + "   and sucursal_id = ? order by 1",
            resultClass = Nomina.class
    ),
    @NamedNativeQuery(
            name = "Nomina.trById",
            query = "select *  from nomina where id = ? ",
            resultSetMapping = "NominaRS"
    )
})
public class Nomina implements JobInfo, ShiftInfo, Serializable {

    private static final long serialVersionUID = 1L;

    // Returns one branch's rows whose fecha falls in a given month. The query compares
    // date_trunc('month', fecha) with the parameter directly, so date must be the first instant of
    // the month: March 1 00:00 matches every March row, while March 15 matches none, because a
    // truncated value is always a month start. A null sucursal fails at getId() before the query
    // executes. The raw List holds Nomina instances because the native query declares resultClass.
    public static List findByMonthAndSucursal(Date date, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query q = em.createNamedQuery("Nomina.ntByMesSucursal");
            q.setParameter(1, date);
            q.setParameter(2, sucursal.getId());
            return q.getResultList();
        });
    }

    // Returns the employee's rows whose fecha_inicio lies from "from" through "to" inclusive,
    // oldest first, or an empty list. Because the column is a timestamp, from = Jan 1 and to = Jan
    // 31 00:00 exclude a row starting Jan 31 09:00.
    public static List<Nomina> findByPeriodAndEmployee(Date from, Date to, Empleado emp) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query q = em.createNamedQuery("Nomina.ntByPeriodoEmpleado", Nomina.class);
            q.setParameter(1, from);
            q.setParameter(2, to);
            q.setParameter(3, emp.getId());
            return q.getResultList();
        });
    }

    // em.find returns null when no row has this id, rather than throwing.
    public static Nomina findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            return (Nomina) em.find(Nomina.class, id);
        });
    }

    public static final String STATUS_ACTIVE = "active";

    // importe and importeCalculado (below) are separate required columns; nothing in this class
    // derives one from the other, so changing one leaves the other as it was.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    // The period bounds are full timestamps, so the native period query compares times of day as
    // well as dates.
    @Basic(optional = false)
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;
    @Basic(optional = false)
    @Column(name = "fecha_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;
    // Free text: the setter accepts any string. STATUS_ACTIVE is the only value named in this
    // class.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "salario")
    private BigDecimal salario;
    // horaExtra, diaExtra and bono map nullable columns, so the JobInfo getters below can return
    // null and callers doing arithmetic on them must allow for that.
    @Column(name = "hora_extra")
    private BigDecimal horaExtra;
    @Column(name = "dia_extra")
    private BigDecimal diaExtra;
    @Basic(optional = false)
    @Column(name = "tipo_puesto")
    private String tipoPuesto;
    // A primitive int, so a row built without a value holds 0 and getDiasDeTrabajo boxes it into
    // an Integer that is never null; horasDeTrabajo behaves the same way.
    @Basic(optional = false)
    @Column(name = "dias_de_trabajo")
    private int diasDeTrabajo;
    @Column(name = "bono")
    private BigDecimal bono;
    // TemporalType.TIME keeps only the time of day, so the date part of the Date read back carries
    // no meaning.
    @Basic(optional = false)
    @Column(name = "hora_entrada_turno")
    @Temporal(TemporalType.TIME)
    private Date horaEntradaTurno;
    @Basic(optional = false)
    @Column(name = "horas_de_trabajo")
    private int horasDeTrabajo;
    @Basic(optional = false)
    @Column(name = "importe_calculado")
    private BigDecimal importeCalculado;
    @Basic(optional = false)
    @Column(name = "puesto")
    private String puesto;
    @Basic(optional = false)
    @Column(name = "turno")
    private String turno;
    @Basic(optional = false)
    @Column(name = "hora_salida_turno")
    @Temporal(TemporalType.TIME)
    private Date horaSalidaTurno;
    // The second entry/exit pair and the tolerance are optional: a single-block shift leaves them
    // null, and the ShiftInfo getters pass that null on.
    @Column(name = "hora_entrada2_turno")
    @Temporal(TemporalType.TIME)
    private Date horaEntrada2Turno;
    @Column(name = "hora_salida2_turno")
    @Temporal(TemporalType.TIME)
    private Date horaSalida2Turno;
    @Column(name = "tolerancia_turno")
    private Integer toleranciaTurno;
    // The generator is declared as a sequence, and @GeneratedValue uses the SEQUENCE strategy.
    // Ids therefore come from the database sequence "nomina_seq".
    @SequenceGenerator(name = "nomina_seq", sequenceName = "nomina_seq", allocationSize = 1)

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "nomina_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // fecha is the timestamp that ntByMesSucursal groups by month, not a period bound; nothing in
    // this class fills it or modificacion.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of PagoPrestamoEmpleado.nominaId, with no cascade. Adding to this list alone
    // writes nothing, because each child's nominaId decides the link.
    @OneToMany(mappedBy = "nominaId", fetch = FetchType.LAZY)
    private List<PagoPrestamoEmpleado> pagoPrestamoEmpList;
    // Only REFRESH cascades: refreshing this Nomina re-reads its NominaAsistencia rows, but
    // persist and remove do not cascade, so those rows are saved and deleted on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "nominaId", fetch = FetchType.LAZY)
    private List<NominaAsistencia> nominaAsistenciaList;
    // Employee and branch are declared required (optional = false), and every constructor leaves
    // them null, so set both before saving.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // The creating and modifying users are optional links and may stay null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Same REFRESH-only cascade as nominaAsistenciaList: NominaEmpleadoTrabajo rows are persisted
    // and removed separately.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "nominaId", fetch = FetchType.LAZY)
    private List<NominaEmpleadoTrabajo> nominaEmpleadoTrabajoList;

    // JPA builds loaded instances through this no-argument constructor.
    public Nomina() {
    }

    public Nomina(Integer id) {
        this.id = id;
    }

    // Fills every required basic column; the nullable columns and the employee and branch links
    // stay null and must be set before the row is saved.
    public Nomina(Integer id, BigDecimal importe, Date fechaInicio, Date fechaFin, String estatus, BigDecimal salario, String tipoPuesto, int diasDeTrabajo, Date horaEntradaTurno, int horasDeTrabajo, BigDecimal importeCalculado, String puesto, String turno, Date horaSalidaTurno) {
        this.id = id;
        this.importe = importe;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.estatus = estatus;
        this.salario = salario;
        this.tipoPuesto = tipoPuesto;
        this.diasDeTrabajo = diasDeTrabajo;
        this.horaEntradaTurno = horaEntradaTurno;
        this.horasDeTrabajo = horasDeTrabajo;
        this.importeCalculado = importeCalculado;
        this.puesto = puesto;
        this.turno = turno;
        this.horaSalidaTurno = horaSalidaTurno;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    @Override
    public BigDecimal getSalario() {
        return salario;
    }

    public void setSalario(BigDecimal salario) {
        this.salario = salario;
    }

    @Override
    public BigDecimal getHoraExtra() {
        return horaExtra;
    }

    public void setHoraExtra(BigDecimal horaExtra) {
        this.horaExtra = horaExtra;
    }

    @Override
    public BigDecimal getDiaExtra() {
        return diaExtra;
    }

    public void setDiaExtra(BigDecimal diaExtra) {
        this.diaExtra = diaExtra;
    }

    @Override
    public String getTipoPuesto() {
        return tipoPuesto;
    }

    public void setTipoPuesto(String tipoPuesto) {
        this.tipoPuesto = tipoPuesto;
    }

    @Override
    public Integer getDiasDeTrabajo() {
        return diasDeTrabajo;
    }

    public void setDiasDeTrabajo(int diasDeTrabajo) {
        this.diasDeTrabajo = diasDeTrabajo;
    }

    @Override
    public BigDecimal getBono() {
        return bono;
    }

    public void setBono(BigDecimal bono) {
        this.bono = bono;
    }

    public Date getHoraEntradaTurno() {
        return horaEntradaTurno;
    }

    public void setHoraEntradaTurno(Date horaEntradaTurno) {
        this.horaEntradaTurno = horaEntradaTurno;
    }

    @Override
    public Integer getHorasDeTrabajo() {
        return horasDeTrabajo;
    }

    public void setHorasDeTrabajo(int horasDeTrabajo) {
        this.horasDeTrabajo = horasDeTrabajo;
    }

    public BigDecimal getImporteCalculado() {
        return importeCalculado;
    }

    public void setImporteCalculado(BigDecimal importeCalculado) {
        this.importeCalculado = importeCalculado;
    }

    @Override
    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    @Override
    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public Date getHoraSalidaTurno() {
        return horaSalidaTurno;
    }

    public void setHoraSalidaTurno(Date horaSalidaTurno) {
        this.horaSalidaTurno = horaSalidaTurno;
    }

    public Date getHoraEntrada2Turno() {
        return horaEntrada2Turno;
    }

    public void setHoraEntrada2Turno(Date horaEntrada2Turno) {
        this.horaEntrada2Turno = horaEntrada2Turno;
    }

    public Date getHoraSalida2Turno() {
        return horaSalida2Turno;
    }

    public void setHoraSalida2Turno(Date horaSalida2Turno) {
        this.horaSalida2Turno = horaSalida2Turno;
    }

    public Integer getToleranciaTurno() {
        return toleranciaTurno;
    }

    public void setToleranciaTurno(Integer toleranciaTurno) {
        this.toleranciaTurno = toleranciaTurno;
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

    // @XmlTransient keeps the three lazy child lists out of JAXB XML; the ManyToOne getters carry
    // no such mark.
    @XmlTransient
    public List<PagoPrestamoEmpleado> getPagoPrestamoEmpList() {
        return pagoPrestamoEmpList;
    }

    public void setPagoPrestamoEmpList(List<PagoPrestamoEmpleado> pagoPrestamoEmpList) {
        this.pagoPrestamoEmpList = pagoPrestamoEmpList;
    }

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

    @XmlTransient
    public List<NominaEmpleadoTrabajo> getNominaEmpleadoTrabajoList() {
        return nominaEmpleadoTrabajoList;
    }

    public void setNominaEmpleadoTrabajoList(List<NominaEmpleadoTrabajo> nominaEmpleadoTrabajoList) {
        this.nominaEmpleadoTrabajoList = nominaEmpleadoTrabajoList;
    }

    // Only the id feeds the hash, so it is 0 until the sequence assigns an id and then changes; an
    // unsaved Nomina held in a HashSet is not found again after it is persisted.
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
        // Two instances that both have a null id compare equal: new Nomina() equals another new
        // Nomina(). A null or non-Nomina argument fails the instanceof test and gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so no lazy relation is loaded.
        return "com.fenvolio.propsbs.persist.Nomina[ id=" + id + " ]";
    }

    @Override
    public BigDecimal getAllowance() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Each ShiftInfo getter returns a stored shift column unchanged: getHoraEntrada and
    // getEntryLimit both give horaEntradaTurno. toleranciaTurno is never added to a limit here, so
    // callers needing a tolerated limit combine getEntryLimit with getTolerancia.
    @Override
    public Date getHoraEntrada() {
        return horaEntradaTurno;
    }

    @Override
    public Date getHoraSalida() {
        return horaSalidaTurno;
    }

    @Override
    public Date getHoraEntrada2() {
        return horaEntrada2Turno;
    }

    @Override
    public Date getHoraSalida2() {
        return horaSalida2Turno;
    }

    @Override
    public Integer getTolerancia() {
        return toleranciaTurno;
    }

    @Override
    public Date getEntryLimit() {
        return horaEntradaTurno;
    }

    @Override
    public Date getSecondEntryLimit() {
        return horaEntrada2Turno;
    }

    @Override
    public Date getExitLimit() {
        return horaSalidaTurno;
    }

    @Override
    public Date getSecondExitLimit() {
        return horaSalida2Turno;
    }

}
