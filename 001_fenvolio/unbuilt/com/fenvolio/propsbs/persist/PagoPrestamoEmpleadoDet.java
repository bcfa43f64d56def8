/*
 * Maps each row of pago_prestamo_empleado_det to a JPA entity holding an amount, creation and
 * modification timestamps, two required many-to-one links and two optional user links. Rows are
 * fetched through the JPQL named queries or the positional native query. Identity rests solely on
 * the id, which drives both equals and hashCode.
 */
package com.fenvolio.propsbs.persist;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Registered both as an entity and as a JAXB root element, so the same object can be persisted and
 * marshalled to XML. The named queries below are looked up by their string names through
 * EntityManager.createNamedQuery.
 */
@Entity
@Table(name = "pago_prestamo_empleado_det")
@XmlRootElement
@NamedQueries({
    // Each finder compares one column for exact equality; findByFecha and findByModificacion match
    // a full timestamp, so a value that differs by a second returns nothing.
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findAll", query = "SELECT p FROM PagoPrestamoEmpleadoDet p"),
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByImporte", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.importe = :importe"),
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findById", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.id = :id"),
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByFecha", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByModificacion", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.modificacion = :modificacion")})
@NamedNativeQueries({
        // Takes the id as positional parameter 1 and maps the columns through the result set
        // mapping named PagoPrestamoEmpleadoDetRS rather than straight to this class.
        @NamedNativeQuery(
                name = "PagoPrestamoEmpleadoDet.trById",
                query = "select * "
                      + " from pago_prestamo_empleado_det"
                      + " where id = ? ",
                resultSetMapping = "PagoPrestamoEmpleadoDetRS")    
})

public class PagoPrestamoEmpleadoDet implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nullable money amount kept as BigDecimal, so sums keep exact decimal places.
    @Column(name = "importe")
    private BigDecimal importe;
    @SequenceGenerator(name = "pago_prestamo_empleado_det_seq", sequenceName = "pago_prestamo_empleado_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator ="pago_prestamo_empleado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Required link to the parent payment (optional = false). LAZY means the related row is loaded
    // only when first accessed, which needs the persistence context to still be open.
    @JoinColumn(name = "pago_prestamo_empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PagoPrestamoEmpleado pagoPrestamoEmpleadoId;
    @JoinColumn(name = "prestamo_emp_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PrestamoEmpleado prestamoEmpId;
    // Optional links to the users who created and last modified the row; unlike the two links
    // above, these may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public PagoPrestamoEmpleadoDet() {
    }

    // Sets only the key and leaves every other field null.
    public PagoPrestamoEmpleadoDet(Integer id) {
        this.id = id;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public PagoPrestamoEmpleado getPagoPrestamoEmpleadoId() {
        return pagoPrestamoEmpleadoId;
    }

    public void setPagoPrestamoEmpleadoId(PagoPrestamoEmpleado pagoPrestamoEmpleadoId) {
        this.pagoPrestamoEmpleadoId = pagoPrestamoEmpleadoId;
    }

    public PrestamoEmpleado getPrestamoEmpId() {
        return prestamoEmpId;
    }

    public void setPrestamoEmpId(PrestamoEmpleado prestamoEmpId) {
        this.prestamoEmpId = prestamoEmpId;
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
        // The hash uses only the id, so it is 0 while the id is null and changes once an id is
        // set.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PagoPrestamoEmpleadoDet)) {
            return false;
        }
        PagoPrestamoEmpleadoDet other = (PagoPrestamoEmpleadoDet) object;
        // Returns false only when the ids differ, so two instances that both have a null id fall
        // through to true. A null argument fails the instanceof test and yields false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.PagoPrestamoEmpDet[ id=" + id + " ]";
    }
    
}
