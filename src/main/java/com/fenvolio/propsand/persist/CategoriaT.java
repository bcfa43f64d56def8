/*
 * Holds one categoria row: an imagen byte array, three Double pricing values, several flags, a
 * Long version and a categoria_padre_id reference. The two constructors fill different subsets.
 * One sets only id and imagen; the other sets every field except imagen, so an object built either
 * way leaves the remaining fields null. Getters return fields unchanged, and nothing here computes
 * prices.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the categoria table, filled by the native queries that map to it
 * (result-set mapping CategoriaRS).
 */
public class CategoriaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * imagen is a raw byte array; getImagen returns this same array, so writing into it changes
     * this object's contents.
     */
    @Column(name = "imagen")
    private byte[] imagen;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * The three pricing values are Double and unchecked here, so null, negative or fractional
     * values are kept as read, and arithmetic on them rounds in binary: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @Column(name = "precio_base_porcentaje")
    private Double precioBasePorcentaje;
    @Column(name = "precio_base_porcentaje_dos")
    private Double precioBasePorcentajeDos;
    @Column(name = "precio_base_descuento")
    private Double precioBaseDescuento;
    @Column(name = "de_bebida")
    private Boolean deBebida;
    /**
     * version is a Long held like any other column; this class neither reads nor increments it.
     */
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "en_venta")
    private Boolean enVenta;
    @Column(name = "categoria_padre_id")
    private Integer categoriaPadreId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public CategoriaT() {
    }

    /**
     * Builds a holder with only id and imagen set; every other getter on such an object returns
     * null.
     */
    public CategoriaT(Integer id, byte[] imagen) {
        this.id = id;
        this.imagen = imagen;
    }

    /**
     * Takes every field except imagen, in field order, so getImagen on such an object returns
     * null; the three adjacent Double prices share a type, so swapping precioBasePorcentaje and
     * precioBaseDescuento compiles.
     */
    public CategoriaT(Integer id, String nombre, Boolean estatus, Double precioBasePorcentaje, Double precioBasePorcentajeDos, Double precioBaseDescuento, Boolean deBebida, Long version, Date fecha, Date modificacion, Boolean enVenta, Integer categoriaPadreId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.precioBasePorcentaje = precioBasePorcentaje;
        this.precioBasePorcentajeDos = precioBasePorcentajeDos;
        this.precioBaseDescuento = precioBaseDescuento;
        this.deBebida = deBebida;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.enVenta = enVenta;
        this.categoriaPadreId = categoriaPadreId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public String getNombre() {
        return nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Double getPrecioBasePorcentaje() {
        return precioBasePorcentaje;
    }

    public Double getPrecioBasePorcentajeDos() {
        return precioBasePorcentajeDos;
    }

    public Double getPrecioBaseDescuento() {
        return precioBaseDescuento;
    }

    public Boolean getDeBebida() {
        return deBebida;
    }

    public Long getVersion() {
        return version;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getEnVenta() {
        return enVenta;
    }

    public Integer getCategoriaPadreId() {
        return categoriaPadreId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
