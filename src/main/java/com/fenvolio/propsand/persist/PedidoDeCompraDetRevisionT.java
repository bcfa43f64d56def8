/*
 * Carries one pedido_de_compra_det_revision row, including the String observacion and the Boolean
 * revisado, as values written once and then only read. The sixteen-argument constructor sets every
 * private field, the no-argument one leaves all of them null, and the getters return them
 * unchanged. Links to other rows are kept as Integer ids such as productoId and pedidoDeCompraId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pedido_de_compra_det_revision table, filled by the native queries that map to it
 * (result-set mapping PedidoDeCompraDetRevisionRS).
 */
public class PedidoDeCompraDetRevisionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "peso")
    private Double peso;
    @Column(name = "tara")
    private Double tara;
    @Column(name = "tara_unica")
    private Double taraUnica;
    @Column(name = "limpio")
    private Double limpio;
    @Column(name = "factor")
    private Double factor;
    @Column(name = "revisar")
    private Double revisar;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "observacion")
    private String observacion;
    /**
     * A boxed Boolean has three states: true, false, or null for a NULL column. `if
     * (t.getRevisado())` throws NullPointerException in the null case.
     */
    @Column(name = "revisado")
    private Boolean revisado;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "pedido_de_compra_id")
    private Integer pedidoDeCompraId;

    /**
     * Leaves every field null. Because the class has no setters, code that fills a blank instance
     * has to write the private fields directly, for example through reflection.
     */
    public PedidoDeCompraDetRevisionT() {
    }

    /**
     * The seven arguments from cantidad through revisar are all Double and appear in a row. An
     * argument put in the wrong place still compiles and lands in the neighbouring field.
     */
    public PedidoDeCompraDetRevisionT(Integer id, Double cantidad, Double peso, Double tara, Double taraUnica, Double limpio, Double factor, Double revisar, Date fecha, Date modificacion, String observacion, Boolean revisado, Integer productoId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraId) {
        this.id = id;
        this.cantidad = cantidad;
        this.peso = peso;
        this.tara = tara;
        this.taraUnica = taraUnica;
        this.limpio = limpio;
        this.factor = factor;
        this.revisar = revisar;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.observacion = observacion;
        this.revisado = revisado;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    public Integer getId() {
        return id;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Double getPeso() {
        return peso;
    }

    public Double getTara() {
        return tara;
    }

    public Double getTaraUnica() {
        return taraUnica;
    }

    public Double getLimpio() {
        return limpio;
    }

    public Double getFactor() {
        return factor;
    }

    public Double getRevisar() {
        return revisar;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date itself rather than a copy, so any change a caller makes to it shows
     * up in this row.
     */
    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns null for a NULL column, so callers cannot count on an empty string.
     */
    public String getObservacion() {
        return observacion;
    }

    public Boolean getRevisado() {
        return revisado;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getPedidoDeCompraId() {
        return pedidoDeCompraId;
    }
}
