/*
 * Holds one cat_reg_impuesto row: a regimen, a descripcion, fecha and modificacion timestamps, and
 * creating and modifying user ids. The constructors set them and getters read them; there is no
 * other behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cat_reg_impuesto table, filled by the native queries that map to it
 * (result-set mapping CatRegImpuestoRS).
 */
public class CatRegImpuestoT implements Serializable {
    /**
     * Declared as 1L so serialization does not compute a value from the class shape; adding a
     * field leaves older serialized copies loadable, with that field null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * regimen is a plain String with no format check here, so whatever text the column holds,
     * including null, is returned unchanged.
     */
    @Column(name = "regimen")
    private String regimen;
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

    public CatRegImpuestoT() {
    }

    /**
     * regimen and descripcion are adjacent Strings, and creaUid and modificaUid are adjacent
     * Integers, so swapped arguments compile silently.
     */
    public CatRegImpuestoT(Integer id, String regimen, String descripcion, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.regimen = regimen;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getRegimen() {
        return regimen;
    }

    public String getDescripcion() {
        return descripcion;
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
}
