/*
 * Represents one proveedor_nota_cargo row with fourteen nullable fields, each annotated with its
 * column name, and with id marked @Id. The all-arguments constructor sets every field in
 * declaration order, and the getters return the fields unchanged. With no setters, that is the
 * full path data takes through the class. Boolean, String, Double and Date wrappers let each
 * column carry NULL through to callers.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor_nota_cargo table, filled by the native queries that map to it
 * (result-set mapping ProveedorNotaCargoRS).
 */
public class ProveedorNotaCargoT implements Serializable {
    /**
     * Kept constant so that serialized instances stay readable after field changes that Java
     * serialization treats as compatible, such as adding a column.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Boolean, not boolean: a NULL column reads back as null, and using getPagada directly as an
     * if condition on such a row throws NullPointerException.
     */
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;
    /**
     * Held as a String, unlike ProveedorT and PuestoT where estatus is a Boolean, so comparisons
     * must be made on text.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "proveedor_id")
    private Integer proveedorId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProveedorNotaCargoT() {
    }

    /**
     * Fourteen parameters in field order. Several are Strings and the last four are Integers, so a
     * misplaced argument among either group still compiles.
     */
    public ProveedorNotaCargoT(Integer id, Boolean pagada, String tipo, String descripcion, Double importe, Date fecha, Date modificacion, String observacionCancelacion, Date fechaCancelacion, String estatus, Integer sucursalId, Integer proveedorId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.pagada = pagada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.observacionCancelacion = observacionCancelacion;
        this.fechaCancelacion = fechaCancelacion;
        this.estatus = estatus;
        this.sucursalId = sucursalId;
        this.proveedorId = proveedorId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getPagada() {
        return pagada;
    }

    public String getTipo() {
        return tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Double getImporte() {
        return importe;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getProveedorId() {
        return proveedorId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
