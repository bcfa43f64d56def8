/*
 * Carries one row that links a user-group id to a program id, with creation and modification
 * timestamps and the ids of the users who created and last changed it. The class has no setters.
 * The seven-argument constructor is the only code here that assigns fields, and the no-argument
 * constructor leaves every field null.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the grupo_de_usuario_programa table, filled by the native queries that map to it
 * (result-set mapping GrupoDeUsuarioProgramaRS).
 */
public class GrupoDeUsuarioProgramaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "grupo_de_usuario_id")
    private Integer grupoDeUsuarioId;
    @Column(name = "programa_id")
    private Integer programaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public GrupoDeUsuarioProgramaT() {
    }

    /**
     * Arguments are positional, and the last four are all Integer. Passing programaId where
     * grupoDeUsuarioId belongs, or swapping creaUid and modificaUid, compiles without error and
     * stores each id under the wrong column.
     */
    public GrupoDeUsuarioProgramaT(Integer id, Date fecha, Date modificacion, Integer grupoDeUsuarioId, Integer programaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.grupoDeUsuarioId = grupoDeUsuarioId;
        this.programaId = programaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getGrupoDeUsuarioId() {
        return grupoDeUsuarioId;
    }

    public Integer getProgramaId() {
        return programaId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
