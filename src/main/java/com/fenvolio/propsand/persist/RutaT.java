/*
 * Holds one ruta row: the all-arguments constructor sets all twelve fields, and the getters return
 * them with no conversion or defaulting. Every field is a boxed type or a reference, so a column
 * that was null stays null instead of becoming 0 or false.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ruta table, filled by the native queries that map to it
 * (result-set mapping RutaRS).
 */
public class RutaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * Stored as a plain Long; this class neither increments nor checks it.
     */
    @Column(name = "version")
    private Long version;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * Integer, so it may be null; unboxing a null copiasVenta into an int, e.g. int n =
     * row.getCopiasVenta(), throws NullPointerException.
     */
    @Column(name = "copias_venta")
    private Integer copiasVenta;
    @Column(name = "leer_codigo_cliente")
    private Boolean leerCodigoCliente;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "telefono")
    private String telefono;

    public RutaT() {
    }

    /**
     * Argument order matches field order; telefono comes last, even though it is a String like
     * nombre and descripcion, so callers must not assume the parameters are grouped by type.
     */
    public RutaT(Integer id, String nombre, Date fecha, String descripcion, Long version, Date modificacion, Boolean estatus, Integer copiasVenta, Boolean leerCodigoCliente, Integer creaUid, Integer modificaUid, String telefono) {
        this.id = id;
        this.nombre = nombre;
        this.fecha = fecha;
        this.descripcion = descripcion;
        this.version = version;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.copiasVenta = copiasVenta;
        this.leerCodigoCliente = leerCodigoCliente;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.telefono = telefono;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Long getVersion() {
        return version;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Integer getCopiasVenta() {
        return copiasVenta;
    }

    /**
     * Returns a Boolean that can be null; Boolean.TRUE.equals(row.getLeerCodigoCliente()) treats
     * null as false without throwing.
     */
    public Boolean getLeerCodigoCliente() {
        return leerCodigoCliente;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public String getTelefono() {
        return telefono;
    }
}
