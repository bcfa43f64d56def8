/*
 * Represents one produccion_det_comp row as values set once and then only read. It holds five
 * Double figures from cantidad to porcIeps, a String observacion, two Dates and Integer links to
 * producto, produccion_det and inventario_det rows. Values come in through the fourteen-argument
 * constructor, or stay null from the no-argument one, and the getters return them with no
 * arithmetic applied.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the produccion_det_comp table, filled by the native queries that map to it
 * (result-set mapping ProduccionDetCompRS).
 */
public class ProduccionDetCompT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    /**
     * Stored as given, so nothing here computes precioBase from precioCosto or the other way
     * round.
     */
    @Column(name = "precio_base")
    private Double precioBase;
    @Column(name = "precio_costo")
    private Double precioCosto;
    /**
     * porcIva and porcIeps are kept as raw Doubles, and no tax is applied to the prices inside
     * this class.
     */
    @Column(name = "porc_iva")
    private Double porcIva;
    @Column(name = "porc_ieps")
    private Double porcIeps;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "produccion_det_id")
    private Integer produccionDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * Declared last, after modifica_uid, and the constructor also takes it last.
     */
    @Column(name = "inventario_det_id")
    private Integer inventarioDetId;

    public ProduccionDetCompT() {
    }

    /**
     * The five arguments cantidad, precioBase, precioCosto, porcIva and porcIeps are all Double
     * and appear in a row. Swapping two of them, such as the two prices, compiles and stores wrong
     * values.
     */
    public ProduccionDetCompT(Integer id, Double cantidad, Double precioBase, Double precioCosto, Double porcIva, Double porcIeps, String observacion, Date fecha, Date modificacion, Integer productoId, Integer produccionDetId, Integer creaUid, Integer modificaUid, Integer inventarioDetId) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.produccionDetId = produccionDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Double getPrecioBase() {
        return precioBase;
    }

    /**
     * Returns null for a NULL column, so arithmetic such as `t.getPrecioCosto() * 2` throws
     * NullPointerException.
     */
    public Double getPrecioCosto() {
        return precioCosto;
    }

    public Double getPorcIva() {
        return porcIva;
    }

    public Double getPorcIeps() {
        return porcIeps;
    }

    public String getObservacion() {
        return observacion;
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

    public Integer getProduccionDetId() {
        return produccionDetId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    /**
     * Returns the inventario_det link, or null when the row has none.
     */
    public Integer getInventarioDetId() {
        return inventarioDetId;
    }
}
