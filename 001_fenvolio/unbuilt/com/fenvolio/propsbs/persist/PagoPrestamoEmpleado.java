/*
 * Maps a row of pago_prestamo_empleado and adds two static reports, each run through
 * AppConfig.transactionRunner. getBalance adds up one employee's payment amounts dated before a
 * given day. findHistoryByPeriod merges that employee's prestamo_empleado rows and payment rows in
 * a date range into LoanHistoryRow objects ordered by date. Both reports use native PostgreSQL
 * queries declared in the annotations above the class and bound by position, so the SQL text and
 * the setParameter calls must change together. The rest of the class is a plain entity whose
 * identity rests on its generated id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.payroll.LoanHistoryRow;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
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
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "pago_prestamo_empleado")
@XmlRootElement
@NamedQueries({
    // Each JPQL query matches one attribute by equality; findByFecha and findByModificacion
    // compare full timestamps, so they find only rows with exactly that instant.
    @NamedQuery(name = "PagoPrestamoEmpleado.findAll", query = "SELECT p FROM PagoPrestamoEmpleado p")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByImporte", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.importe = :importe")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByTipo", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.tipo = :tipo")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByObservacion", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findById", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.id = :id")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByFecha", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoPrestamoEmpleado.findByModificacion", query = "SELECT p FROM PagoPrestamoEmpleado p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
    @NamedNativeQuery(name = "PagoPrestamoEmpleado.trById", query = "select *  from pago_prestamo_empleado where id = ? ", resultSetMapping = "PagoPrestamoEmpleadoRS")
    ,
    @NamedNativeQuery(name = "PagoPrestamoEmpleado.ntBalanceByEmpleadoFecha", query = "select round(sum(importe), 2)  from pago_prestamo_empleado A join empleado B\n"
    + "                                  on B.id = A.empleado_id\n"
    + "where A.fecha < date_trunc('day', ?::timestamp)   and A.empleado_id = ? ")
    ,
    @NamedNativeQuery(name = "PagoPrestamoEmpleado.ntHistoryByPeriodoEmpleado", query = "  select 'loan' tipo_movimiento, A.fecha, A.observacion, B.usuario,\n"
    + "       A.importe, 'loan' tipo\n"
    + "  from prestamo_empleado A join usuario B\n"
    + "                             on B.id = A.crea_uid\n"
    + "where A.fecha between ? and ? \n"
    + "  and A.empleado_id = ? union\n"
    + "select 'pay', A.fecha, '', B.usuario,\n"
    + "       A.importe, A.tipo\n"
    + "  from pago_prestamo_empleado A join usuario B\n"
    + "                                  on B.id = A.crea_uid\n"
    + "where A.fecha between ? and ? \n"
    + "  and A.empleado_id = ?\n"
    + " order by 2", resultSetMapping = "LoanHistoryRS")
})
@SqlResultSetMappings({
    // Builds each history row by calling a LoanHistoryRow constructor with these columns in this
    // order and with these types, so that constructor's parameter list must match. The names are
    // the aliases from the first union branch.
    @SqlResultSetMapping(name = "LoanHistoryRS", classes
    = {@ConstructorResult(targetClass = LoanHistoryRow.class, columns
        = {
            @ColumnResult(name = "tipo_movimiento", type = String.class),
            @ColumnResult(name = "fecha", type = Date.class),
            @ColumnResult(name = "observacion", type = String.class),
            @ColumnResult(name = "usuario", type = String.class),
            @ColumnResult(name = "importe", type = BigDecimal.class),
            @ColumnResult(name = "tipo", type = String.class),})
    }),})
public class PagoPrestamoEmpleado implements Serializable {

    // Parameters 1 to 3 feed the first union branch and 4 to 6 the second, with the same values.
    // empleado must be non-null because its id is read. The raw list from getResultList is
    // returned as a LoanHistoryRow list without a check, relying on the LoanHistoryRS mapping.
    public static List<LoanHistoryRow> findHistoryByPeriod(Date from, Date to, Empleado empleado) throws AppException {
        return AppConfig.transactionRunner.run((entityManager) -> {
            Query query = entityManager.createNamedQuery("PagoPrestamoEmpleado.ntHistoryByPeriodoEmpleado");
            query.setParameter(1, from);
            query.setParameter(2, to);
            query.setParameter(3, empleado.getId());
            query.setParameter(4, from);
            query.setParameter(5, to);
            query.setParameter(6, empleado.getId());
            return query.getResultList();
        });
    }
    
    // Example: payments of 10.50 and 4.25 dated before dt return 14.75, and an employee with no
    // earlier payment gets BigDecimal.ZERO rather than null. The cast expects the driver to return
    // the numeric sum as a BigDecimal.
    public static BigDecimal getBalance(Date dt, Empleado empleado) throws AppException {
        return AppConfig.transactionRunner.run((entityManager) -> {
            Query query = entityManager.createNamedQuery("PagoPrestamoEmpleado.ntBalanceByEmpleadoFecha");
            query.setParameter(1, dt);
            query.setParameter(2, empleado.getId());
            BigDecimal balance = (BigDecimal) query.getSingleResult();
            if (balance == null) {
                balance = BigDecimal.ZERO;
            }
            return balance;
        });
    }
    
    
    // Values for tipo. In history rows, payment entries carry the stored tipo, while loan entries
    // always carry 'loan'.
    public static final String TYPE_CASH = "cash";
    public static final String TYPE_PAYSHEET = "paysheet";
    
    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "observacion")
    private String observacion;
    // allocationSize 1 makes the provider draw one sequence value per insert rather than reserving
    // a block. The id stays null until the entity is persisted.
    @SequenceGenerator(name = "pago_prestamo_empleado_seq", sequenceName = "pago_prestamo_empleado_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_prestamo_empleado_seq")
    
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side: the link is held by pagoPrestamoEmpleadoId on each detail. Only refresh
    // cascades, so saving or removing a payment leaves its details untouched. The list loads on
    // first access.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "pagoPrestamoEmpleadoId", fetch = FetchType.LAZY)
    private List<PagoPrestamoEmpleadoDet> pagoPrestamoEmpDetList;
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    // Unlike empleadoId and sucursalId, nominaId is optional, so a payment row may have no
    // nomina_id.
    @JoinColumn(name = "nomina_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Nomina nominaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PagoPrestamoEmpleado() {
    }

    public PagoPrestamoEmpleado(Integer id) {
        this.id = id;
    }

    public PagoPrestamoEmpleado(Integer id, BigDecimal importe, String tipo) {
        this.id = id;
        this.importe = importe;
        this.tipo = tipo;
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

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    // Left out of the XML form, so marshalling does not touch the lazily loaded detail list.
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

    public Nomina getNominaId() {
        return nominaId;
    }

    public void setNominaId(Nomina nominaId) {
        this.nominaId = nominaId;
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
        // Integer.hashCode returns the value itself, so id 42 hashes to 42 and an unsaved instance
        // hashes to 0. The hash changes once an id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoPrestamoEmpleado)) {
            return false;
        }
        PagoPrestamoEmpleado other = (PagoPrestamoEmpleado) object;
        // Two instances with null ids pass both tests and compare equal. Non-null ids are compared
        // with Integer.equals, so two copies with id 7 match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoPrestamoEmp[ id=" + id + " ]";
    }
    
}
