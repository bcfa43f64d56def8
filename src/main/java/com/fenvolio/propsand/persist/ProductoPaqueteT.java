/*
 * Carries thirteen boxed values for a producto_paquete record: two Doubles, two Booleans, an
 * Integer grupo, a note, two Dates and four Integer references besides the key id. Each field
 * names its column with @Column, and id alone carries @Id. No setters are declared, so ordinary
 * code fills the fields only through the thirteen-argument constructor. Getters return each stored
 * reference unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the producto_paquete table, filled by the native queries that map to it
 * (result-set mapping ProductoPaqueteRS).
 */
public class ProductoPaqueteT implements Serializable {
    /**
     * Kept at 1L, so Java serialization reads older bytes after compatible edits and leaves newly
     * added fields null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "opcional")
    private Boolean opcional;
    @Column(name = "grupo")
    private Integer grupo;
    @Column(name = "es_default")
    private Boolean esDefault;
    @Column(name = "precio_adicional")
    private Double precioAdicional;
    @Column(name = "nota")
    private String nota;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "producto_componente_id")
    private Integer productoComponenteId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProductoPaqueteT() {
    }

    /**
     * opcional and esDefault are both Boolean, with grupo between them. cantidad and
     * precioAdicional are both Double, and productoId through modificaUid are four adjacent
     * Integers. Order must match the parameter list exactly: for example, swapping productoId and
     * productoComponenteId still compiles.
     */
    public ProductoPaqueteT(Integer id, Double cantidad, Boolean opcional, Integer grupo, Boolean esDefault, Double precioAdicional, String nota, Date fecha, Date modificacion, Integer productoId, Integer productoComponenteId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.opcional = opcional;
        this.grupo = grupo;
        this.esDefault = esDefault;
        this.precioAdicional = precioAdicional;
        this.nota = nota;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.productoComponenteId = productoComponenteId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    /**
     * May be null. An expression such as if (p.getOpcional()) unboxes it and throws
     * NullPointerException.
     */
    public Boolean getOpcional() {
        return opcional;
    }

    /**
     * Boxed Integer: two results equal in value can compare false with == outside -128 to 127, so
     * compare with equals.
     */
    public Integer getGrupo() {
        return grupo;
    }

    public Boolean getEsDefault() {
        return esDefault;
    }

    /**
     * Unboxing for arithmetic throws NullPointerException on null, and Double sums carry binary
     * rounding.
     */
    public Double getPrecioAdicional() {
        return precioAdicional;
    }

    public String getNota() {
        return nota;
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

    public Integer getProductoComponenteId() {
        return productoComponenteId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
