/*
 * Holds one tipo_credito row, written once by the all-arguments constructor and exposed through
 * getters, with each field boxed so a null column stays null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the tipo_credito table, filled by the native queries that map to it
 * (result-set mapping TipoCreditoRS).
 */
public class TipoCreditoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    /**
     * dias is an Integer with no range check here; zero or negative values are kept as given.
     */
    @Column(name = "dias")
    private Integer dias;
    /**
     * limite is a binary Double, so a decimal such as 0.1 is held as the nearest double, and a sum
     * like 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Column(name = "limite")
    private Double limite;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public TipoCreditoT() {
    }

    /**
     * dias and limite sit side by side with different types, so the compiler rejects swapping
     * them; the Date pair fecha and modificacion has no such protection.
     */
    public TipoCreditoT(Integer id, String nombre, Integer dias, Double limite, Boolean estatus, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.dias = dias;
        this.limite = limite;
        this.estatus = estatus;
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

    public Integer getDias() {
        return dias;
    }

    public Double getLimite() {
        return limite;
    }

    public Boolean getEstatus() {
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
}
