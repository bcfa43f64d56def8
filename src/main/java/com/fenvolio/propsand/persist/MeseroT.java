/*
 * Holds one row of the mesero table as nine read-only values. The no-argument constructor leaves
 * every field null, and the nine-argument constructor sets all of them. Getters hand each value
 * back unchanged, and the class has no setters. Every field is a wrapper type, so a SQL NULL can
 * be carried as null instead of becoming 0 or false.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the mesero table, filled by the native queries that map to it
 * (result-set mapping MeseroRS).
 */
public class MeseroT implements Serializable {
    /**
     * This stays fixed at 1, so previously serialized instances still deserialize after fields are
     * added. Any field missing from the old stream is read as null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "activo")
    private Boolean activo;
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "imprimir_cuenta")
    private Boolean imprimirCuenta;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public MeseroT() {
    }

    /**
     * Arguments are positional in field order. creaUid and modificaUid are both Integer, so
     * passing them swapped still compiles and silently mixes the two columns.
     */
    public MeseroT(Integer id, Boolean activo, Long version, Date fecha, Date modificacion, String nombre, Boolean imprimirCuenta, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.activo = activo;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.nombre = nombre;
        this.imprimirCuenta = imprimirCuenta;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * May return null. Unboxing it directly, as in if (m.getActivo()), throws NullPointerException
     * for such a row.
     */
    public Boolean getActivo() {
        return activo;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this
     * holder's value.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getNombre() {
        return nombre;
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
