/*
 * Carries one registro_error row as ten nullable fields tagged with their column names, with id
 * under @Id. The all-arguments constructor or the annotated fields supply the values and the
 * getters return them, with no setters or logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the registro_error table, filled by the native queries that map to it
 * (result-set mapping RegistroErrorRS).
 */
public class RegistroErrorT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all ten fields null.
     */
    public RegistroErrorT() {
    }

    /**
     * Parameters in field order. nombre, tipo and observacion are three consecutive Strings, and
     * rutaId through modificaUid are four consecutive Integers, so a misordered call still
     * compiles.
     */
    public RegistroErrorT(Integer id, String nombre, String tipo, String observacion, Date fecha, Date modificacion, Integer rutaId, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombre = nombre;
        this.tipo = tipo;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.rutaId = rutaId;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Null for a NULL column, and calling equals or length on it then throws NullPointerException.
     */
    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date instance, so changes a caller makes to it show up in this holder.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public Integer getRutaId() {
        return rutaId;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
