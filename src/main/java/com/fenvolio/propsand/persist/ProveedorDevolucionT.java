/*
 * Carries one proveedor_devolucion row as seven nullable fields tagged with their column names.
 * They are set once, through the all-arguments constructor or the annotated fields, and read back
 * through getters, with no setters or other behavior.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the proveedor_devolucion table, filled by the native queries that map to it
 * (result-set mapping ProveedorDevolucionRS).
 */
public class ProveedorDevolucionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all seven fields null, and nothing in the class can set them afterwards.
     */
    public ProveedorDevolucionT() {
    }

    public ProveedorDevolucionT(Integer id, String descripcion, Date fecha, Date modificacion, Integer sucursalId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Hands back the stored Date itself, not a copy, so a caller that mutates it changes this
     * holder too.
     */
    public Date getModificacion() {
        return modificacion;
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
