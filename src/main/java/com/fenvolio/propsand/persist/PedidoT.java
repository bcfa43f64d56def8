/*
 * Carries the values of one record as a serializable bean: an Integer id, dates, a status string,
 * an orden number, a Long version and several Integer references. Each instance field is annotated
 * with @Column, and the key also with @Id. No field is a BigDecimal, so both full constructors
 * copy their arguments straight into fields. Those two constructors take 15 arguments each and
 * differ in which date they fill: the first sets fechaInicio, the result-set one sets
 * fechaEntrega. equals, hashCode and toString read id only.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

public class PedidoT implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Since only id feeds equals and hashCode, changing it after the bean is stored in a
     * hash-based collection makes later lookups miss it.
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
    @Basic(optional = false)
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha_surtido")
    private Date fechaSurtido;
    @Column(name = "fecha_inicio")
    private Date fechaInicio;
    @Column(name = "fecha_entrega")
    private Date fechaEntrega;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * version is held and copied like any other field; no code in this class increments or
     * compares it.
     */
    @Basic(optional = false)
    @Column(name = "version")
    private Long version;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "toma_uid")
    private Integer tomaUid;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public PedidoT() {
    }

    public PedidoT(Integer id) {
        this.id = id;
    }

    /**
     * Both 15-argument constructors share types up to slot 7 and are told apart only by slots 8
     * and 9: (Date modificacion, Long version) here, (Long version, Date fechaEntrega) in the
     * other. Slot 7 also changes meaning, fechaInicio here and modificacion there. Passing untyped
     * null in both slots 8 and 9 is an ambiguous call that does not compile.
     */
    public PedidoT(
            Integer id,
            Date fecha,
            String estatus,
            Integer orden,
            String observacion,
            Date fechaSurtido,
            Date fechaInicio,
            Date modificacion,
            Long version,
            Integer sucursalId,
            Integer clienteId,
            Integer listaDePrecioId,
            Integer creaUid,
            Integer modificaUid,
            Integer tomaUid
            ) {
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.orden = orden;
        this.observacion = observacion;
        this.fechaSurtido = fechaSurtido;
        this.fechaInicio = fechaInicio;
        this.modificacion = modificacion;
        this.version = version;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.tomaUid = tomaUid;
    }

    /**
     * Takes the columns of the result-set mapping PedidoRS (SystemParam), in its order and types.
     */
    public PedidoT(Integer id, Date fecha, String estatus, Integer orden, String observacion, Date fechaSurtido, Date modificacion, Long version, Date fechaEntrega, Integer sucursalId, Integer clienteId, Integer listaDePrecioId, Integer creaUid, Integer modificaUid, Integer tomaUid) {
        // Sets fechaEntrega and never fechaInicio, so a bean built here has a null fechaInicio
        // until setFechaInicio is called.
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.orden = orden;
        this.observacion = observacion;
        this.fechaSurtido = fechaSurtido;
        this.modificacion = modificacion;
        this.version = version;
        this.fechaEntrega = fechaEntrega;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.listaDePrecioId = listaDePrecioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.tomaUid = tomaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The Date is kept by reference and the getter hands back the same object, so mutating it from
     * outside changes the bean.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setFechaSurtido(Date fechaSurtido) {
        this.fechaSurtido = fechaSurtido;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setClienteId(Integer clienteId) {
        this.clienteId = clienteId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public void setListaDePrecioId(Integer listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public void setTomaUid(Integer tomaUid) {
        this.tomaUid = tomaUid;
    }

    public Integer getTomaUid() {
        return tomaUid;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode equals the value, so id 5 gives 7 + 5 = 12 and a null id gives 7.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoT)) {
            // Reached for null and for objects of any other class. Subclasses of PedidoT pass
            // instanceof and fall through to the id check.
            return false;
        }
        PedidoT other = (PedidoT) object;
        // Two beans whose ids are both null compare equal. Otherwise ids match by value through
        // Integer.equals, not by reference.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // With a null id this returns "null".
        return String.valueOf(id);
    }

    /**
     * The fechaEntrega accessors store and return the Date reference unchanged, like the other
     * date accessors.
     */
    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Date fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }
}
