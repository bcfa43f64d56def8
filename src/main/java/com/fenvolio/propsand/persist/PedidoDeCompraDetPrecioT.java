/*
 * Holds one pedido_de_compra_det_precio row as values that are set once and then only read. The
 * thirteen-argument constructor fills every private field, the no-argument one leaves them all
 * null, and each getter returns its field exactly as stored. Every field is a wrapper type, so a
 * NULL column stays null rather than becoming 0. Links to other rows are plain Integer ids such as
 * listaDePrecioId and pedidoDeCompraDetId, not object references.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pedido_de_compra_det_precio table, filled by the native queries that map to it
 * (result-set mapping PedidoDeCompraDetPrecioRS).
 */
public class PedidoDeCompraDetPrecioT implements Serializable {
    /**
     * Fixed at 1, so a serialized copy still reads back after fields are added or removed: a
     * removed field is dropped and a new one comes back null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "porcentaje")
    private Double porcentaje;
    @Column(name = "precio_unit")
    private Double precioUnit;
    @Column(name = "cantidad_d1")
    private Double cantidadD1;
    @Column(name = "importe_d1")
    private Double importeD1;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "porcentaje_d1")
    private Double porcentajeD1;
    @Column(name = "lista_de_precio_id")
    private Integer listaDePrecioId;
    @Column(name = "pedido_de_compra_det_id")
    private Integer pedidoDeCompraDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PedidoDeCompraDetPrecioT() {
    }

    /**
     * Arguments must follow field order. Six of them are Double and two are Date, so swapping two
     * of the same type still compiles and quietly stores each value in the other's field.
     */
    public PedidoDeCompraDetPrecioT(Integer id, Double importe, Double porcentaje, Double precioUnit, Double cantidadD1, Double importeD1, Date fecha, Date modificacion, Double porcentajeD1, Integer listaDePrecioId, Integer pedidoDeCompraDetId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.porcentaje = porcentaje;
        this.precioUnit = precioUnit;
        this.cantidadD1 = cantidadD1;
        this.importeD1 = importeD1;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcentajeD1 = porcentajeD1;
        this.listaDePrecioId = listaDePrecioId;
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The value is boxed, so `double v = t.getImporte()` throws NullPointerException when the
     * column was NULL.
     */
    public Double getImporte() {
        return importe;
    }

    public Double getPorcentaje() {
        return porcentaje;
    }

    public Double getPrecioUnit() {
        return precioUnit;
    }

    public Double getCantidadD1() {
        return cantidadD1;
    }

    public Double getImporteD1() {
        return importeD1;
    }

    /**
     * Returns the stored Date object itself, so a caller that runs setTime on it also changes this
     * row's fecha; getModificacion behaves the same way.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getPorcentajeD1() {
        return porcentajeD1;
    }

    public Integer getListaDePrecioId() {
        return listaDePrecioId;
    }

    public Integer getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
