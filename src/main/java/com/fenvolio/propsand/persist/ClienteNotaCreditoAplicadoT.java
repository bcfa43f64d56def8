/*
 * Holds one row's eight column values, with id tagged @Id and every field tagged @Column with its
 * column name. The constructor sets the values once and getters expose them; there are no setters.
 * Every field is a reference type and may be null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cliente_nota_credito_aplicado table, filled by the native queries that map to it
 * (result-set mapping ClienteNotaCreditoAplicadoRS).
 */
public class ClienteNotaCreditoAplicadoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * importe is a nullable Double; using it in arithmetic when null throws NullPointerException
     * on unboxing.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_nota_credito_id")
    private Integer clienteNotaCreditoId;
    @Column(name = "pago_id")
    private Integer pagoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ClienteNotaCreditoAplicadoT() {
    }

    /**
     * Assigns arguments in field order. fecha and modificacion are adjacent Dates, and the four
     * trailing Integers (clienteNotaCreditoId, pagoId, creaUid, modificaUid) are interchangeable
     * to the compiler, so a misordered call still compiles.
     */
    public ClienteNotaCreditoAplicadoT(Integer id, Double importe, Date fecha, Date modificacion, Integer clienteNotaCreditoId, Integer pagoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.clienteNotaCreditoId = clienteNotaCreditoId;
        this.pagoId = pagoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    /**
     * Returns the stored Date by reference, so changes to it show in this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteNotaCreditoId() {
        return clienteNotaCreditoId;
    }

    public Integer getPagoId() {
        return pagoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
