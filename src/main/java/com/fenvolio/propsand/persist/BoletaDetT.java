/*
 * Holds one boleta_det row: a descripcion, avaluo and prestamo amounts, a precio, timestamps, a
 * boleta_id and the creating and modifying user ids. Only the constructors write fields and only
 * getters read them.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the boleta_det table, filled by the native queries that map to it
 * (result-set mapping BoletaDetRS).
 */
public class BoletaDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "avaluo")
    private Double avaluo;
    @Column(name = "prestamo")
    private Double prestamo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * precio is held as a String, unlike the Double avaluo and prestamo, so numeric use needs
     * parsing, and text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    @Column(name = "precio")
    private String precio;
    @Column(name = "boleta_id")
    private Integer boletaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public BoletaDetT() {
    }

    /**
     * Positional, in field order; avaluo and prestamo are adjacent Doubles and the last three
     * parameters are Integers, so swapped arguments compile.
     */
    public BoletaDetT(Integer id, String descripcion, Double avaluo, Double prestamo, Date fecha, Date modificacion, String precio, Integer boletaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.descripcion = descripcion;
        this.avaluo = avaluo;
        this.prestamo = prestamo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.precio = precio;
        this.boletaId = boletaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Double getAvaluo() {
        return avaluo;
    }

    /**
     * Returns the Double as stored, which may be null; unboxing it into a double throws
     * NullPointerException in that case.
     */
    public Double getPrestamo() {
        return prestamo;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getPrecio() {
        return precio;
    }

    public Integer getBoletaId() {
        return boletaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
