/*
 * Holds one cargos row with a fecha_a_calcular date, a calculado flag, fecha and modificacion
 * timestamps, and the creating and modifying user ids. Fields are set only through the
 * constructors and exposed only through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cargos table, filled by the native queries that map to it
 * (result-set mapping CargosRS).
 */
public class CargosT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha_a_calcular")
    private Date fechaACalcular;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * calculado is a Boolean, so it can be null as well as true or false when the column is NULL;
     * Boolean.TRUE.equals(getCalculado()) reads null as false instead of throwing on unboxing.
     */
    @Column(name = "calculado")
    private Boolean calculado;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CargosT() {
    }

    /**
     * fechaACalcular and fecha are adjacent Date parameters, so mixing them up compiles and stores
     * each date under the other column.
     */
    public CargosT(Integer id, Date fechaACalcular, Date fecha, Boolean calculado, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fechaACalcular = fechaACalcular;
        this.fecha = fecha;
        this.calculado = calculado;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFechaACalcular() {
        return fechaACalcular;
    }

    public Date getFecha() {
        return fecha;
    }

    public Boolean getCalculado() {
        return calculado;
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
