/*
 * Holds one proveedor_nota_credito_aplicado row as eight nullable fields keyed by column name,
 * with id as the @Id field. Values are set by the all-arguments constructor or through the
 * annotated fields and are read only through getters, since the class defines no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor_nota_credito_aplicado table, filled by the native queries that map to it
 * (result-set mapping ProveedorNotaCreditoAplicadoRS).
 */
public class ProveedorNotaCreditoAplicadoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * A Double, so a NULL column arrives as null, and summing these values needs a null check
     * before unboxing.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "proveedor_nota_credito_id")
    private Integer proveedorNotaCreditoId;
    @Column(name = "pago_proveedor_id")
    private Integer pagoProveedorId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all eight fields null.
     */
    public ProveedorNotaCreditoAplicadoT() {
    }

    /**
     * Follows field order. proveedorNotaCreditoId, pagoProveedorId, creaUid and modificaUid are
     * consecutive Integers that the compiler accepts in any order.
     */
    public ProveedorNotaCreditoAplicadoT(Integer id, Double importe, Date fecha, Date modificacion, Integer proveedorNotaCreditoId, Integer pagoProveedorId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.proveedorNotaCreditoId = proveedorNotaCreditoId;
        this.pagoProveedorId = pagoProveedorId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Double getImporte() {
        return importe;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date reference, so mutating the result alters this row holder.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProveedorNotaCreditoId() {
        return proveedorNotaCreditoId;
    }

    public Integer getPagoProveedorId() {
        return pagoProveedorId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
