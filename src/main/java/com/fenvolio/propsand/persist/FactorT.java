/*
 * Keeps one factor record: a Double factor between a producto id and a producto_destino id, with
 * dates and audit ids. Each field names its column in @Column, with id marked by @Id. The
 * eight-argument constructor sets them, and the getters return them.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the factor table, filled by the native queries that map to it
 * (result-set mapping FactorRS).
 */
public class FactorT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * The class applies no direction or range rule to factor; zero, negative or null values are
     * stored as given.
     */
    @Column(name = "factor")
    private Double factor;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "producto_destino_id")
    private Integer productoDestinoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public FactorT() {
    }

    /**
     * productoId and productoDestinoId are adjacent Integer parameters, so reversing them compiles
     * and flips which product is the destination.
     */
    public FactorT(Integer id, Double factor, Date fecha, Date modificacion, Integer productoId, Integer productoDestinoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.factor = factor;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.productoDestinoId = productoDestinoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Unboxing a null result throws NullPointerException.
     */
    public Double getFactor() {
        return factor;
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

    public Integer getProductoDestinoId() {
        return productoDestinoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
