/*
 * Holds one proveedor_nota_cargo_pproveedor row as nine nullable fields mapped by column name,
 * with id as the @Id field. Data goes in once, through the all-arguments constructor or the
 * annotated fields, and comes out through plain getters. There are no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor_nota_cargo_pproveedor table, filled by the native queries that map to it
 * (result-set mapping ProveedorNotaCargoPproveedorRS).
 */
public class ProveedorNotaCargoPproveedorT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Double rather than double, so a NULL column stays null instead of becoming 0.0.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "proveedor_nota_cargo_id")
    private Integer proveedorNotaCargoId;
    @Column(name = "pago_proveedor_id")
    private Integer pagoProveedorId;

    public ProveedorNotaCargoPproveedorT() {
    }

    /**
     * Argument order matches the fields. The four Integer parameters after fechaCancelacion share
     * a type, so a swapped pair still compiles and silently lands in the wrong fields.
     */
    public ProveedorNotaCargoPproveedorT(Integer id, Date fecha, Date modificacion, Double importe, Date fechaCancelacion, Integer creaUid, Integer modificaUid, Integer proveedorNotaCargoId, Integer pagoProveedorId) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.importe = importe;
        this.fechaCancelacion = fechaCancelacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.proveedorNotaCargoId = proveedorNotaCargoId;
        this.pagoProveedorId = pagoProveedorId;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Double getImporte() {
        return importe;
    }

    /**
     * May be null. This getter and getFecha return the held Date instances, so edits made by a
     * caller reach this object.
     */
    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getProveedorNotaCargoId() {
        return proveedorNotaCargoId;
    }

    public Integer getPagoProveedorId() {
        return pagoProveedorId;
    }
}
