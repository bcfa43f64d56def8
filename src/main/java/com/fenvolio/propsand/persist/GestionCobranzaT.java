/*
 * Holds one row of gestion_cobranza: an abono amount with its own fecha_abono, the row's fecha and
 * modificacion, an observacion, the venta_id it refers to, and two uid columns. All are set by the
 * constructor and returned through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the gestion_cobranza table, filled by the native queries that map to it
 * (result-set mapping GestionCobranzaRS).
 */
public class GestionCobranzaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "abono")
    private Double abono;
    /**
     * fechaAbono and fecha are distinct Date fields that sit next to each other in the
     * constructor, so swapping them compiles and stores each date in the other field.
     */
    @Column(name = "fecha_abono")
    private Date fechaAbono;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * An Integer copy of venta_id. Each holder records one abono, and the class does not sum
     * abonos for a venta.
     */
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public GestionCobranzaT() {
    }

    public GestionCobranzaT(Integer id, Double abono, Date fechaAbono, Date fecha, String observacion, Date modificacion, Integer ventaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.abono = abono;
        this.fechaAbono = fechaAbono;
        this.fecha = fecha;
        this.observacion = observacion;
        this.modificacion = modificacion;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getAbono() {
        return abono;
    }

    public Date getFechaAbono() {
        return fechaAbono;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getVentaId() {
        return ventaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    /**
     * Like the rest, returns the field with no copy and no default.
     */
    public Integer getModificaUid() {
        return modificaUid;
    }
}
