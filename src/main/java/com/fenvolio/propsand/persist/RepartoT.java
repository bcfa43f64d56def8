/*
 * Holds one reparto row as nine nullable fields tagged with their column names, with id marked
 * @Id. The fields are filled through the all-arguments constructor or the annotated fields and
 * read through getters; there are no setters.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the reparto table, filled by the native queries that map to it
 * (result-set mapping RepartoRS).
 */
public class RepartoT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * String rather than Boolean, unlike estatus in ProveedorT, PublicidadT and PuestoT, so it
     * must be compared as text.
     */
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all nine fields null.
     */
    public RepartoT() {
    }

    /**
     * Follows field order, which interleaves types: estatus sits between fecha and modificacion,
     * and the four Integer parameters at the end accept any order at compile time.
     */
    public RepartoT(Integer id, Date fecha, String estatus, Date modificacion, String tipo, Integer sucursalId, Integer rutaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.estatus = estatus;
        this.modificacion = modificacion;
        this.tipo = tipo;
        this.sucursalId = sucursalId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getEstatus() {
        return estatus;
    }

    /**
     * Gives back the stored Date itself.
     */
    public Date getModificacion() {
        return modificacion;
    }

    public String getTipo() {
        return tipo;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public Integer getRutaId() {
        return rutaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
