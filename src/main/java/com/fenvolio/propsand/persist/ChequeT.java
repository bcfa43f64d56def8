/*
 * Holds one cheque row of seventeen fields. They are banco, observacion and tipo text, an Integer
 * numero, a Double importe, cobrado and manual flags, four dates, and references for cliente,
 * proveedor and sucursal plus two user ids. clienteId and proveedorId are separate fields, and
 * nothing here derives one from the other or checks which one is set. The constructors assign the
 * fields and getters return them unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the cheque table, filled by the native queries that map to it
 * (result-set mapping ChequeRS).
 */
public class ChequeT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "banco")
    private String banco;
    @Column(name = "observacion")
    private String observacion;
    /**
     * numero is an Integer, so cheque numbers above 2147483647 cannot be held, and leading zeros
     * from text input are lost.
     */
    @Column(name = "numero")
    private Integer numero;
    /**
     * importe is a Double that may be null; unboxing a null amount in arithmetic throws
     * NullPointerException, and sums carry binary rounding.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "cobrado")
    private Boolean cobrado;
    @Column(name = "manual")
    private Boolean manual;
    /**
     * fecha_entrega, fecha and fecha_cobro are independent Date fields with no ordering check
     * here, so any of them may be null or out of sequence.
     */
    @Column(name = "fecha_entrega")
    private Date fechaEntrega;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "fecha_cobro")
    private Date fechaCobro;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "cliente_id")
    private Integer clienteId;
    @Column(name = "proveedor_id")
    private Integer proveedorId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ChequeT() {
    }

    /**
     * Seventeen positional arguments in field order; the Dates fechaEntrega, fecha and fechaCobro
     * are adjacent, and so are the five Integer ids at the end, so a swap compiles.
     */
    public ChequeT(Integer id, String banco, String observacion, Integer numero, Double importe, Boolean cobrado, Boolean manual, Date fechaEntrega, Date fecha, Date fechaCobro, String tipo, Date modificacion, Integer clienteId, Integer proveedorId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.banco = banco;
        this.observacion = observacion;
        this.numero = numero;
        this.importe = importe;
        this.cobrado = cobrado;
        this.manual = manual;
        this.fechaEntrega = fechaEntrega;
        this.fecha = fecha;
        this.fechaCobro = fechaCobro;
        this.tipo = tipo;
        this.modificacion = modificacion;
        this.clienteId = clienteId;
        this.proveedorId = proveedorId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getBanco() {
        return banco;
    }

    public String getObservacion() {
        return observacion;
    }

    public Integer getNumero() {
        return numero;
    }

    public Double getImporte() {
        return importe;
    }

    /**
     * cobrado may be null as well as true or false; Boolean.TRUE.equals(getCobrado()) reads null
     * as not cobrado instead of throwing.
     */
    public Boolean getCobrado() {
        return cobrado;
    }

    public Boolean getManual() {
        return manual;
    }

    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getFechaCobro() {
        return fechaCobro;
    }

    public String getTipo() {
        return tipo;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public Integer getProveedorId() {
        return proveedorId;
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
}
