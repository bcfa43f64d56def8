/*
 * JPA entity for rows of empleado_trabajo: one work item done by an employee at a branch, with a
 * description, an amount, a timestamp and a paid flag. Named queries look rows up by single
 * columns, and native queries select an employee's items in a day-rounded period or those not yet
 * paid, ordered by fecha. The static finder binds the period query's positional parameters, either
 * inside its own transaction or on a caller's EntityManager. Through Payable, payroll reads each
 * item as a code (the description), a concept (the formatted date) and a fixed amount.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.payroll2.Payable;

import java.io.Serializable;
import java.math.BigDecimal;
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
 *   Para manejar elementos de trabajo del empleado
 */
@Entity
@Table(name = "empleado_trabajo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "EmpleadoTrabajo.findAll", query = "SELECT e FROM EmpleadoTrabajo e"),
    @NamedQuery(name = "EmpleadoTrabajo.findByDescripcion", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.descripcion = :descripcion"),
    @NamedQuery(name = "EmpleadoTrabajo.findByImporte", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.importe = :importe"),
    @NamedQuery(name = "EmpleadoTrabajo.findByPagado", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.pagado = :pagado"),
    @NamedQuery(name = "EmpleadoTrabajo.findById", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.id = :id"),
    @NamedQuery(name = "EmpleadoTrabajo.findByFecha", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.fecha = :fecha"),
    @NamedQuery(name = "EmpleadoTrabajo.findByModificacion", query = "SELECT e FROM EmpleadoTrabajo e WHERE e.modificacion = :modificacion")})
@NamedNativeQueries({ 
    // Period bounds are truncated to midnight and the upper one gets one more day, so the whole
    // final day is included. For example, hasta at 09:30 on some day becomes midnight at the start
    // of the next day, and BETWEEN also takes rows stamped exactly at that midnight. Parameter
    // order differs per query: here it is desde, hasta, empleado; the two active queries take
    // empleado first. Rows with pagado = false are the ones still to be paid.
    @NamedNativeQuery(
            name       = "EmpleadoTrabajo.ntByEmpleadoPeriodo",
            query      = "  select *   from empleado_trabajo" +
                         "  where fecha between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day'" +
                         "    and empleado_id = ?" +
                         "  order by fecha",
            resultClass = EmpleadoTrabajo.class),
    @NamedNativeQuery(
            name       = "EmpleadoTrabajo.ntActiveByEmpleadoPeriodo",
            query      = "  select *   from empleado_trabajo" +
                         "  where empleado_id = ?" +
                         "    and fecha between date_trunc('day', ?::timestamp) and date_trunc('day', ?::timestamp) + '1 day'" +
                         "    and pagado  = false" +
                         "  order by fecha",
            resultClass = EmpleadoTrabajo.class),
    @NamedNativeQuery(
            name       = "EmpleadoTrabajo.ntActiveByEmpleado",
            query      = "  select *   from empleado_trabajo" +
                         "  where empleado_id = ?" +
                         "    and pagado  = false" +
                         "  order by fecha",
            resultClass = EmpleadoTrabajo.class),
    @NamedNativeQuery(name   = "EmpleadoTrabajo.trById",
            query   = "select *  from empleado_trabajo where id = ? ",
            resultSetMapping = "EmpleadoTrabajoRS")
})

public class EmpleadoTrabajo implements Payable, Serializable {
    private static final long serialVersionUID = 1L;
    
    
    /**
     *   Busca los elementos que laboro el empleado en un periodo de tiempo
     * @param desde - Fecha inicial 
     * @param hasta - Fecha final
     * @param empleado - Empleado a buscar
     * @return Colección con los elementos encontrados
     * @throws AppException Si ocurre algún problema
     */
    public static List<EmpleadoTrabajo> findByEmpleadoPeriodo(Date desde, Date hasta, Empleado empleado) throws AppException {
        // Runs the EntityManager overload through AppConfig.transactionRunner, which supplies the
        // EntityManager; failures surface as the declared AppException.
        return AppConfig.transactionRunner.execute(em -> findByEmpleadoPeriodo(desde, hasta, empleado, em));
    }

    /**
     *   Busca los elementos que laboro el empleado en un periodo de tiempo
     * @param desde - Fecha inicial 
     * @param hasta - Fecha final
     * @param empleado - Empleado a buscar
     * @param em - EntityManager a utilizar
     * @return Colección con los elementos encontrados
     */    
    public static List<EmpleadoTrabajo> findByEmpleadoPeriodo(Date desde, Date hasta, Empleado empleado, EntityManager em) {
        Query q;
        // Positions 1, 2 and 3 must follow the order of the ? marks in ntByEmpleadoPeriodo;
        // empleado must not be null because its id is read here. Rows come back ordered by fecha.
        q = em.createNamedQuery("EmpleadoTrabajo.ntByEmpleadoPeriodo", EmpleadoTrabajo.class);
        q.setParameter(1, desde);
        q.setParameter(2, hasta);
        q.setParameter(3, empleado.getId());
        return q.getResultList();

    }

    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    @Basic(optional = false)
    @Column(name = "pagado")
    private boolean pagado;
    // With allocationSize 1, every insert takes the next value of empleado_trabajo_seq from the
    // database, without reserving blocks of ids.
    @SequenceGenerator(name = "empleado_trabajo_seq",  sequenceName = "empleado_trabajo_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "empleado_trabajo_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required, lazily loaded link to the employee; the empleado_id column is the one the native
    // queries filter on.
    @JoinColumn(name = "empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Empleado empleadoId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Creator and last modifier are optional, unlike employee and branch.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Inverse side: NominaEmpleadoTrabajo.empleadoTrabajoId owns the foreign key, so changing this
    // list alone writes nothing. Only refresh cascades to the payroll links.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "empleadoTrabajoId", fetch = FetchType.LAZY)
    private List<NominaEmpleadoTrabajo> nominaEmpleadoTrabajoList;

    public EmpleadoTrabajo() {
    }

    // Sets only the key, as a reference to an existing row; the required columns stay unset.
    public EmpleadoTrabajo(Integer id) {
        this.id = id;
    }

    public EmpleadoTrabajo(Integer id, String descripcion, BigDecimal importe, boolean pagado) {
        this.id = id;
        this.descripcion = descripcion;
        this.importe = importe;
        this.pagado = pagado;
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

    // Paid items drop out of the ntActive queries, which select only pagado = false.
    public boolean getPagado() {
        return pagado;
    }

    public void setPagado(boolean pagado) {
        this.pagado = pagado;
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

    // Left out of XML output, so serializing an item does not pull in its lazy payroll links.
    @XmlTransient
    public List<NominaEmpleadoTrabajo> getNominaEmpleadoTrabajoList() {
        return nominaEmpleadoTrabajoList;
    }

    public void setNominaEmpleadoTrabajoList(List<NominaEmpleadoTrabajo> nominaEmpleadoTrabajoList) {
        this.nominaEmpleadoTrabajoList = nominaEmpleadoTrabajoList;
    }

    // Based on id alone, to agree with equals; any entity without an id hashes to 0.
    @Override
    public int hashCode() {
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
        // Two instances that both have a null id count as equal, so unsaved items collapse
        // together in hash-based sets.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.EmpleadoTrabajo[ id=" + id + " ]";
    }

    // Payroll concept: the work date as day/month/year with slashes. A null fecha gives an empty
    // string instead of an exception. A new formatter is made on each call, so no formatter is
    // shared between threads.
    @Override
    public String getConcept() {
        if (fecha==null) return "";
        return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
    }

    // The description is used as the payroll code.
    @Override
    public String getCode() {
        return descripcion;
    }

    // The amount payroll pays is the stored importe, unchanged.
    @Override
    public BigDecimal getAmount() {
        return importe;
    }

    // The base is ignored and the whole importe is returned, so the item acts as a fixed amount,
    // not a percentage. For example, a base of 1000 with importe 250 still gives 250.
    @Override
    public BigDecimal percentOf(BigDecimal base) {
        return importe;
    }
    
}
