/*
 * Carries nine boxed values for a produccion_orden_det_comp record: a quantity, a note, two Dates
 * and five Integers, one of which is the key id. id alone carries @Id beside its @Column name.
 * With no setters, the nine-argument constructor is the only writer in ordinary code, and each
 * getter hands its field back unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the produccion_orden_det_comp table, filled by the native queries that map to it
 * (result-set mapping ProduccionOrdenDetCompRS).
 */
public class ProduccionOrdenDetCompT implements Serializable {
    /**
     * Kept at 1L so that Java serialization accepts bytes written before a field was added; such a
     * field is restored as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "produccion_orden_det_id")
    private Integer produccionOrdenDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProduccionOrdenDetCompT() {
    }

    /**
     * The final four arguments are all Integer (productoId, produccionOrdenDetId, creaUid,
     * modificaUid). The compiler cannot catch them being passed in the wrong order.
     */
    public ProduccionOrdenDetCompT(Integer id, Double cantidad, String observacion, Date fecha, Date modificacion, Integer productoId, Integer produccionOrdenDetId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.produccionOrdenDetId = produccionOrdenDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Hands out the stored Date object, not a copy. Changes the caller makes to it are seen by
     * this holder.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getProduccionOrdenDetId() {
        return produccionOrdenDetId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
