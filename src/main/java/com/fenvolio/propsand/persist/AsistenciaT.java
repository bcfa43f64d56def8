/*
 * Holds one row as twelve wrapper-typed fields fixed by the constructor and read through getters.
 * The class has no setters and no behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the asistencia table, filled by the native queries that map to it
 * (result-set mapping AsistenciaRS).
 */
public class AsistenciaT implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key column. Like every field it is a wrapper, so null stands for an absent value.
     */
    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * The first of two adjacent Date fields, followed by fechaSalida. Nothing here checks that one
     * comes before the other.
     */
    @Column(name = "fecha_entrada")
    private Date fechaEntrada;
    @Column(name = "fecha_salida")
    private Date fechaSalida;
    /**
     * Boolean wrapper: true, false or null. Check for null before unboxing.
     */
    @Column(name = "en_nomina")
    private Boolean enNomina;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "puesto_id")
    private Integer puestoId;
    @Column(name = "turno_id")
    private Integer turnoId;
    @Column(name = "empleado_id")
    private Integer empleadoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Every field stays null, and no method can set them later.
     */
    public AsistenciaT() {
    }

    /**
     * Twelve values in field order: Integer, two Dates, Boolean, two Dates, then six Integers. A
     * swap inside either run compiles silently, so keep the order when calling or editing.
     */
    public AsistenciaT(Integer id, Date fechaEntrada, Date fechaSalida, Boolean enNomina, Date fecha, Date modificacion, Integer puestoId, Integer turnoId, Integer empleadoId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fechaEntrada = fechaEntrada;
        this.fechaSalida = fechaSalida;
        this.enNomina = enNomina;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.puestoId = puestoId;
        this.turnoId = turnoId;
        this.empleadoId = empleadoId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored Date object itself, so changing it through this reference changes this
     * instance too.
     */
    public Date getFechaEntrada() {
        return fechaEntrada;
    }

    public Date getFechaSalida() {
        return fechaSalida;
    }

    /**
     * Returns null when the column was null. Unboxing it to boolean without a check throws
     * NullPointerException.
     */
    public Boolean getEnNomina() {
        return enNomina;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getPuestoId() {
        return puestoId;
    }

    public Integer getTurnoId() {
        return turnoId;
    }

    public Integer getEmpleadoId() {
        return empleadoId;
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
