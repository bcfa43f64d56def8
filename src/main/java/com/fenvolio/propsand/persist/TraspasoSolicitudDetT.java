/*
 * Holds one traspaso_solicitud_det row in nine column fields, set by the full constructor and read
 * by the getters; no setters exist.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the traspaso_solicitud_det table, filled by the native queries that map to it
 * (result-set mapping TraspasoSolicitudDetRS).
 */
public class TraspasoSolicitudDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * cantidad is a Double, so it carries binary floating-point rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, and exact equality checks on summed quantities can fail; it can also be
     * null.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "traspaso_solicitud_id")
    private Integer traspasoSolicitudId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "traspaso_id")
    private Integer traspasoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves every field null.
     */
    public TraspasoSolicitudDetT() {
    }

    /**
     * Parameters match the field order; traspasoSolicitudId, productoId and traspasoId are
     * adjacent Integers, so passing them in the wrong order compiles and silently files each value
     * under another column.
     */
    public TraspasoSolicitudDetT(Integer id, Double cantidad, Date fecha, Date modificacion, Integer traspasoSolicitudId, Integer productoId, Integer traspasoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.traspasoSolicitudId = traspasoSolicitudId;
        this.productoId = productoId;
        this.traspasoId = traspasoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date object, so changes made through it reach this row.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getTraspasoSolicitudId() {
        return traspasoSolicitudId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getTraspasoId() {
        return traspasoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
