/*
 * Holds one row of the moneda_det table. The row has a text description, four Double amounts
 * (cantidad, precio, total, precio_costo), a Boolean marca, two Date stamps and four Integer id
 * columns. Values enter through the thirteen-argument constructor or stay null with the empty one.
 * They are read back only through getters, since no setters exist. Nothing here relates the
 * amounts to each other. For example, cantidad 2.0 and precio 5.0 do not make total 10.0 unless
 * the source row already says so.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the moneda_det table, filled by the native queries that map to it
 * (result-set mapping MonedaDetRS).
 */
public class MonedaDetT implements Serializable {
    /**
     * Fixed at 1, so older serialized forms stay readable; any field absent from them comes back
     * null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * cantidad, precio and total are independent Double columns. Any of them can be null, so
     * arithmetic on the unboxed getters needs a null check first.
     */
    @Column(name = "cantidad")
    private Double cantidad;
    @Column(name = "precio")
    private Double precio;
    @Column(name = "total")
    private Double total;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "precio_costo")
    private Double precioCosto;
    @Column(name = "marca")
    private Boolean marca;
    @Column(name = "moneda_id")
    private Integer monedaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public MonedaDetT() {
    }

    /**
     * Thirteen positional arguments. cantidad, precio and total are three adjacent Doubles, and
     * the four trailing Integers (monedaId, creaUid, modificaUid, sucursalId) share a type. A swap
     * within either group compiles without error.
     */
    public MonedaDetT(Integer id, String descripcion, Double cantidad, Double precio, Double total, Date fecha, Date modificacion, Double precioCosto, Boolean marca, Integer monedaId, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.precio = precio;
        this.total = total;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.precioCosto = precioCosto;
        this.marca = marca;
        this.monedaId = monedaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public Double getPrecio() {
        return precio;
    }

    public Double getTotal() {
        return total;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the same Date instance that is held here, not a copy.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Double getPrecioCosto() {
        return precioCosto;
    }

    /**
     * Boolean that may be null. Test it with Boolean.TRUE.equals(...) rather than unboxing, which
     * throws on null.
     */
    public Boolean getMarca() {
        return marca;
    }

    public Integer getMonedaId() {
        return monedaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }
}
