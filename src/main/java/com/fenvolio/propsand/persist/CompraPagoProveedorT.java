/*
 * Keeps ten nullable wrapper fields for one compra_pago_proveedor record, each naming its column
 * in @Column, with id marked by @Id. Values enter only through the ten-argument constructor and
 * leave through the getters. No setters are declared, so this class never changes an instance
 * after it is built.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the compra_pago_proveedor table, filled by the native queries that map to it
 * (result-set mapping CompraPagoProveedorRS).
 */
public class CompraPagoProveedorT implements Serializable {
    /**
     * Fixed at 1 so the serialization ID does not follow the class shape, as the compiler-computed
     * default would; adding or removing fields keeps the same ID.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Stored as a binary double, so summed amounts can pick up rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha_cancelacion")
    private Date fechaCancelacion;
    @Column(name = "compra_id")
    private Integer compraId;
    @Column(name = "pago_proveedor_id")
    private Integer pagoProveedorId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;

    public CompraPagoProveedorT() {
    }

    /**
     * Arguments are positional and five of them are Integer ids. Swapping, say, compraId and
     * pagoProveedorId compiles and stores each one in the other's field.
     */
    public CompraPagoProveedorT(Integer id, Date fecha, Date modificacion, Double importe, Date fechaCancelacion, Integer compraId, Integer pagoProveedorId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.importe = importe;
        this.fechaCancelacion = fechaCancelacion;
        this.compraId = compraId;
        this.pagoProveedorId = pagoProveedorId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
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

    public Date getFechaCancelacion() {
        return fechaCancelacion;
    }

    public Integer getCompraId() {
        return compraId;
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

    public Integer getCancelaUid() {
        return cancelaUid;
    }
}
