/*
 * Holds one work entry for an employee as a serializable bean: a description, an amount, a paid
 * flag, two dates and integer references to a branch, an employee and users. Each field is
 * annotated with its column name. The full constructor turns the Double amount into BigDecimal,
 * and setters and getters pass values through unchanged. Identity rests on id alone in hashCode,
 * equals and toString.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EmpleadoTrabajoT implements Serializable {
    /**
     * Fixed at 1L, so streams written by builds that declare the same value still deserialize
     * after fields change.
     */
    private static final long serialVersionUID = 1L;
	@Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "descripcion")
    private String descripcion;
    @Basic(optional = false)
    @Column(name = "importe")
    private BigDecimal importe;
    /**
     * Declared as a Boolean wrapper and may be null. Unboxing getPagado() into a primitive boolean
     * throws NullPointerException when it is unset.
     */
    @Basic(optional = false)
    @Column(name = "pagado")
    private Boolean pagado;
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "empleado_id")
    private Integer empleadoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public EmpleadoTrabajoT() {
    }

    public EmpleadoTrabajoT(Integer id) {
        this.id = id;
    }

    /**
     * Only importe is checked for null. A null descripcion, pagado or fecha is stored as given,
     * and Dates are kept by reference. A NaN or infinite importe makes BigDecimal.valueOf throw
     * NumberFormatException, after id and descripcion are set but before the rest.
     */
    public EmpleadoTrabajoT(Integer id, String descripcion, Double importe, Boolean pagado,
    		Date fecha, Date modificacion, Integer sucursalId,
            Integer empleadoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.descripcion = (descripcion);
        // BigDecimal.valueOf(double) uses the double's canonical string form. An importe of 12.5
        // stays 12.5 and 12.3 stays 12.3. A null importe leaves the field null.
        if (importe != null) this.importe = BigDecimal.valueOf(importe);
        this.pagado = (pagado);
        this.fecha = (fecha);
        this.modificacion = (modificacion);
        this.sucursalId = (sucursalId);
        this.empleadoId = (empleadoId);
        this.creaUid = (creaUid);
        this.modificaUid = (modificaUid);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = (descripcion);
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Stores the caller's BigDecimal unchanged, so its scale can differ from one built from a
     * Double in the constructor.
     */
    public void setImporte(BigDecimal importe) {
        this.importe = (importe);
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setPagado(Boolean pagado) {
        this.pagado = (pagado);
    }

    public Boolean getPagado() {
        return pagado;
    }

    public void setFecha(Date fecha) {
        this.fecha = (fecha);
    }

    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = (modificacion);
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = (sucursalId);
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setEmpleadoId(Integer empleadoId) {
        this.empleadoId = (empleadoId);
    }

    public Integer getEmpleadoId() {
        return empleadoId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = (creaUid);
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = (modificaUid);
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds the int value of id: an id of 8 gives 15 and a null id gives 7. The
        // addition wraps in int arithmetic near Integer.MAX_VALUE.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EmpleadoTrabajoT)) {
            return false;
        }
        EmpleadoTrabajoT other = (EmpleadoTrabajoT) object;
        // Two null ids compare equal, and a null id against a set id compares unequal. Set ids are
        // compared by value through Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives "null" when the id is not set.
        return String.valueOf(id);
    }

}
