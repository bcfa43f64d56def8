/*
 * Holds one row's fifteen column values, with id tagged @Id and every field tagged @Column with
 * its column name. Values come in through the constructor and go out through getters; there are no
 * setters. Every field is a reference type, so any getter can return null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_nota_cargo table, filled by the native queries that map to it
 * (result-set mapping ClienteNotaCargoRS).
 */
public class ClienteNotaCargoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * pagada can be true, false or null; unboxing a null one, as in if (nota.getPagada()), throws
     * NullPointerException.
     */
    @Column(name = "pagada")
    private Boolean pagada;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * importe is a Double that may be null; arithmetic on a null one throws NullPointerException.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "estatus")
    private String estatus;
    /**
     * fechaCancelacion, observacionCancelacion and cancelaUid are separate nullable fields; this
     * class does not tie them together, so any one can be set while the others stay null.
     */
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "observacion_cancelacion")
    private String observacionCancelacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;

    public ClienteNotaCargoT() {
    }

    /**
     * Assigns arguments in field order. fechaCancelacion and modificacion are adjacent Dates, and
     * the last five parameters, sucursalId through cancelaUid, are all Integer. Swapping any of
     * these compiles and stores the value in the wrong field.
     */
    public ClienteNotaCargoT(Integer id, Boolean pagada, String tipo, String descripcion, Double importe, Date fecha, String estatus, Date fechaCancelacion, Date modificacion, String observacionCancelacion, Integer sucursalId, Integer clienteId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        this.pagada = pagada;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.fecha = fecha;
        this.estatus = estatus;
        this.fechaCancelacion = fechaCancelacion;
        this.modificacion = modificacion;
        this.observacionCancelacion = observacionCancelacion;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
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

    /**
     * Returns the stored Date itself; modifying it changes this holder too.
     */
    public Date getFecha() {
        return fecha;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getObservacionCancelacion() {
        return observacionCancelacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getCancelaUid() {
        return cancelaUid;
    }
}
