/*
 * Holds one row of proveedor_devolucion_det as wrapper-typed fields, each tagged with its column
 * name, with id as the sole @Id field. Values come in only through the all-arguments constructor
 * or through writes to the annotated fields, and they go out through the getters. The class has no
 * setters and no other logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor_devolucion_det table, filled by the native queries that map to it
 * (result-set mapping ProveedorDevolucionDetRS).
 */
public class ProveedorDevolucionDetT implements Serializable {
    /**
     * Fixed at 1, so the Java serialization version check passes for streams written before fields
     * were added or removed. Fields added since then deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad_devuelta")
    private Double cantidadDevuelta;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "compra_det_id")
    private Integer compraDetId;
    @Column(name = "proveedor_devolucion_id")
    private Integer proveedorDevolucionId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProveedorDevolucionDetT() {
    }

    /**
     * Parameters follow the field declaration order. The four trailing Integer ids can be swapped
     * without a compile error.
     */
    public ProveedorDevolucionDetT(Integer id, Double cantidadDevuelta, Date fecha, Date modificacion, Integer compraDetId, Integer proveedorDevolucionId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidadDevuelta = cantidadDevuelta;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.compraDetId = compraDetId;
        this.proveedorDevolucionId = proveedorDevolucionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null when the column was NULL, and unboxing that null to double throws
     * NullPointerException.
     */
    public Double getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getCompraDetId() {
        return compraDetId;
    }

    public Integer getProveedorDevolucionId() {
        return proveedorDevolucionId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
