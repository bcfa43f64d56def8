/*
 * Holds one query result row in eleven fields without column annotations; values reach it only
 * through the full constructor, in parameter order, and the getters return them unchanged.
 */
package com.fenvolio.propsand.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Result row of the native queries that map to InventarioA.
 */
public class InventarioA implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * cantidad, precioCosto and precioBase are BigDecimal, whose equals also compares scale: 1.0
     * and 1.00 are not equal while compareTo returns 0, so compare amounts with compareTo.
     */
    private BigDecimal cantidad;
    private BigDecimal precioCosto;
    private BigDecimal precioBase;
    private Date fecha;
    private Date modificacion;
    private Integer almacenId;
    private Integer productoId;
    private Integer unidadmId;
    private Integer creaUid;
    private Integer modificaUid;

    /**
     * Leaves every field null.
     */
    public InventarioA() {
    }

    /**
     * Three BigDecimals follow id and five Integers close the list (almacenId through
     * modificaUid), so a swapped argument of the same type compiles unnoticed.
     */
    public InventarioA(Integer id, BigDecimal cantidad, BigDecimal precioCosto, BigDecimal precioBase, Date fecha, Date modificacion, Integer almacenId, Integer productoId, Integer unidadmId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.almacenId = almacenId;
        this.productoId = productoId;
        this.unidadmId = unidadmId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getAlmacenId() {
        return almacenId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getUnidadmId() {
        return unidadmId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
