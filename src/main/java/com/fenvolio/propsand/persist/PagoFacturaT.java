/*
 * Holds one row of the pago_factura table. The row has a Boolean estatus, two Date stamps, the
 * factura_id and pago_id columns, and the crea_uid and modifica_uid columns. It is created empty,
 * with all fields null, or through the eight-argument constructor. It is then read only via
 * getters. The holder does not check that both ids are present.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the pago_factura table, filled by the native queries that map to it
 * (result-set mapping PagoFacturaRS).
 */
public class PagoFacturaT implements Serializable {
    /**
     * Held at 1, so older serialized rows still load; any field they lack reads as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "factura_id")
    private Integer facturaId;
    @Column(name = "pago_id")
    private Integer pagoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public PagoFacturaT() {
    }

    /**
     * facturaId and pagoId are adjacent Integers. Reversing them compiles and ties the row to the
     * wrong factura and pago.
     */
    public PagoFacturaT(Integer id, Boolean estatus, Date fecha, Date modificacion, Integer facturaId, Integer pagoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.facturaId = facturaId;
        this.pagoId = pagoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * May return null. Unboxing the result to boolean throws NullPointerException when the column
     * was NULL.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getFacturaId() {
        return facturaId;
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
