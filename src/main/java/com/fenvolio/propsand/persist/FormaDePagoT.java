/*
 * Holds one row of forma_de_pago: nombre and clave text, a porcIncremento rate, a Boolean estatus,
 * two dates, and the crea_uid and modifica_uid ids. All are set through the constructor and read
 * through getters. Nothing here applies porcIncremento to any amount.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the forma_de_pago table, filled by the native queries that map to it
 * (result-set mapping FormaDePagoRS).
 */
public class FormaDePagoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * nombre and clave are adjacent String parameters, so a swapped call compiles and stores the
     * nombre as the clave.
     */
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "clave")
    private String clave;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * A Double rate that the class only stores; a NULL column gives null, not 0.0.
     */
    @Column(name = "porc_incremento")
    private Double porcIncremento;
    /**
     * Here estatus is a Boolean, unlike the String estatus of GastoGeneralT, so true, false and
     * null are its only values.
     */
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public FormaDePagoT() {
    }

    public FormaDePagoT(Integer id, String nombre, String clave, Date fecha, Date modificacion, Double porcIncremento, Boolean estatus, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.clave = clave;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcIncremento = porcIncremento;
        this.estatus = estatus;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getClave() {
        return clave;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getPorcIncremento() {
        return porcIncremento;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
