/*
 * Represents one bebida_det row linking a producto_id and a bebida_id, with a cantidad, an
 * observacion, an es_bebida flag, audit dates and user ids. Values enter only through the
 * constructors and leave only through getters, and no method changes a field after construction.
 * The @Column strings, not the Java field names, give the column names.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the bebida_det table, filled by the native queries that map to it
 * (result-set mapping BebidaDetRS).
 */
public class BebidaDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * cantidad is a Double, so quantities are binary floating point: adding 0.1 three times gives
     * 0.30000000000000004, not 0.3, which matters if totals are compared for equality.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "es_bebida")
    private Boolean esBebida;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "bebida_id")
    private Integer bebidaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public BebidaDetT() {
    }

    /**
     * Parameter order matches field order; productoId and bebidaId sit next to each other as
     * Integers, so passing them swapped compiles and silently links the wrong pair.
     */
    public BebidaDetT(Integer id, Double cantidad, String observacion, Boolean esBebida, Date fecha, Date modificacion, Integer productoId, Integer bebidaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.observacion = observacion;
        this.esBebida = esBebida;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.bebidaId = bebidaId;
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

    public Boolean getEsBebida() {
        return esBebida;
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

    public Integer getBebidaId() {
        return bebidaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
