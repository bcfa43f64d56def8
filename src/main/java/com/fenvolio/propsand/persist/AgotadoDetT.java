/*
 * Holds one row as eight wrapper-typed fields fixed by the constructor and exposed through
 * getters. There are no setters and no logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the agotado_det table, filled by the native queries that map to it
 * (result-set mapping AgotadoDetRS).
 */
public class AgotadoDetT implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible across builds while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * A Double, so the value is binary floating point, and a decimal such as 0.1 is held only
     * approximately.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Every field stays null, and no method can fill them later.
     */
    public AgotadoDetT() {
    }

    /**
     * Parameters follow field order. Four of them are Integer and sit next to each other, so a
     * swap compiles silently.
     */
    public AgotadoDetT(Integer id, Date fecha, Double cantidad, Date modificacion, Integer sucursalId, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.cantidad = cantidad;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * May return null. Unboxing it to double without a check throws NullPointerException.
     */
    public Double getCantidad() {
        return cantidad;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
