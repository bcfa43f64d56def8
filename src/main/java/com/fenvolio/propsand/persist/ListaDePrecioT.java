/*
 * Carries one lista_de_precio row: nombre, a Boolean estatus, Double incremento and descuento
 * values, a Boolean requiereAutorizacion, timestamps and creator and modifier ids. The
 * ten-argument constructor sets every field and the getters return them as stored. With no
 * setters, the no-argument constructor leaves them all null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the lista_de_precio table, filled by the native queries that map to it
 * (result-set mapping ListaDePrecioRS).
 */
public class ListaDePrecioT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "incremento")
    private Double incremento;
    @Column(name = "descuento")
    private Double descuento;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "requiere_autorizacion")
    private Boolean requiereAutorizacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ListaDePrecioT() {
    }

    /**
     * incremento and descuento are adjacent Doubles, and estatus and requiereAutorizacion are both
     * Boolean. Exchanging the arguments within either pair compiles, but it inverts the meaning of
     * the stored row.
     */
    public ListaDePrecioT(Integer id, String nombre, Boolean estatus, Double incremento, Double descuento, Date fecha, Date modificacion, Boolean requiereAutorizacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.incremento = incremento;
        this.descuento = descuento;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.requiereAutorizacion = requiereAutorizacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Double getIncremento() {
        return incremento;
    }

    public Double getDescuento() {
        return descuento;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the Boolean wrapper. Boolean.TRUE.equals(getRequiereAutorizacion()) yields false for
     * both false and null, whereas unboxing it in a condition throws NullPointerException when the
     * field is null.
     */
    public Boolean getRequiereAutorizacion() {
        return requiereAutorizacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
