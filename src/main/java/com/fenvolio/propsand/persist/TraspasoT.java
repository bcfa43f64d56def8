/*
 * Holds one traspaso row in ten column fields; the full constructor sets them and the getters
 * return them unchanged, with no setters declared.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the traspaso table, filled by the native queries that map to it
 * (result-set mapping TraspasoRS).
 */
public class TraspasoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * observacion and estatus are plain Strings; nothing here limits their length or values, and
     * either may be null.
     */
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * sucursal_id and sucursal_destino_id sit side by side and are both Integer, so mixing up
     * getSucursalId and getSucursalDestinoId compiles and reads the other column.
     */
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "sucursal_destino_id")
    private Integer sucursalDestinoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "recibe_uid")
    private Integer recibeUid;

    /**
     * Leaves all ten fields null.
     */
    public TraspasoT() {
    }

    /**
     * Ten positional parameters in field order, the last five of them Integers (sucursalId through
     * recibeUid), so argument order is the only guard against swapped ids.
     */
    public TraspasoT(Integer id, String observacion, Date fecha, String estatus, Date modificacion, Integer sucursalId, Integer sucursalDestinoId, Integer creaUid, Integer modificaUid, Integer recibeUid) {
        this.id = id;
        this.observacion = observacion;
        this.fecha = fecha;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.sucursalDestinoId = sucursalDestinoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.recibeUid = recibeUid;
    }

    public Integer getId() {
        return id;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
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

    public Integer getSucursalDestinoId() {
        return sucursalDestinoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getRecibeUid() {
        return recibeUid;
    }
}
