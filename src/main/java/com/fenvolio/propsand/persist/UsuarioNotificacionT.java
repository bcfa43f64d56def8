/*
 * Holds one usuario_notificacion row in seven column fields, set by the full constructor and read
 * through getters; no setters exist.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the usuario_notificacion table, filled by the native queries that map to it
 * (result-set mapping UsuarioNotificacionRS).
 */
public class UsuarioNotificacionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * dirigidaUid is a third _uid column next to creaUid and modificaUid; all three are Integer,
     * so they are told apart only by name.
     */
    @Column(name = "dirigida_uid")
    private Integer dirigidaUid;
    @Column(name = "notificacion_id")
    private Integer notificacionId;

    /**
     * Leaves every field null.
     */
    public UsuarioNotificacionT() {
    }

    /**
     * Unlike most row holders here, creaUid and modificaUid come before dirigidaUid and
     * notificacionId, so four Integers in a row must be passed exactly in this order.
     */
    public UsuarioNotificacionT(Integer id, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer dirigidaUid, Integer notificacionId) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.dirigidaUid = dirigidaUid;
        this.notificacionId = notificacionId;
    }

    public Integer getId() {
        return id;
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

    public Integer getDirigidaUid() {
        return dirigidaUid;
    }

    public Integer getNotificacionId() {
        return notificacionId;
    }
}
