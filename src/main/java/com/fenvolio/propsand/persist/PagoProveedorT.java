/*
 * Holds one row of the pago_proveedor table. The row has two Date stamps, Double efectivo and
 * cambio, a Boolean tiene_nota, a text tipo, and five Integer id columns: forma_de_pago_id,
 * sucursal_id, cheque_id, crea_uid and modifica_uid. The full constructor fills all twelve fields
 * and the empty one leaves them null. Getters return the stored values, and there are no setters.
 * The class does not compute cambio from efectivo or from any amount.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pago_proveedor table, filled by the native queries that map to it
 * (result-set mapping PagoProveedorRS).
 */
public class PagoProveedorT implements Serializable {
    /**
     * Kept at 1, so earlier serialized forms still deserialize; missing fields become null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * efectivo and cambio are separate nullable Doubles. The class does not check that cambio is
     * at most efectivo.
     */
    @Column(name = "efectivo")
    private Double efectivo;
    @Column(name = "cambio")
    private Double cambio;
    /**
     * Boolean wrapper that may be null. Unboxing it to boolean throws NullPointerException in that
     * case.
     */
    @Column(name = "tiene_nota")
    private Boolean tieneNota;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "forma_de_pago_id")
    private Integer formaDePagoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "cheque_id")
    private Integer chequeId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PagoProveedorT() {
    }

    /**
     * efectivo and cambio are adjacent Doubles, and the five trailing Integers share one type. A
     * swap within either group compiles and silently mislabels the values.
     */
    public PagoProveedorT(Integer id, Date fecha, Double efectivo, Double cambio, Boolean tieneNota, Date modificacion, String tipo, Integer formaDePagoId, Integer sucursalId, Integer chequeId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.efectivo = efectivo;
        this.cambio = cambio;
        this.tieneNota = tieneNota;
        this.modificacion = modificacion;
        this.tipo = tipo;
        this.formaDePagoId = formaDePagoId;
        this.sucursalId = sucursalId;
        this.chequeId = chequeId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the held Date instance rather than a copy.
     */
    public Date getFecha() {
        return fecha;
    }

    public Double getEfectivo() {
        return efectivo;
    }

    public Double getCambio() {
        return cambio;
    }

    public Boolean getTieneNota() {
        return tieneNota;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getTipo() {
        return tipo;
    }

    public Integer getFormaDePagoId() {
        return formaDePagoId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getChequeId() {
        return chequeId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
