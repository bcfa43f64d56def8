/*
 * Carries one mensaje row: a descripcion, Boolean activo and borrado flags, the dirigidaUid and
 * atiendeUid user ids, timestamps, creator and modifier ids and a sucursalId. The eleven-argument
 * constructor sets every field and the getters return them unchanged. With no setters, an instance
 * from the no-argument constructor keeps every field null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the mensaje table, filled by the native queries that map to it
 * (result-set mapping MensajeRS).
 */
public class MensajeT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "activo")
    private Boolean activo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "borrado")
    private Boolean borrado;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "dirigida_uid")
    private Integer dirigidaUid;
    @Column(name = "atiende_uid")
    private Integer atiendeUid;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public MensajeT() {
    }

    /**
     * The last five parameters (dirigidaUid, atiendeUid, creaUid, modificaUid, sucursalId) are all
     * Integer, so any swap among them compiles and routes the message to the wrong user or branch
     * column. activo and borrado are also both Boolean, although two Dates sit between them.
     */
    public MensajeT(Integer id, Boolean activo, Date fecha, Date modificacion, Boolean borrado, String descripcion, Integer dirigidaUid, Integer atiendeUid, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.activo = activo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.borrado = borrado;
        this.descripcion = descripcion;
        this.dirigidaUid = dirigidaUid;
        this.atiendeUid = atiendeUid;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getActivo() {
        return activo;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * activo and borrado are independent fields. Nothing in this class keeps them consistent, so
     * an instance may report both as true, or both as null.
     */
    public Boolean getBorrado() {
        return borrado;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Integer getDirigidaUid() {
        return dirigidaUid;
    }

    public Integer getAtiendeUid() {
        return atiendeUid;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }
}
