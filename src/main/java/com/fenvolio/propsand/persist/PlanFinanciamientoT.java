/*
 * Represents one plan_financiamiento row as values set once and then only read. It holds the
 * Strings condicionPago and periodo, the Integer counts noPartidas and plazo, Double amounts, four
 * Dates and Integer links to lista de precio, sucursal and venta rows. The eighteen-argument
 * constructor fills every field, the no-argument one leaves all of them null, and the getters
 * return stored values with no conversion or defaults.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the plan_financiamiento table, filled by the native queries that map to it
 * (result-set mapping PlanFinanciamientoRS).
 */
public class PlanFinanciamientoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * String column that stays null when NULL. Nothing in this class limits which values it may
     * hold.
     */
    @Column(name = "condicion_pago")
    private String condicionPago;
    @Column(name = "periodo")
    private String periodo;
    /**
     * noPartidas and plazo are separate Integer fields, and nothing in this class checks that they
     * agree.
     */
    @Column(name = "no_partidas")
    private Integer noPartidas;
    @Column(name = "abono")
    private Double abono;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "enganche")
    private Double enganche;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_inicio")
    private Date fechaInicio;
    @Column(name = "plazo")
    private Integer plazo;
    @Column(name = "fecha_fin")
    private Date fechaFin;
    @Column(name = "abono_atrasado")
    private Double abonoAtrasado;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    /**
     * This row links to a venta through ventaId, while PlanPagoT instead has clienteId, apartadoId
     * and cotizacionId.
     */
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PlanFinanciamientoT() {
    }

    /**
     * Arguments follow declaration order. Here plazo sits between fechaInicio and fechaFin,
     * whereas in PlanPagoT plazo comes second, so positional calls differ between the two classes
     * even though the field names overlap. The three Doubles abono, importe and enganche are
     * adjacent and easy to swap.
     */
    public PlanFinanciamientoT(Integer id, String condicionPago, String periodo, Integer noPartidas, Double abono, Double importe, Double enganche, Date fecha, Date fechaInicio, Integer plazo, Date fechaFin, Double abonoAtrasado, Date modificacion, Integer listaDePrecioId, Integer sucursalId, Integer ventaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.condicionPago = condicionPago;
        this.periodo = periodo;
        this.noPartidas = noPartidas;
        this.abono = abono;
        this.importe = importe;
        this.enganche = enganche;
        this.fecha = fecha;
        this.fechaInicio = fechaInicio;
        this.plazo = plazo;
        this.fechaFin = fechaFin;
        this.abonoAtrasado = abonoAtrasado;
        this.modificacion = modificacion;
        this.listaDePrecioId = listaDePrecioId;
        this.sucursalId = sucursalId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getCondicionPago() {
        return condicionPago;
    }

    public String getPeriodo() {
        return periodo;
    }

    /**
     * Unboxing to int throws NullPointerException on a NULL column. Comparing with == above 127
     * compares references.
     */
    public Integer getNoPartidas() {
        return noPartidas;
    }

    public Double getAbono() {
        return abono;
    }

    public Double getImporte() {
        return importe;
    }

    public Double getEnganche() {
        return enganche;
    }

    /**
     * Returns the same Date object it stores, so fechaInicio and fechaFin can also be changed
     * through their getters.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public Integer getPlazo() {
        return plazo;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public Double getAbonoAtrasado() {
        return abonoAtrasado;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getVentaId() {
        return ventaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
