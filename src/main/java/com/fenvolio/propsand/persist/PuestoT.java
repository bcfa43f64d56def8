/*
 * Holds one puesto row as sixteen nullable fields annotated with their column names, with id
 * carrying @Id. It mixes Double, Integer, Boolean, String and Date fields. Values arrive through
 * the all-arguments constructor or the annotated fields and are read through getters, with no
 * setters and no computation.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the puesto table, filled by the native queries that map to it
 * (result-set mapping PuestoRS).
 */
public class PuestoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    /**
     * salario, horaExtra, diaExtra and the two bono fields are Double, so any arithmetic over them
     * carries binary floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Column(name = "salario")
    private Double salario;
    @Column(name = "hora_extra")
    private Double horaExtra;
    @Column(name = "dia_extra")
    private Double diaExtra;
    @Column(name = "tipo")
    private String tipo;
    /**
     * Integer, like horasDeTrabajo, so null stands for a NULL column, and unboxing it into int
     * arithmetic throws NullPointerException.
     */
    @Column(name = "dias_de_trabajo")
    private Integer diasDeTrabajo;
    @Column(name = "bono_puntualidad")
    private Double bonoPuntualidad;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "horas_de_trabajo")
    private Integer horasDeTrabajo;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Boolean, so it has three states: true, false, or null for NULL. Boolean.TRUE.equals gives a
     * test that tolerates null.
     */
    @Column(name = "pagar_descanso")
    private Boolean pagarDescanso;
    @Column(name = "bono_productividad")
    private Double bonoProductividad;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all sixteen fields null.
     */
    public PuestoT() {
    }

    /**
     * Sixteen parameters in field order. salario, horaExtra and diaExtra are three Doubles in a
     * row, and bonoPuntualidad and bonoProductividad are further Doubles, so swapped values
     * compile without warning.
     */
    public PuestoT(Integer id, String nombre, Double salario, Double horaExtra, Double diaExtra, String tipo, Integer diasDeTrabajo, Double bonoPuntualidad, Boolean estatus, Integer horasDeTrabajo, Date fecha, Date modificacion, Boolean pagarDescanso, Double bonoProductividad, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.salario = salario;
        this.horaExtra = horaExtra;
        this.diaExtra = diaExtra;
        this.tipo = tipo;
        this.diasDeTrabajo = diasDeTrabajo;
        this.bonoPuntualidad = bonoPuntualidad;
        this.estatus = estatus;
        this.horasDeTrabajo = horasDeTrabajo;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.pagarDescanso = pagarDescanso;
        this.bonoProductividad = bonoProductividad;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Double getSalario() {
        return salario;
    }

    public Double getHoraExtra() {
        return horaExtra;
    }

    public Double getDiaExtra() {
        return diaExtra;
    }

    public String getTipo() {
        return tipo;
    }

    public Integer getDiasDeTrabajo() {
        return diasDeTrabajo;
    }

    public Double getBonoPuntualidad() {
        return bonoPuntualidad;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Integer getHorasDeTrabajo() {
        return horasDeTrabajo;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the held Date, not a copy.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getPagarDescanso() {
        return pagarDescanso;
    }

    public Double getBonoProductividad() {
        return bonoProductividad;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
