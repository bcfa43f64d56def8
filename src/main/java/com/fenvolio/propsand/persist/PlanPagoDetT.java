/*
 * Carries one plan_pago_det row, made up of an Integer partida, a Date fecha, seven Double
 * amounts, the Boolean calculado and the planPagoId link. It is built either fully through the
 * fifteen-argument constructor or empty through the no-argument one, and after that it is only
 * read through the getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the plan_pago_det table, filled by the native queries that map to it
 * (result-set mapping PlanPagoDetRS).
 */
public class PlanPagoDetT implements Serializable {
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
    /**
     * Declared before abonado here, the reverse of PlanFinanciamientoDetT, and the constructor
     * follows this order.
     */
    @Column(name = "abono")
    private Double abono;
    @Column(name = "abonado")
    private Double abonado;
    @Column(name = "abono_acumulado")
    private Double abonoAcumulado;
    @Column(name = "atrasado")
    private Double atrasado;
    @Column(name = "moratorio")
    private Double moratorio;
    /**
     * A NULL column leaves this as null, so callers need to check for null before unboxing.
     */
    @Column(name = "calculado")
    private Boolean calculado;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "plan_pago_id")
    private Integer planPagoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PlanPagoDetT() {
    }

    /**
     * The seven arguments from capital through moratorio are all Double and appear in a row. A
     * positional mix-up, such as passing abonado where abono belongs, compiles and goes unnoticed.
     */
    public PlanPagoDetT(Integer id, Integer partida, Date fecha, Double capital, Double capitalReal, Double abono, Double abonado, Double abonoAcumulado, Double atrasado, Double moratorio, Boolean calculado, Date modificacion, Integer planPagoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.partida = partida;
        this.fecha = fecha;
        this.capital = capital;
        this.capitalReal = capitalReal;
        this.abono = abono;
        this.abonado = abonado;
        this.abonoAcumulado = abonoAcumulado;
        this.atrasado = atrasado;
        this.moratorio = moratorio;
        this.calculado = calculado;
        this.modificacion = modificacion;
        this.planPagoId = planPagoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPartida() {
        return partida;
    }

    /**
     * The returned Date is the stored object rather than a copy.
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

    public Double getAbono() {
        return abono;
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

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the Integer id of the linked plan_pago row, or null if the column was NULL.
     */
    public Integer getPlanPagoId() {
        return planPagoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
