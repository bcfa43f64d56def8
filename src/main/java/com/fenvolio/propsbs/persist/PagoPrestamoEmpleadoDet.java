/*
 * Maps a row of pago_prestamo_empleado_det, which links one PagoPrestamoEmpleado to one
 * PrestamoEmpleado and records an amount along with creation and modification audit data. This
 * side holds the foreign key pago_prestamo_empleado_id, so it owns the relationship that
 * PagoPrestamoEmpleado exposes as its detail list. Setting pagoPrestamoEmpleadoId here is what
 * gets written to the database. Identity in equals and hashCode rests on the generated id alone.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "pago_prestamo_empleado_det")
@XmlRootElement
@NamedQueries({
    // The timestamp lookups match with =, so only a row stored at exactly the given instant is
    // returned.
    @NamedQuery(name = "PagoPrestamoEmpleadoDet.findAll", query = "SELECT p FROM PagoPrestamoEmpleadoDet p")
    , @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByImporte", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.importe = :importe")
    , @NamedQuery(name = "PagoPrestamoEmpleadoDet.findById", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.id = :id")
    , @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByFecha", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "PagoPrestamoEmpleadoDet.findByModificacion", query = "SELECT p FROM PagoPrestamoEmpleadoDet p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Takes the id as its single positional parameter and shapes rows through the
    // PagoPrestamoEmpleadoDetRS mapping.
    @NamedNativeQuery(name = "PagoPrestamoEmpleadoDet.trById",
            query = "select *  from pago_prestamo_empleado_det where id = ? ",
            resultSetMapping="PagoPrestamoEmpleadoDetRS")

})

public class PagoPrestamoEmpleadoDet implements Serializable {

    private static final long serialVersionUID = 1L;
    // Unlike the header's importe, this column is nullable, so getImporte may return null and code
    // summing details must allow for it.
    @Column(name = "importe")
    private BigDecimal importe;
    // Each insert takes one value from pago_prestamo_empleado_det_seq, since allocationSize is 1;
    // id is null before persisting.
    @SequenceGenerator(name = "pago_prestamo_empleado_det_seq", sequenceName = "pago_prestamo_empleado_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pago_prestamo_empleado_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of the header's detail list. Both this link and prestamoEmpId are required, so a
    // detail cannot be saved without a payment and a PrestamoEmpleado.
    @JoinColumn(name = "pago_prestamo_empleado_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PagoPrestamoEmpleado pagoPrestamoEmpleadoId;
    @JoinColumn(name = "prestamo_emp_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PrestamoEmpleado prestamoEmpId;
    // The audit users are optional and may be null.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // No-argument constructor that JPA uses to build instances from rows.
    public PagoPrestamoEmpleadoDet() {
    }

    // Sets only id and leaves every other field null.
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
        int hash = 0;
        // A detail with no id yet hashes to 0. After persisting, its hash becomes the id's hash;
        // for example, id 7 gives 7.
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
        // Two details with null ids are equal, ids 7 and 7 are equal, and 7 and 8 are not. A null
        // or non-detail argument already returned false above.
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
