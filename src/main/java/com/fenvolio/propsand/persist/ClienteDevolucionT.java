/*
 * Holds one row's nine column values, with id tagged @Id and every field tagged @Column with its
 * column name. The constructor sets the values and getters expose them; there are no setters. Any
 * field, and so any getter result, can be null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_devolucion table, filled by the native queries that map to it
 * (result-set mapping ClienteDevolucionRS).
 */
public class ClienteDevolucionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * estatus is a String here, unlike the Boolean estatus of ClienteEstatusT and ColorT, so
     * values cannot be copied between them without conversion.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * ventaPagada can be true, false or null; unboxing a null one in a condition throws
     * NullPointerException.
     */
    @Column(name = "venta_pagada")
    private Boolean ventaPagada;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ClienteDevolucionT() {
    }

    /**
     * Parameters follow field order. sucursalId, creaUid and modificaUid are three adjacent
     * Integers, so passing them out of order compiles and stores each id in the wrong field.
     */
    public ClienteDevolucionT(Integer id, String descripcion, Date fecha, String estatus, Date modificacion, Boolean ventaPagada, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.ventaPagada = ventaPagada;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getVentaPagada() {
        return ventaPagada;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
