/*
 * Holds one cat_pais row: a pais string, a descripcion, fecha and modificacion timestamps, and
 * creating and modifying user ids, all set through the constructors and read through getters with
 * no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cat_pais table, filled by the native queries that map to it
 * (result-set mapping CatPaisRS).
 */
public class CatPaisT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "pais")
    private String pais;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CatPaisT() {
    }

    /**
     * pais and descripcion are adjacent Strings, and creaUid and modificaUid are adjacent
     * Integers, so swapped arguments compile and store values under the wrong columns.
     */
    public CatPaisT(Integer id, String pais, String descripcion, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.pais = pais;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getPais() {
        return pais;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returns the stored Date reference itself, so a change made to it with setTime shows through
     * this holder afterwards.
     */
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
}
