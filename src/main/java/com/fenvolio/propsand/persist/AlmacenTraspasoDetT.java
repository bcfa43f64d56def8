/*
 * Holds one row as nine wrapper-typed fields fixed by the constructor and exposed through getters.
 * There are no setters and no behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the almacen_traspaso_det table, filled by the native queries that map to it
 * (result-set mapping AlmacenTraspasoDetRS).
 */
public class AlmacenTraspasoDetT implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key column. Like every field it is a wrapper, so null marks an absent value.
     */
    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * A Double, so the quantity is binary floating point, and decimal fractions are only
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
    @Column(name = "almacen_traspaso_id")
    private Integer almacenTraspasoId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "inventario_det_id")
    private Integer inventarioDetId;

    /**
     * All fields stay null, and nothing in the class can set them afterwards.
     */
    public AlmacenTraspasoDetT() {
    }

    /**
     * Values in field declaration order. The last five are all Integer, so swapping two of them
     * still compiles and must be caught when editing.
     */
    public AlmacenTraspasoDetT(Integer id, Double cantidad, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer almacenTraspasoId, Integer productoId, Integer inventarioDetId) {
        this.id = id;
        this.cantidad = cantidad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenTraspasoId = almacenTraspasoId;
        this.productoId = productoId;
        this.inventarioDetId = inventarioDetId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null when the column value was null. Unboxing without a check throws
     * NullPointerException.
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

    public Integer getAlmacenTraspasoId() {
        return almacenTraspasoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getInventarioDetId() {
        return inventarioDetId;
    }
}
