/*
 * Keeps one conversion record: a date, three Double quantities, audit fields, and the almacen,
 * producto, sucursal and destination producto ids, each naming its column in @Column, with id
 * marked by @Id. The twelve-argument constructor is the only place the class assigns them, and the
 * getters hand them back unchanged. Any of them may be null because every field is a wrapper type.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the conversion table, filled by the native queries that map to it
 * (result-set mapping ConversionRS).
 */
public class ConversionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * The class neither computes nor checks any relation between cantidadOrigen, factor and
     * cantidadDestino; each holds whatever value was passed in.
     */
    @Column(name = "cantidad_origen")
    private Double cantidadOrigen;
    @Column(name = "factor")
    private Double factor;
    @Column(name = "cantidad_destino")
    private Double cantidadDestino;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "almacen_id")
    private Integer almacenId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "producto_destino_id")
    private Integer productoDestinoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all twelve fields null, and no method of this class assigns them afterwards.
     */
    public ConversionT() {
    }

    /**
     * productoId and productoDestinoId are adjacent Integer parameters, so passing them in swapped
     * order compiles silently.
     */
    public ConversionT(Integer id, Date fecha, Double cantidadOrigen, Double factor, Double cantidadDestino, Date modificacion, Integer almacenId, Integer productoId, Integer sucursalId, Integer productoDestinoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.cantidadOrigen = cantidadOrigen;
        this.factor = factor;
        this.cantidadDestino = cantidadDestino;
        this.modificacion = modificacion;
        this.almacenId = almacenId;
        this.productoId = productoId;
        this.sucursalId = sucursalId;
        this.productoDestinoId = productoDestinoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Double getCantidadOrigen() {
        return cantidadOrigen;
    }

    /**
     * Unboxing a null result, as in double f = getFactor(), throws NullPointerException when no
     * factor was supplied.
     */
    public Double getFactor() {
        return factor;
    }

    public Double getCantidadDestino() {
        return cantidadDestino;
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

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getProductoDestinoId() {
        return productoDestinoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
