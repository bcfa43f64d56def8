/*
 * Holds one traspaso_solicitud row in eight column fields, filled by the full constructor and
 * exposed only through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the traspaso_solicitud table, filled by the native queries that map to it
 * (result-set mapping TraspasoSolicitudRS).
 */
public class TraspasoSolicitudT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * fechaSurtido is a Date separate from fecha and may be null; code that compares the two must
     * handle a row where it is unset.
     */
    @Column(name = "fecha_surtido")
    private Date fechaSurtido;
    /**
     * estatus is a free String with no check on its value; compare it with equals, since == tests
     * identity and can be false for equal text.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public TraspasoSolicitudT() {
    }

    /**
     * Stores each argument as given; fecha and fechaSurtido are adjacent Date parameters, so their
     * order at a call site is not checked by the compiler.
     */
    public TraspasoSolicitudT(Integer id, Date fecha, Date fechaSurtido, String estatus, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.fechaSurtido = fechaSurtido;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getFechaSurtido() {
        return fechaSurtido;
    }

    public String getEstatus() {
        return estatus;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
