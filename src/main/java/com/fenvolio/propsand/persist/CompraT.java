/*
 * Holds one purchase header as a serializable bean: a date, status text, paid and printed flags,
 * notes, due-date and cancellation data, and integer references to a supplier, a branch, users and
 * a purchase order. Each field is annotated with its column name. The two full constructors fill
 * different sets of fields, and setters and getters pass values through unchanged. Identity rests
 * on id alone, since hashCode and equals read only that field and toString prints it.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

public class CompraT implements Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts streams written by builds that declare the same
     * value even after fields change. A different value makes older serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * The only field used by equals, hashCode and toString. Changing it while the instance sits in
	 * a hash-based collection puts it out of step with its bucket.
	 */
	@Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "fecha")
    private Date fecha;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    /**
     * Declared as a Boolean wrapper, so it can be null. Code that unboxes getPagada() into a
     * primitive boolean throws NullPointerException when this field is unset.
     */
    @Basic(optional = false)
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_vence")
    private Date fechaVence;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "condicion")
    private String condicion;
    /**
     * Like pagada, this can be null, so unboxing getImpresa() needs a null check first.
     */
    @Column(name = "impresa")
    private Boolean impresa;
    /**
     * Filled by the sixteen-argument constructor and by setObsCancelacion. The eighteen-argument
     * constructor fills observacionCancelacion instead and leaves this field null.
     */
    @Column(name = "obs_cancelacion")
    private String obsCancelacion;
    @Column(name = "proveedor_id")
    private Integer proveedorId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "pedido_de_compra_id")
    private Integer pedidoDeCompraId;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;
    /**
     * Only the eighteen-argument constructor assigns this field, together with serie and
     * fechaCancelacion.
     */
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    @Column(name = "serie")
    private String serie;
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;

    /**
     * Leaves every field null. hashCode is then 7, and equals matches any other instance whose id
     * is null.
     */
    public CompraT() {
    }

    public CompraT(Integer id) {
        this.id = id;
    }

    /**
     * Stores every argument as given, with no conversion or null check. Dates are kept by
     * reference. observacionCancelacion, serie and fechaCancelacion stay null.
     */
    public CompraT(Integer id, Date fecha, String estatus, Boolean pagada, String observacion,
    		Date fechaVence, Date modificacion, String condicion,
            Boolean impresa, String obsCancelacion, Integer proveedorId, Integer sucursalId,
            Integer creaUid, Integer modificaUid, Integer pedidoDeCompraId, Integer cancelaUid) {
        this.id = id;
        this.fecha = (fecha);
        this.estatus = (estatus);
        this.pagada = (pagada);
        this.observacion = (observacion);
        this.fechaVence = (fechaVence);
        this.modificacion = (modificacion);
        this.condicion = (condicion);
        this.impresa = (impresa);
        this.obsCancelacion = (obsCancelacion);
        this.proveedorId = (proveedorId);
        this.sucursalId = (sucursalId);
        this.creaUid = (creaUid);
        this.modificaUid = (modificaUid);
        this.pedidoDeCompraId = (pedidoDeCompraId);
        this.cancelaUid = (cancelaUid);
    }

    /**
     * Takes the columns of the result-set mapping CompraRS (SystemParam), in its order and types.
     */
    public CompraT(Integer id, Date fecha, String estatus, Boolean pagada, String observacion, Date fechaVence, Date modificacion, String condicion, Boolean impresa, String observacionCancelacion, String serie, Date fechaCancelacion, Integer proveedorId, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraId, Integer cancelaUid) {
        // The parameter order differs from the sixteen-argument constructor: serie and
        // fechaCancelacion sit between the cancellation note and proveedorId. Positional callers
        // must follow this exact order, and two String or two Date arguments swapped by mistake
        // still compile.
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.pagada = pagada;
        this.observacion = observacion;
        this.fechaVence = fechaVence;
        this.modificacion = modificacion;
        this.condicion = condicion;
        this.impresa = impresa;
        this.observacionCancelacion = observacionCancelacion;
        this.serie = serie;
        this.fechaCancelacion = fechaCancelacion;
        this.proveedorId = proveedorId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraId = pedidoDeCompraId;
        this.cancelaUid = cancelaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes to that object show
     * through getFecha.
     */
    public void setFecha(Date fecha) {
        this.fecha = (fecha);
    }

    public Date getFecha() {
        return fecha;
    }

    public void setEstatus(String estatus) {
        this.estatus = (estatus);
    }

    public String getEstatus() {
        return estatus;
    }

    public void setPagada(Boolean pagada) {
        this.pagada = (pagada);
    }

    public Boolean getPagada() {
        return pagada;
    }

    public void setObservacion(String observacion) {
        this.observacion = (observacion);
    }

    public String getObservacion() {
        return observacion;
    }

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = (fechaVence);
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = (modificacion);
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setCondicion(String condicion) {
        this.condicion = (condicion);
    }

    public String getCondicion() {
        return condicion;
    }

    public void setImpresa(Boolean impresa) {
        this.impresa = (impresa);
    }

    public Boolean getImpresa() {
        return impresa;
    }

    public void setObsCancelacion(String obsCancelacion) {
        this.obsCancelacion = (obsCancelacion);
    }

    public String getObsCancelacion() {
        return obsCancelacion;
    }

    public void setProveedorId(Integer proveedorId) {
        this.proveedorId = (proveedorId);
    }

    public Integer getProveedorId() {
        return proveedorId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = (sucursalId);
    }

    public Integer getSucursalId() {
        return sucursalId;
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

    public void setPedidoDeCompraId(Integer pedidoDeCompraId) {
        this.pedidoDeCompraId = (pedidoDeCompraId);
    }

    public Integer getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = (cancelaUid);
    }

    public Integer getCancelaUid() {
        return cancelaUid;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds the int value of id: an id of 100 gives 107 and a null id gives 7.
        // The sum wraps in int arithmetic near Integer.MAX_VALUE.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraT)) {
            return false;
        }
        CompraT other = (CompraT) object;
        // Two null ids count as equal, and a null id against a set id counts as unequal. Any two
        // set ids are compared with Integer.equals, by value rather than by reference.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Calling toString on an instance whose id has not been set gives "null".
        return String.valueOf(id);
    }

}
