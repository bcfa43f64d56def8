/*
 * Holds one turno row in twelve column fields, including two pairs of hora fields
 * (horaEntrada/horaSalida and horaEntrada2/horaSalida2), all set by the full constructor and read
 * through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the turno table, filled by the native queries that map to it
 * (result-set mapping TurnoRS).
 */
public class TurnoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    /**
     * The hora fields are typed as full Date values, so each also carries a day part; comparing
     * two of them with before or after compares the whole instant, not just the time of day.
     */
    @Column(name = "hora_entrada")
    private Date horaEntrada;
    @Column(name = "hora_salida")
    private Date horaSalida;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * The second pair is independent of the first and may be null on its own; nothing here checks
     * that horaSalida2 follows horaEntrada2.
     */
    @Column(name = "hora_entrada2")
    private Date horaEntrada2;
    @Column(name = "hora_salida2")
    private Date horaSalida2;
    /**
     * tolerancia is a nullable Integer; unboxing getTolerancia() into an int throws
     * NullPointerException when it is null.
     */
    @Column(name = "tolerancia")
    private Integer tolerancia;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all twelve fields null.
     */
    public TurnoT() {
    }

    /**
     * Parameters follow field order; horaEntrada and horaSalida, and then horaEntrada2 and
     * horaSalida2, are adjacent Date pairs, so a swap inside a pair compiles unnoticed.
     */
    public TurnoT(Integer id, String nombre, Date horaEntrada, Date horaSalida, Boolean estatus, Date horaEntrada2, Date horaSalida2, Integer tolerancia, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.horaEntrada = horaEntrada;
        this.horaSalida = horaSalida;
        this.estatus = estatus;
        this.horaEntrada2 = horaEntrada2;
        this.horaSalida2 = horaSalida2;
        this.tolerancia = tolerancia;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Date getHoraEntrada() {
        return horaEntrada;
    }

    public Date getHoraSalida() {
        return horaSalida;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Date getHoraEntrada2() {
        return horaEntrada2;
    }

    public Date getHoraSalida2() {
        return horaSalida2;
    }

    public Integer getTolerancia() {
        return tolerancia;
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
}
