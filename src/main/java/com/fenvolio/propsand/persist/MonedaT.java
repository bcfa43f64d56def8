/*
 * Holds one row of the moneda table. The row has a clave and nombre, three separate Double price
 * columns, two Boolean flags, a Long version, two Date stamps and two Integer id columns. The
 * empty constructor leaves all fields null, and the full constructor fills all thirteen. Getters
 * return the stored references without copying or converting. The holder keeps no derived state,
 * and version is read like any other column; nothing here increments or checks it.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the moneda table, filled by the native queries that map to it
 * (result-set mapping MonedaRS).
 */
public class MonedaT implements Serializable {
    /**
     * Held at 1 so that changing the field list does not break deserialization of earlier streams;
     * new fields arrive as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "clave")
    private String clave;
    @Column(name = "nombre")
    private String nombre;
    /**
     * precioCompra, precioVenta and precioCosto are stored independently. This class enforces no
     * ordering between them, such as compra below venta.
     */
    @Column(name = "precio_compra")
    private Double precioCompra;
    @Column(name = "precio_venta")
    private Double precioVenta;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "precio_costo")
    private Double precioCosto;
    @Column(name = "imprimir_cuenta")
    private Boolean imprimirCuenta;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public MonedaT() {
    }

    /**
     * Arguments are positional. The Doubles precioCompra and precioVenta are adjacent, and
     * precioCosto comes after the two dates. Putting a price in the wrong slot compiles but
     * misreports the row.
     */
    public MonedaT(Integer id, String clave, String nombre, Double precioCompra, Double precioVenta, Boolean estatus, Long version, Date fecha, Date modificacion, Double precioCosto, Boolean imprimirCuenta, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.clave = clave;
        this.nombre = nombre;
        this.precioCompra = precioCompra;
        this.precioVenta = precioVenta;
        this.estatus = estatus;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.precioCosto = precioCosto;
        this.imprimirCuenta = imprimirCuenta;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getClave() {
        return clave;
    }

    public String getNombre() {
        return nombre;
    }

    public Double getPrecioCompra() {
        return precioCompra;
    }

    public Double getPrecioVenta() {
        return precioVenta;
    }

    /**
     * Both estatus and imprimirCuenta are Boolean wrappers that may be null. Unboxing a null one
     * throws NullPointerException.
     */
    public Boolean getEstatus() {
        return estatus;
    }

    public Long getVersion() {
        return version;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * The returned Date is the held instance, so mutating it alters this holder.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Double getPrecioCosto() {
        return precioCosto;
    }

    public Boolean getImprimirCuenta() {
        return imprimirCuenta;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
