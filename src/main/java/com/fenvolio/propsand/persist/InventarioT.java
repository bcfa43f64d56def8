/*
 * Carries one inventario row: a Double cantidad for a productoId in an almacenId, a lote string
 * with caducidad and elaboracion dates, record timestamps and creator and modifier ids. Every
 * field is set by the eleven-argument constructor and read back unchanged through the getters.
 * There are no setters, so the no-argument constructor leaves each field null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the inventario table, filled by the native queries that map to it
 * (result-set mapping InventarioRS).
 */
public class InventarioT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "lote")
    private String lote;
    @Column(name = "caducidad")
    private Date caducidad;
    @Column(name = "elaboracion")
    private Date elaboracion;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public InventarioT() {
    }

    /**
     * Four parameters are Date (fecha, modificacion, caducidad, elaboracion), with lote placed
     * between the two pairs. The last four (almacenId, productoId, creaUid, modificaUid) are all
     * Integer. A swap within either group compiles without error.
     */
    public InventarioT(Integer id, Double cantidad, Date fecha, Date modificacion, String lote, Date caducidad, Date elaboracion, Integer almacenId, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.cantidad = cantidad;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.lote = lote;
        this.caducidad = caducidad;
        this.elaboracion = elaboracion;
        this.almacenId = almacenId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * cantidad is a binary double, so decimal-looking values are not exact: adding 0.1 and 0.2
     * gives 0.30000000000000004. This matters when callers compare summed quantities with ==.
     */
    public Double getCantidad() {
        return cantidad;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getLote() {
        return lote;
    }

    /**
     * Returns the stored Date object itself, not a copy. Calling setTime on the result therefore
     * changes this row's caducidad as well.
     */
    public Date getCaducidad() {
        return caducidad;
    }

    public Date getElaboracion() {
        return elaboracion;
    }

    public Integer getAlmacenId() {
        return almacenId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
