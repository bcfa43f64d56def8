/*
 * Carries one marca row (nombre, a Boolean estatus, timestamps and creator and modifier ids),
 * filled by the seven-argument constructor and read through getters. The class has no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the marca table, filled by the native queries that map to it
 * (result-set mapping MarcaRS).
 */
public class MarcaT implements Serializable {
    /**
     * The fixed UID keeps serialized MarcaT instances readable after a recompile. Whether old data
     * still loads after fields are removed or retyped then depends on Java's serialization
     * compatibility rules, not on the UID.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public MarcaT() {
    }

    /**
     * fecha and modificacion are both Date, and creaUid and modificaUid are both Integer. Swapping
     * either pair compiles without error.
     */
    public MarcaT(Integer id, String nombre, Boolean estatus, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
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
