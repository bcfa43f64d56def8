/*
 * Carries one kardex_ruta movement row: a tipo string, a Double cantidad, an observacion, a
 * transaccionId, the productoId, rutaId and sucursalId, timestamps and creator and modifier ids.
 * The twelve-argument constructor fills every field, and the getters return them unchanged. With
 * no setters, an instance built by the no-argument constructor keeps null in all fields.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the kardex_ruta table, filled by the native queries that map to it
 * (result-set mapping KardexRutaRS).
 */
public class KardexRutaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "transaccion_id")
    private Integer transaccionId;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public KardexRutaT() {
    }

    /**
     * The order differs from KardexT: here cantidad and observacion come before transaccionId.
     * Because those types differ, the compiler rejects a straight copy of a KardexT argument list.
     * However, productoId, rutaId and sucursalId are all Integer, so swapping any of them compiles
     * and files the movement under the wrong ids.
     */
    public KardexRutaT(Integer id, String tipo, Double cantidad, String observacion, Integer transaccionId, Date fecha, Date modificacion, Integer productoId, Integer rutaId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.tipo = tipo;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.transaccionId = transaccionId;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.rutaId = rutaId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Integer is a wrapper, so comparing two ids with == compares objects. Integer.valueOf(1000)
     * == Integer.valueOf(1000) is false, while values from -128 to 127 come from a cache and
     * compare true. Use equals to compare values.
     */
    public Integer getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    public Integer getTransaccionId() {
        return transaccionId;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getRutaId() {
        return rutaId;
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
