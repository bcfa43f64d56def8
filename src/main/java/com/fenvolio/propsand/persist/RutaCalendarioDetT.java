/*
 * Holds one ruta_calendario_det row: the constructor fills all twelve private fields, and the
 * getters return them unchanged, with no setters. It refers to other data only through the Integer
 * ids rutaCalendarioId and clienteId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ruta_calendario_det table, filled by the native queries that map to it
 * (result-set mapping RutaCalendarioDetRS).
 */
public class RutaCalendarioDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "visita")
    private Date visita;
    @Column(name = "nota")
    private String nota;
    /**
     * Long here, while prioridad in RutaVisitaDetT is Integer, so code copying between the two
     * must convert and may narrow a value above Integer.MAX_VALUE.
     */
    @Column(name = "prioridad")
    private Long prioridad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Latitude and longitude are stored exactly as passed in; nothing in this class checks their
     * range, and either may be null independently.
     */
    @Column(name = "latitud")
    private Double latitud;
    @Column(name = "longitud")
    private Double longitud;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "ruta_calendario_id")
    private Integer rutaCalendarioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public RutaCalendarioDetT() {
    }

    /**
     * Positional arguments: visita, fecha and modificacion are all Date, so passing them in a
     * different order compiles but stores each timestamp in the wrong field.
     */
    public RutaCalendarioDetT(Integer id, Date visita, String nota, Long prioridad, Date fecha, Date modificacion, Double latitud, Double longitud, Integer clienteId, Integer rutaCalendarioId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.visita = visita;
        this.nota = nota;
        this.prioridad = prioridad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.latitud = latitud;
        this.longitud = longitud;
        this.clienteId = clienteId;
        this.rutaCalendarioId = rutaCalendarioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored Date reference itself; a caller mutating it alters this holder, as with
     * the other Date getters here.
     */
    public Date getVisita() {
        return visita;
    }

    public String getNota() {
        return nota;
    }

    public Long getPrioridad() {
        return prioridad;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getLatitud() {
        return latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getRutaCalendarioId() {
        return rutaCalendarioId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
