/*
 * Holds one plan_pago row as read-only values. It has the String periodo, the Integer counts plazo
 * and noPartidas, Double amounts, three Dates and Integer links to lista de precio, sucursal,
 * cliente, apartado and cotizacion rows. The nineteen-argument constructor sets all fields, the
 * no-argument one leaves them null, and each getter returns its field as stored. Unlike
 * PlanFinanciamientoT, it has no condicionPago and links to no venta.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the plan_pago table, filled by the native queries that map to it
 * (result-set mapping PlanPagoRS).
 */
public class PlanPagoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "periodo")
    private String periodo;
    /**
     * Declared right after periodo, before noPartidas, which differs from the field order in
     * PlanFinanciamientoT.
     */
    @Column(name = "plazo")
    private Integer plazo;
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
     * clienteId, apartadoId and cotizacionId are independent nullable Integers. Nothing here
     * requires any one of them to be set.
     */
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "apartado_id")
    private Integer apartadoId;
    @Column(name = "cotizacion_id")
    private Integer cotizacionId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PlanPagoT() {
    }

    /**
     * Takes nineteen positional arguments in declaration order. The five Integer ids from
     * listaDePrecioId to cotizacionId come one after another, so a shifted argument silently
     * relinks the row.
     */
    public PlanPagoT(Integer id, String periodo, Integer plazo, Integer noPartidas, Double abono, Double importe, Double enganche, Date fecha, Date fechaInicio, Date fechaFin, Double abonoAtrasado, Date modificacion, Integer listaDePrecioId, Integer sucursalId, Integer clienteId, Integer apartadoId, Integer cotizacionId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.periodo = periodo;
        this.plazo = plazo;
        this.noPartidas = noPartidas;
        this.abono = abono;
        this.importe = importe;
        this.enganche = enganche;
        this.fecha = fecha;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.abonoAtrasado = abonoAtrasado;
        this.modificacion = modificacion;
        this.listaDePrecioId = listaDePrecioId;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.apartadoId = apartadoId;
        this.cotizacionId = cotizacionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getPeriodo() {
        return periodo;
    }

    public Integer getPlazo() {
        return plazo;
    }

    public Integer getNoPartidas() {
        return noPartidas;
    }

    /**
     * Returns the boxed Double, so `double a = t.getAbono()` throws NullPointerException when the
     * column was NULL.
     */
    public Double getAbono() {
        return abono;
    }

    public Double getImporte() {
        return importe;
    }

    public Double getEnganche() {
        return enganche;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    /**
     * Shares the stored Date with the caller rather than copying it.
     */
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

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getApartadoId() {
        return apartadoId;
    }

    public Integer getCotizacionId() {
        return cotizacionId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
