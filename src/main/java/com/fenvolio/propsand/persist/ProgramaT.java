/*
 * Carries nine boxed values for a programa record: two Strings, two Dates, a Boolean, a Long
 * version and three Integers including the key id. Each field names its column with @Column, and
 * only id carries @Id. The nine-argument constructor is the only writer in ordinary code, since no
 * setters are declared. The getters return the stored references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the programa table, filled by the native queries that map to it
 * (result-set mapping ProgramaRS).
 */
public class ProgramaT implements Serializable {
    /**
     * Held at 1L so Java serialization reads bytes written before compatible edits, leaving newly
     * added fields null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "es_operacion")
    private Boolean esOperacion;
    @Column(name = "version")
    private Long version;
    @Column(name = "nombre_icono")
    private String nombreIcono;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProgramaT() {
    }

    /**
     * fecha and modificacion are adjacent Dates, and creaUid and modificaUid are adjacent
     * Integers. A swapped pair compiles, and each value is stored in the other's field.
     */
    public ProgramaT(Integer id, String nombre, Date fecha, Date modificacion, Boolean esOperacion, Long version, String nombreIcono, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.esOperacion = esOperacion;
        this.version = version;
        this.nombreIcono = nombreIcono;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * May be null. Writing if (p.getEsOperacion()) unboxes it and throws NullPointerException in
     * that case.
     */
    public Boolean getEsOperacion() {
        return esOperacion;
    }

    /**
     * Boxed Long: compare two versions with equals, since == compares identity outside -128 to
     * 127.
     */
    public Long getVersion() {
        return version;
    }

    public String getNombreIcono() {
        return nombreIcono;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
