/*
 * Holds one toma_pedido_det row in nine column fields, which are set through the full constructor
 * and only read back through getters, as the class declares no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the toma_pedido_det table, filled by the native queries that map to it
 * (result-set mapping TomaPedidoDetRS).
 */
public class TomaPedidoDetT implements Serializable {
    /**
     * Kept fixed at 1, so adding or removing a field still lets older serialized rows be read
     * back, with new fields left null; changing a field's type breaks that.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * revisado is a Boolean, not a boolean, so it can be null; unboxing it in a condition such as
     * if (row.getRevisado()) then throws NullPointerException.
     */
    @Column(name = "revisado")
    private Boolean revisado;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "pedido_id")
    private Integer pedidoId;
    @Column(name = "toma_pedido_id")
    private Integer tomaPedidoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves every field null.
     */
    public TomaPedidoDetT() {
    }

    /**
     * Parameters follow the field declaration order; the last five are all Integer, so swapping
     * clienteId and pedidoId at a call site still compiles but stores each under the other's
     * column.
     */
    public TomaPedidoDetT(Integer id, Boolean revisado, Date fecha, Date modificacion, Integer clienteId, Integer pedidoId, Integer tomaPedidoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.revisado = revisado;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.pedidoId = pedidoId;
        this.tomaPedidoId = tomaPedidoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getRevisado() {
        return revisado;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this row as
     * well.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getPedidoId() {
        return pedidoId;
    }

    public Integer getTomaPedidoId() {
        return tomaPedidoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
