/*
 * Holds one row of the nomina_asistencia table. The row has a Boolean estatus, two Date stamps,
 * the asistencia_id and nomina_id columns, and the crea_uid and modifica_uid columns. It is built
 * empty, with every field null, or fully through the eight-argument constructor, and it is then
 * read only through getters. No field is computed from another.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the nomina_asistencia table, filled by the native queries that map to it
 * (result-set mapping NominaAsistenciaRS).
 */
public class NominaAsistenciaT implements Serializable {
    /**
     * Fixed at 1, so earlier serialized rows still load; fields they lack are set to null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "asistencia_id")
    private Integer asistenciaId;
    @Column(name = "nomina_id")
    private Integer nominaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public NominaAsistenciaT() {
    }

    /**
     * asistenciaId and nominaId are adjacent Integers, followed by two more Integers. Order
     * matters, because a transposed pair compiles and links the row to the wrong ids.
     */
    public NominaAsistenciaT(Integer id, Boolean estatus, Date fecha, Date modificacion, Integer asistenciaId, Integer nominaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.asistenciaId = asistenciaId;
        this.nominaId = nominaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * May be null when the column is NULL. Unboxing it to boolean then throws
     * NullPointerException.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getAsistenciaId() {
        return asistenciaId;
    }

    public Integer getNominaId() {
        return nominaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
