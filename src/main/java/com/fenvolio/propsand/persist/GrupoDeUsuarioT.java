/*
 * Carries one user-group row: nombre, a Boolean estatus, three Boolean notification switches, a
 * Long version, two timestamps and the creator and modifier user ids. The eleven-argument
 * constructor is the only code here that assigns fields, and the getters return them as stored.
 * With no setters, an instance from the no-argument constructor keeps null in every field.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the grupo_de_usuario table, filled by the native queries that map to it
 * (result-set mapping GrupoDeUsuarioRS).
 */
public class GrupoDeUsuarioT implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable after a recompile. Every field type here
     * (Integer, String, Boolean, Date, Long) is itself Serializable, so a whole row serializes.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "version")
    private Long version;
    @Column(name = "notificar_compra")
    private Boolean notificarCompra;
    @Column(name = "notificar_gasto")
    private Boolean notificarGasto;
    @Column(name = "notificar_empleado_prestamo")
    private Boolean notificarEmpleadoPrestamo;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public GrupoDeUsuarioT() {
    }

    /**
     * The three notificar* Boolean parameters sit side by side, in the same order as the fields.
     * Reordering those arguments still compiles, but it moves each switch to a different column.
     */
    public GrupoDeUsuarioT(Integer id, String nombre, Boolean estatus, Date fecha, Date modificacion, Long version, Boolean notificarCompra, Boolean notificarGasto, Boolean notificarEmpleadoPrestamo, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.version = version;
        this.notificarCompra = notificarCompra;
        this.notificarGasto = notificarGasto;
        this.notificarEmpleadoPrestamo = notificarEmpleadoPrestamo;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Returns the wrapper, which may be null. Using it directly in a condition, as in if
     * (g.getNotificarCompra()), unboxes it and throws NullPointerException when the field is null.
     */
    public Boolean getNotificarCompra() {
        return notificarCompra;
    }

    public Boolean getNotificarGasto() {
        return notificarGasto;
    }

    public Boolean getNotificarEmpleadoPrestamo() {
        return notificarEmpleadoPrestamo;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
