/*
 * Holds one row as eight wrapper-typed fields set by the constructor and read through getters.
 * There are no setters and no behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the apartado_det_venta_det table, filled by the native queries that map to it
 * (result-set mapping ApartadoDetVentaDetRS).
 */
public class ApartadoDetVentaDetT implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * A Double, so the quantity is held as binary floating point and decimal fractions are
     * approximated.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "apartado_det_id")
    private Integer apartadoDetId;
    @Column(name = "venta_det_id")
    private Integer ventaDetId;

    /**
     * Every field stays null, and no method can fill them afterwards.
     */
    public ApartadoDetVentaDetT() {
    }

    /**
     * Values in field order: Integer, Double, two Dates, then four Integers. Swapping two of the
     * trailing Integers still compiles.
     */
    public ApartadoDetVentaDetT(Integer id, Double cantidad, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer apartadoDetId, Integer ventaDetId) {
        this.id = id;
        this.cantidad = cantidad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.apartadoDetId = apartadoDetId;
        this.ventaDetId = ventaDetId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * May return null. Unboxing it without a check throws NullPointerException.
     */
    public Double getCantidad() {
        return cantidad;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getApartadoDetId() {
        return apartadoDetId;
    }

    public Integer getVentaDetId() {
        return ventaDetId;
    }
}
