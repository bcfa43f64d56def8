/*
 * Holds one autorizacion row as eleven wrapper-typed fields that only the constructors set and
 * only getters read; there are no setters and no other logic. Each field gets its column name from
 * the string in its @Column annotation, and id alone carries @Id. Every field is a wrapper type,
 * so a column that comes back as SQL NULL stays null here instead of becoming false or zero.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the autorizacion table, filled by the native queries that map to it
 * (result-set mapping AutorizacionRS).
 */
public class AutorizacionT implements Serializable {
    /**
     * Fixed at 1L, so Java serialization uses this declared number rather than one computed from
     * the fields; adding a field keeps older serialized copies readable, and the new field comes
     * back null.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "usado")
    private Boolean usado;
    @Column(name = "permitir")
    private Boolean permitir;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "programa_id")
    private Integer programaId;
    @Column(name = "autoriza_uid")
    private Integer autorizaUid;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    public AutorizacionT() {
    }

    /**
     * Arguments are positional and follow the field order; programaId, autorizaUid, creaUid,
     * modificaUid and sucursalId are adjacent Integers, so swapping two still compiles but stores
     * each under the wrong column.
     */
    public AutorizacionT(Integer id, Boolean usado, Boolean permitir, String observacion, Date fecha, Date modificacion, Integer programaId, Integer autorizaUid, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.usado = usado;
        this.permitir = permitir;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.programaId = programaId;
        this.autorizaUid = autorizaUid;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the Boolean as stored, possibly null; using it directly in an if or with ! unboxes
     * it and throws NullPointerException when it is null.
     */
    public Boolean getUsado() {
        return usado;
    }

    public Boolean getPermitir() {
        return permitir;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getProgramaId() {
        return programaId;
    }

    public Integer getAutorizaUid() {
        return autorizaUid;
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
