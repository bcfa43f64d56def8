/*
 * Holds one publicidad row as nine nullable fields tagged with their column names, with id marked
 * @Id. The fields are filled by the all-arguments constructor or through the annotated fields and
 * are exposed only through getters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the publicidad table, filled by the native queries that map to it
 * (result-set mapping PublicidadRS).
 */
public class PublicidadT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * The only Long field among these row holders. A NULL column reads as null.
     */
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public PublicidadT() {
    }

    /**
     * Parameters match field order. sucursalId comes last, after creaUid and modificaUid, unlike
     * the other holders here that have sucursal_id, where it comes before them. All three are
     * Integers, so a misplacement compiles.
     */
    public PublicidadT(Integer id, String nombre, Boolean estatus, Long version, Date fecha, Date modificacion, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.nombre = nombre;
        this.estatus = estatus;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Null when the column is NULL, so unboxing to boolean can throw NullPointerException.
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

    public Date getModificacion() {
        return modificacion;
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
