/*
 * Carries eleven boxed values for a produccion_orden_det record: a quantity, a Boolean flag, a
 * note, two Dates and six Integer references including the key. Each field names its column with
 * @Column, and only id has @Id. Values go in once through the all-arguments constructor, since no
 * setters are declared, and come out through getters that return the stored references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the produccion_orden_det table, filled by the native queries that map to it
 * (result-set mapping ProduccionOrdenDetRS).
 */
public class ProduccionOrdenDetT implements Serializable {
    /**
     * A fixed 1L keeps serialized instances readable after compatible edits such as an added
     * field, which then reads back as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "materia_prima")
    private Boolean materiaPrima;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "produccion_orden_id")
    private Integer produccionOrdenId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "almacen_id")
    private Integer almacenId;

    /**
     * All eleven fields stay null. Without setters, ordinary code has no later way to fill them.
     */
    public ProduccionOrdenDetT() {
    }

    /**
     * fecha and modificacion are adjacent Dates, and the four Integers from productoId to
     * modificaUid also sit together. Swapping either pair compiles and silently stores each value
     * in the wrong field.
     */
    public ProduccionOrdenDetT(Integer id, Double cantidad, Boolean materiaPrima, String observacion, Date fecha, Date modificacion, Integer productoId, Integer produccionOrdenId, Integer creaUid, Integer modificaUid, Integer almacenId) {
        this.id = id;
        this.cantidad = cantidad;
        this.materiaPrima = materiaPrima;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.produccionOrdenId = produccionOrdenId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenId = almacenId;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    /**
     * May return null. Unboxing it, as in boolean b = t.getMateriaPrima(), throws
     * NullPointerException in that case.
     */
    public Boolean getMateriaPrima() {
        return materiaPrima;
    }

    public String getObservacion() {
        return observacion;
    }

    /**
     * The returned Date is the field itself; mutating it mutates this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getProduccionOrdenId() {
        return produccionOrdenId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getAlmacenId() {
        return almacenId;
    }
}
