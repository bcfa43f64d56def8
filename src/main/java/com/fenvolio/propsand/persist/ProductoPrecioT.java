/*
 * Carries eight boxed values for a producto_precio record: two Double prices, two Dates and four
 * Integers including the key id. Every field names its column with @Column, and only id adds @Id.
 * The eight-argument constructor is the only writer in ordinary code because no setters are
 * declared. Getters return the stored references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the producto_precio table, filled by the native queries that map to it
 * (result-set mapping ProductoPrecioRS).
 */
public class ProductoPrecioT implements Serializable {
    /**
     * Stays at 1L so that Java serialization accepts older bytes; fields absent from them are
     * restored as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "precio_base")
    private Double precioBase;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "precio_costo")
    private Double precioCosto;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProductoPrecioT() {
    }

    /**
     * Parameter order is precioBase, fecha, modificacion, precioCosto, so the two prices are split
     * by the Dates. In ProduccionDetT's constructor the two prices are adjacent, so code copied
     * between the two can silently misplace them.
     */
    public ProductoPrecioT(Integer id, Double precioBase, Date fecha, Date modificacion, Double precioCosto, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.precioBase = precioBase;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.precioCosto = precioCosto;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getPrecioBase() {
        return precioBase;
    }

    /**
     * Returns the stored Date object, not a copy; changes made through it appear in this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Unboxing a null result, for example in precioBase - precioCosto, throws
     * NullPointerException.
     */
    public Double getPrecioCosto() {
        return precioCosto;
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
