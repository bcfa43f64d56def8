/*
 * Holds one plan_financiamiento_det row as read-only values. It has an Integer partida, a fecha,
 * Double amounts from capital through moratorio, the Booleans calculado and ultimoPago, and the
 * planFinanciamientoId link. The sixteen-argument constructor sets everything and the no-argument
 * one leaves every field null. There are no setters, so any value change means building a new
 * instance.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the plan_financiamiento_det table, filled by the native queries that map to it
 * (result-set mapping PlanFinanciamientoDetRS).
 */
public class PlanFinanciamientoDetT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "partida")
    private Integer partida;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "capital")
    private Double capital;
    @Column(name = "capital_real")
    private Double capitalReal;
    @Column(name = "abonado")
    private Double abonado;
    @Column(name = "abono_acumulado")
    private Double abonoAcumulado;
    @Column(name = "atrasado")
    private Double atrasado;
    @Column(name = "moratorio")
    private Double moratorio;
    /**
     * Boxed Boolean, so a NULL column yields null, and `if (t.getCalculado())` would then throw
     * NullPointerException; ultimoPago behaves the same way.
     */
    @Column(name = "calculado")
    private Boolean calculado;
    @Column(name = "abono")
    private Double abono;
    @Column(name = "ultimo_pago")
    private Boolean ultimoPago;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "plan_financiamiento_id")
    private Integer planFinanciamientoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PlanFinanciamientoDetT() {
    }

    /**
     * Six Doubles follow fecha in a row, from capital to moratorio, then calculado, abono and
     * ultimoPago. Here abono comes after the other amounts, unlike PlanPagoDetT, where abono comes
     * right after capitalReal, so argument lists cannot be copied between the two classes.
     */
    public PlanFinanciamientoDetT(Integer id, Integer partida, Date fecha, Double capital, Double capitalReal, Double abonado, Double abonoAcumulado, Double atrasado, Double moratorio, Boolean calculado, Double abono, Boolean ultimoPago, Date modificacion, Integer planFinanciamientoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.partida = partida;
        this.fecha = fecha;
        this.capital = capital;
        this.capitalReal = capitalReal;
        this.abonado = abonado;
        this.abonoAcumulado = abonoAcumulado;
        this.atrasado = atrasado;
        this.moratorio = moratorio;
        this.calculado = calculado;
        this.abono = abono;
        this.ultimoPago = ultimoPago;
        this.modificacion = modificacion;
        this.planFinanciamientoId = planFinanciamientoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Integer identity is only guaranteed for -128 to 127, so comparing two partida values of 200
     * with == may be false; use equals.
     */
    public Integer getPartida() {
        return partida;
    }

    /**
     * Hands out the stored Date object, so changing it changes this row's fecha.
     */
    public Date getFecha() {
        return fecha;
    }

    public Double getCapital() {
        return capital;
    }

    public Double getCapitalReal() {
        return capitalReal;
    }

    public Double getAbonado() {
        return abonado;
    }

    public Double getAbonoAcumulado() {
        return abonoAcumulado;
    }

    public Double getAtrasado() {
        return atrasado;
    }

    public Double getMoratorio() {
        return moratorio;
    }

    public Boolean getCalculado() {
        return calculado;
    }

    public Double getAbono() {
        return abono;
    }

    public Boolean getUltimoPago() {
        return ultimoPago;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getPlanFinanciamientoId() {
        return planFinanciamientoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
