/*
 * Holds one row's eight column values, with id tagged @Id and every field tagged @Column with its
 * column name. Values are fixed at construction or deserialization and read through getters only.
 * Every field is a reference type, so every getter can return null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_devolucion_det table, filled by the native queries that map to it
 * (result-set mapping ClienteDevolucionDetRS).
 */
public class ClienteDevolucionDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * cantidadDevuelta is a Double that may be null; arithmetic on it unboxes it and throws
     * NullPointerException when it is null.
     */
    @Column(name = "cantidad_devuelta")
    private Double cantidadDevuelta;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_devolucion_id")
    private Integer clienteDevolucionId;
    @Column(name = "venta_det_id")
    private Integer ventaDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ClienteDevolucionDetT() {
    }

    /**
     * Assigns arguments to fields in declaration order. The four trailing Integer parameters
     * (clienteDevolucionId, ventaDetId, creaUid, modificaUid) are interchangeable to the compiler,
     * so swapping any two silently stores the ids in the wrong fields.
     */
    public ClienteDevolucionDetT(Integer id, Double cantidadDevuelta, Date fecha, Date modificacion, Integer clienteDevolucionId, Integer ventaDetId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidadDevuelta = cantidadDevuelta;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteDevolucionId = clienteDevolucionId;
        this.ventaDetId = ventaDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteDevolucionId() {
        return clienteDevolucionId;
    }

    public Integer getVentaDetId() {
        return ventaDetId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
