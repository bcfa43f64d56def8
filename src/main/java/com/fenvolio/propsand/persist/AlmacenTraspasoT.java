/*
 * Holds one row as nine wrapper-typed fields fixed by the constructor and read through getters.
 * The class has no setters and no logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the almacen_traspaso table, filled by the native queries that map to it
 * (result-set mapping AlmacenTraspasoRS).
 */
public class AlmacenTraspasoT implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible across builds while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Held as free text. Nothing here limits which values it may take.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    /**
     * origenAid and destinoAid are adjacent Integers. The constructor takes origenAid first, so a
     * swap reverses the pair without any error.
     */
    @Column(name = "origen_aid")
    private Integer origenAid;
    @Column(name = "destino_aid")
    private Integer destinoAid;

    /**
     * Leaves every field null, and nothing can set them later.
     */
    public AlmacenTraspasoT() {
    }

    /**
     * Nine values in field order: Integer, String, two Dates, then five Integers. Keep this order
     * when calling or changing it.
     */
    public AlmacenTraspasoT(Integer id, String estatus, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer sucursalId, Integer origenAid, Integer destinoAid) {
        this.id = id;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
        this.origenAid = origenAid;
        this.destinoAid = destinoAid;
    }

    public Integer getId() {
        return id;
    }

    public String getEstatus() {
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

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getOrigenAid() {
        return origenAid;
    }

    public Integer getDestinoAid() {
        return destinoAid;
    }
}
