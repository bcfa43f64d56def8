/*
 * Holds one row of gasto_pedido_de_compra, whose first six columns match GastoGeneralT's in name
 * and order, followed by sucursal, crea and modifica ids and a pedido_de_compra_id. It lacks
 * serie, fecha_cancelacion, gasto_tipo_id and cancela_uid. Like the other holders, it only stores
 * the values given to its constructor and returns them through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the gasto_pedido_de_compra table, filled by the native queries that map to it
 * (result-set mapping GastoPedidoDeCompraRS).
 */
public class GastoPedidoDeCompraT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "importe")
    private Double importe;
    @Column(name = "concepto")
    private String concepto;
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * A plain Integer from pedido_de_compra_id: no related row is loaded, and null means the
     * column was NULL.
     */
    @Column(name = "pedido_de_compra_id")
    private Integer pedidoDeCompraId;

    public GastoPedidoDeCompraT() {
    }

    /**
     * Ends with four consecutive Integer parameters, sucursalId, creaUid, modificaUid and
     * pedidoDeCompraId, which compile in any order.
     */
    public GastoPedidoDeCompraT(Integer id, Date fecha, Double importe, String concepto, String estatus, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraId) {
        this.id = id;
        this.fecha = fecha;
        this.importe = importe;
        this.concepto = concepto;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraId = pedidoDeCompraId;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Double getImporte() {
        return importe;
    }

    public String getConcepto() {
        return concepto;
    }

    public String getEstatus() {
        return estatus;
    }

    /**
     * Returns the stored Date reference, so changes a caller makes to it show up in this holder.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getSucursalId() {
        return sucursalId;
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
