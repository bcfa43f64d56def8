/*
 * A JPA entity for rows of prestamo_empleado, which record loans to employees: an amount, a
 * collected flag, a status string, the employee, the branch, the creating and modifying users, and
 * the payment detail rows. Each static finder passes a lambda to
 * AppConfig.transactionRunner.execute, which supplies an EntityManager and returns what the lambda
 * returns. Inside, the finder runs a named query and binds positional parameters in the order the
 * ? placeholders appear in its SQL. getTotalPagado and getSaldo work out the paid and outstanding
 * amounts from the lazily fetched payment detail list, so that list must still be loadable when
 * they are called.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * The JPQL finders each match one mapped field by equality through a named parameter, while the
 * native queries below use positional ? parameters and PostgreSQL syntax.
 */
@Entity
@Table(name = "prestamo_empleado")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PrestamoEmpleado.findAll", query = "SELECT p FROM PrestamoEmpleado p")
    , @NamedQuery(name = "PrestamoEmpleado.findByImporte", query = "SELECT p FROM PrestamoEmpleado p WHERE p.importe = :importe")
    , @NamedQuery(name = "PrestamoEmpleado.findByObservacion", query = "SELECT p FROM PrestamoEmpleado p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "PrestamoEmpleado.findByCobrado", query = "SELECT p FROM PrestamoEmpleado p WHERE p.cobrado = :cobrado")
    , @NamedQuery(name = "PrestamoEmpleado.findById", query = "SELECT p FROM PrestamoEmpleado p WHERE p.id = :id")
    , @NamedQuery(name = "PrestamoEmpleado.findByFecha", query = "SELECT p FROM PrestamoEmpleado p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PrestamoEmpleado.findByModificacion", query = "SELECT p FROM PrestamoEmpleado p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // ntByEmpleadoPeriodo covers whole days: it takes rows from 00:00 of fecIni's day up to, but
    // not including, 00:00 after fecFin's day. For example, fecIni at 15:30 and fecFin at 08:00 on
    // the next day select both full days. ntBalanceByEmpleadoFecha sums active loans dated
    // strictly before the given day, with no cobrado filter, rounded to 2 decimals. trById maps
    // its row through the result set mapping PrestamoEmpleadoRS instead of a result class.
    @NamedNativeQuery(
        name = "PrestamoEmpleado.ntActiveByEmpleado",
        query = ""
                + "  select * "
                + "  from prestamo_empleado"
                + "  where estatus = 'active'"
                + "    and cobrado = false"
                + "    and empleado_id = ?"
                + "  order by fecha "
        , resultClass = PrestamoEmpleado.class)
    , @NamedNativeQuery(
        name = "PrestamoEmpleado.ntByEmpleadoPeriodo",
        query = ""
                + "  select * "
                + "  from prestamo_empleado"
                + "  where estatus = 'active'"
                + "    and fecha >= date_trunc('day', ?::timestamp) and fecha < date_trunc('day', ?::timestamp) + '1 day'"
                + "    and empleado_id = ?"
                + "  order by fecha"
        , resultClass = PrestamoEmpleado.class)
    , @NamedNativeQuery(
        name = "PrestamoEmpleado.ntBalanceByEmpleadoFecha",
        query = ""
                + "  select round(sum(A.importe), 2) "
                + "  from prestamo_empleado A"
                + "  where estatus = 'active'"
                + "    and A.fecha < date_trunc('day', ?::timestamp)"
                + "    and A.empleado_id = ? "
    )
    , @NamedNativeQuery(
        name = "PrestamoEmpleado.ntAuthorizeBySucursal",
        query = ""
                + " select * "
                + " from prestamo_empleado"
                + " where estatus = 'authorize'"
                + "   and sucursal_id = ?"
                + " order by id ",
            resultClass = PrestamoEmpleado.class)
    , @NamedNativeQuery(
        name = "PrestamoEmpleado.trById",
        query = "select * "
            + " from prestamo_empleado"
            + " where id = ? ",
            resultSetMapping = "PrestamoEmpleadoRS")    
})
public class PrestamoEmpleado implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    // The native queries repeat 'active' as a literal, so changing this constant does not change
    // what they select.
    public static final String STATUS_ACTIVE = "active";
    // ntAuthorizeBySucursal repeats 'authorize' as a literal, so changing this constant does not
    // change what it selects.
    public static final String STATUS_AUTHORIZE = "authorize";
    
    // Returns the employee's active loans that are not yet collected, oldest fecha first. A null
    // empleado throws NullPointerException at getId before the query runs.
    public static List<PrestamoEmpleado> findActiveByEmpleado(Empleado empleado) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("PrestamoEmpleado.ntActiveByEmpleado", PrestamoEmpleado.class);
            query.setParameter(1, empleado.getId());
            return query.getResultList();
        });
    }
    
    // The binding order fecIni, fecFin, employee id must match the three ? placeholders in
    // ntByEmpleadoPeriodo.
    public static List<PrestamoEmpleado> findByEmpleadoPeriodo(
            final Date fecIni, final Date fecFin, final Empleado empleado) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("PrestamoEmpleado.ntByEmpleadoPeriodo", PrestamoEmpleado.class);
            query.setParameter(1, fecIni);
            query.setParameter(2, fecFin);
            query.setParameter(3, empleado.getId());
            return query.getResultList();
        });
    }

    // The SQL sum over zero matching rows comes back as NULL, which is turned into
    // BigDecimal.ZERO. The result is the total lent before the given day, not net of payments, and
    // the cast assumes the driver returns the rounded sum as a BigDecimal.
    public static BigDecimal getBalanceByEmpleado(final Date date, final Empleado empleado) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("PrestamoEmpleado.ntBalanceByEmpleadoFecha");
            query.setParameter(1, date);
            query.setParameter(2, empleado.getId());
            BigDecimal result = (BigDecimal)query.getSingleResult();
            if (result == null) {
                result = BigDecimal.ZERO;
            }
            return result;
        });
    }
    
    // Returns the branch's loans with status 'authorize', ordered by id. The list is raw because
    // the query is created without a result class, although the named query itself declares
    // PrestamoEmpleado as its resultClass.
    public static List findAuthorizedBySucursal(final Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            Query query = manager.createNamedQuery("PrestamoEmpleado.ntAuthorizeBySucursal");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }

    // EntityManager.find returns null when no row has this id.
    public static PrestamoEmpleado findById(final Integer id) throws AppException {
        return AppConfig.transactionRunner.execute((EntityManager manager) -> {
            return (PrestamoEmpleado) manager.find(PrestamoEmpleado.class, id);
        });
    }

    // Non-optional loan amount; getSaldo subtracts the payments from it.
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "observacion")
    private String observacion;
    // A primitive boolean, so it is never null; ntActiveByEmpleado keeps only rows where it is
    // false.
    @Basic(optional = false)
    @Column(name = "cobrado")
    private boolean cobrado;
    // The id is assigned on persist through the generator named prestamo_empleado_seq, so new
    // instances normally leave it null.
    @SequenceGenerator(name = "prestamo_empleado_seq", sequenceName = "prestamo_empleado_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "prestamo_empleado_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Full timestamp; the period and balance queries compare it against day boundaries, and the
    // list queries order by it.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // The payment rows point back through their prestamoEmpId field. Only refresh cascades to
    // them, and they load lazily on first access, which getTotalPagado triggers.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "prestamoEmpId", fetch = FetchType.LAZY)
    private List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList;
    // Required employee; its id is the empleado_id filtered by the native queries.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    // Required branch; ntAuthorizeBySucursal filters on its sucursal_id column.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Holds one of the STATUS_ values; rows whose value matches neither literal are skipped by
    // every native finder except trById.
    @Column(name = "estatus")
    private String estatus;

    public PrestamoEmpleado() {
    }

    public PrestamoEmpleado(Integer id) {
        this.id = id;
    }

    // Sets the id and the two non-optional basic columns only; empleadoId and sucursalId must
    // still be set before an insert.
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

    // Derived from id alone, so every unsaved instance hashes to 0 and the hash changes once an id
    // is assigned. An instance put into a hash-based collection before persisting cannot be found
    // there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PrestamoEmpleado)) {
            return false;
        }
        PrestamoEmpleado other = (PrestamoEmpleado) object;
        // The id comparison makes two instances that both have a null id equal to each other.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id.
        return "com.fenvolio.propsbs.persist.PrestamoEmpleado[ id=" + id + " ]";
    }

    // Starts from zero and adds each payment's importe, so an empty list gives 0. A null list, or
    // a payment with a null importe, throws NullPointerException.
    public BigDecimal getTotalPagado() {
        BigDecimal result = BigDecimal.ZERO;
        for (PagoPrestamoEmpleadoDet det : getPagoPrestamoEmpDetList()) {
            result = result.add(det.getImporte());
        }
        return result;
    }
    
    // Outstanding balance equals importe minus all payments: a loan of 1000.00 with payments of
    // 250.00 and 300.00 gives 450.00. A null importe throws NullPointerException.
    public BigDecimal getSaldo() {
        return getImporte().subtract(getTotalPagado());
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }
    
    
}
