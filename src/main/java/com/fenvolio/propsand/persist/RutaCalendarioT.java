/*
 * Holds one ruta_calendario row, written once through the all-arguments constructor and read
 * through getters; it links to other data only by the Integer ids sucursalId and rutaId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ruta_calendario table, filled by the native queries that map to it
 * (result-set mapping RutaCalendarioRS).
 */
public class RutaCalendarioT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "visita")
    private Date visita;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all eight fields null, and with no setters they stay null unless set by reflection.
     */
    public RutaCalendarioT() {
    }

    /**
     * Three parameters are Date and five are Integer, so an argument swapped within either group
     * compiles and lands in the wrong field.
     */
    public RutaCalendarioT(Integer id, Date visita, Date fecha, Date modificacion, Integer sucursalId, Integer rutaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.visita = visita;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Hands out the stored Date itself rather than a copy, so a caller that mutates it changes
     * this object.
     */
    public Date getVisita() {
        return visita;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getRutaId() {
        return rutaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
