/*
 * Represents one pedido_det_comp row as read-only values keyed by id, holding the Boolean
 * esOpcional, several Double amounts and Integer links to producto and pedido_det rows. Fields are
 * set only through the eleven-argument constructor, or left null by the no-argument one, and the
 * getters return them as stored.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pedido_det_comp table, filled by the native queries that map to it
 * (result-set mapping PedidoDetCompRS).
 */
public class PedidoDetCompT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Boxed Boolean: a NULL column gives null, and unboxing it, as in `if (t.getEsOpcional())`,
     * throws NullPointerException.
     */
    @Column(name = "es_opcional")
    private Boolean esOpcional;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cantidad_paquete")
    private Double cantidadPaquete;
    @Column(name = "precio_adicional")
    private Double precioAdicional;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "pedido_det_id")
    private Integer pedidoDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PedidoDetCompT() {
    }

    /**
     * The order is id, Boolean, Double, two Dates, two Doubles, then four Integers. Callers must
     * follow this positional order, because values of the same type swap without any compile
     * error.
     */
    public PedidoDetCompT(Integer id, Boolean esOpcional, Double cantidad, Date fecha, Date modificacion, Double cantidadPaquete, Double precioAdicional, Integer productoId, Integer pedidoDetId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.esOpcional = esOpcional;
        this.cantidad = cantidad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.cantidadPaquete = cantidadPaquete;
        this.precioAdicional = precioAdicional;
        this.productoId = productoId;
        this.pedidoDetId = pedidoDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getEsOpcional() {
        return esOpcional;
    }

    public Double getCantidad() {
        return cantidad;
    }

    /**
     * The Date object is shared with the caller rather than copied.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getCantidadPaquete() {
        return cantidadPaquete;
    }

    public Double getPrecioAdicional() {
        return precioAdicional;
    }

    public Integer getProductoId() {
        return productoId;
    }

    /**
     * Comparing two of these with == compares Integer references, so 200 == 200 can come out
     * false; equals compares the values.
     */
    public Integer getPedidoDetId() {
        return pedidoDetId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
