/*
 * Keeps one cotizacion_det_comp record that links a cotizacion_det id to a producto id. It also
 * holds a quantity, a package quantity, an extra price, an optional flag and audit data, with each
 * field naming its column in @Column and id marked by @Id. The twelve-argument constructor sets
 * the fields once, and plain getters read them back, returning the stored references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cotizacion_det_comp table, filled by the native queries that map to it
 * (result-set mapping CotizacionDetCompRS).
 */
public class CotizacionDetCompT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Boolean wrapper with three states: true, false or null. if (getEsOpcional()) throws
     * NullPointerException when it is null.
     */
    @Column(name = "es_opcional")
    private Boolean esOpcional;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "cantidad_paquete")
    private Double cantidadPaquete;
    @Column(name = "precio_adicional")
    private Double precioAdicional;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cotizacion_det_id")
    private Integer cotizacionDetId;
    @Column(name = "producto_id")
    private Integer productoId;

    public CotizacionDetCompT() {
    }

    public CotizacionDetCompT(Integer id, Boolean esOpcional, Double cantidad, Double cantidadPaquete, Double precioAdicional, Date fecha, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer cotizacionDetId, Integer productoId) {
        this.id = id;
        this.esOpcional = esOpcional;
        this.cantidad = cantidad;
        this.cantidadPaquete = cantidadPaquete;
        this.precioAdicional = precioAdicional;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cotizacionDetId = cotizacionDetId;
        this.productoId = productoId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Uses a get prefix rather than is. JavaBeans introspection accepts get for a Boolean wrapper,
     * but it recognizes an is prefix only for primitive boolean.
     */
    public Boolean getEsOpcional() {
        return esOpcional;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Double getCantidadPaquete() {
        return cantidadPaquete;
    }

    public Double getPrecioAdicional() {
        return precioAdicional;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it
     * changes the value this record reports.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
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

    public Integer getCotizacionDetId() {
        return cotizacionDetId;
    }

    public Integer getProductoId() {
        return productoId;
    }
}
