/*
 * Holds one ruta_visita_det row, set once through the all-arguments constructor and read back
 * through getters; it refers to other data only by the Integer ids clienteId and rutaVisitaId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ruta_visita_det table, filled by the native queries that map to it
 * (result-set mapping RutaVisitaDetRS).
 */
public class RutaVisitaDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Integer here, whereas RutaCalendarioDetT stores prioridad as Long; assigning that Long to
     * this field needs an explicit narrowing conversion.
     */
    @Column(name = "prioridad")
    private Integer prioridad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "ruta_visita_id")
    private Integer rutaVisitaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public RutaVisitaDetT() {
    }

    /**
     * Six of the eight parameters are Integer, so swapping, say, clienteId and rutaVisitaId
     * compiles and stores each id in the other's field.
     */
    public RutaVisitaDetT(Integer id, Integer prioridad, Date fecha, Date modificacion, Integer clienteId, Integer rutaVisitaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.prioridad = prioridad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.rutaVisitaId = rutaVisitaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPrioridad() {
        return prioridad;
    }

    /**
     * Returns the stored Date itself, so changes a caller makes to it show up in this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getRutaVisitaId() {
        return rutaVisitaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
