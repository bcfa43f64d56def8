/*
 * Holds one traspaso_traspaso_solicitud row, pairing traspasoSolicitudId with traspasoId, in seven
 * fields set by the full constructor and read through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the traspaso_traspaso_solicitud table, filled by the native queries that map to it
 * (result-set mapping TraspasoTraspasoSolicitudRS).
 */
public class TraspasoTraspasoSolicitudT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Both link ids are nullable Integer values; nothing here checks that they refer to existing
     * rows.
     */
    @Column(name = "traspaso_solicitud_id")
    private Integer traspasoSolicitudId;
    @Column(name = "traspaso_id")
    private Integer traspasoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves every field null.
     */
    public TraspasoTraspasoSolicitudT() {
    }

    /**
     * Parameters follow field order: traspasoSolicitudId comes before traspasoId and both are
     * Integer, so reversing them compiles and swaps the link.
     */
    public TraspasoTraspasoSolicitudT(Integer id, Date fecha, Date modificacion, Integer traspasoSolicitudId, Integer traspasoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.traspasoSolicitudId = traspasoSolicitudId;
        this.traspasoId = traspasoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date itself, so changing it changes this row.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getTraspasoSolicitudId() {
        return traspasoSolicitudId;
    }

    public Integer getTraspasoId() {
        return traspasoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
