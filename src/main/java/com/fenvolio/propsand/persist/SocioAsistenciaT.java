/*
 * Holds one socio_asistencia row, filled once by the all-arguments constructor and read through
 * getters; it refers to other data only by the Integer ids socioId and sucursalId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the socio_asistencia table, filled by the native queries that map to it
 * (result-set mapping SocioAsistenciaRS).
 */
public class SocioAsistenciaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "entrada")
    private Date entrada;
    @Column(name = "salida")
    private Date salida;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "socio_id")
    private Integer socioId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * Declared last, after creaUid and modificaUid, and taken last by the constructor as well.
     */
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public SocioAsistenciaT() {
    }

    /**
     * Types come in runs (four Dates after id, then four Integers), so a swap within a run
     * compiles unnoticed.
     */
    public SocioAsistenciaT(Integer id, Date entrada, Date salida, Date fecha, Date modificacion, Integer socioId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.entrada = entrada;
        this.salida = salida;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.socioId = socioId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public Date getEntrada() {
        return entrada;
    }

    /**
     * Returns the Date as stored, possibly null; a caller computing the time from entrada to
     * salida must handle a null salida first.
     */
    public Date getSalida() {
        return salida;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSocioId() {
        return socioId;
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
