/*
 * Carries eight boxed values for a producto_proveedor record: a Double precio, two Dates and five
 * Integers, of which id is the @Id field. Each field declares its column with @Column. With no
 * setters, the eight-argument constructor is the only writer in ordinary code, and each getter
 * returns its field unchanged.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the producto_proveedor table, filled by the native queries that map to it
 * (result-set mapping ProductoProveedorRS).
 */
public class ProductoProveedorT implements Serializable {
    /**
     * A fixed 1L keeps serialized forms readable after compatible edits, with added fields coming
     * back null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "precio")
    private Double precio;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "proveedor_id")
    private Integer proveedorId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public ProductoProveedorT() {
    }

    /**
     * productoId and proveedorId are adjacent Integers, followed by creaUid and modificaUid. A
     * swapped pair compiles and lands in the wrong field without any error.
     */
    public ProductoProveedorT(Integer id, Double precio, Date fecha, Date modificacion, Integer productoId, Integer proveedorId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.precio = precio;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.proveedorId = proveedorId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns a boxed Double that may be null. Unboxing it for arithmetic then throws
     * NullPointerException.
     */
    public Double getPrecio() {
        return precio;
    }

    /**
     * The field's own Date is returned, so mutating it mutates this holder.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getProveedorId() {
        return proveedorId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
