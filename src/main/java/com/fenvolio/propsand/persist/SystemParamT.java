/*
 * Holds one system_param row, set once through the all-arguments constructor and read through
 * getters. Apart from nombreBd and the two Dates, every field is an Integer, including versionSys,
 * versionDb, usuarios and the ids miClienteId and pacId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the system_param table, filled by the native queries that map to it
 * (result-set mapping SystemParamRS).
 */
public class SystemParamT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "nombre_bd")
    private String nombreBd;
    /**
     * versionSys and versionDb are two separate Integers; any comparison between them happens
     * outside this class.
     */
    @Column(name = "version_sys")
    private Integer versionSys;
    @Column(name = "usuarios")
    private Integer usuarios;
    @Column(name = "version_db")
    private Integer versionDb;
    @Column(name = "mi_cliente_id")
    private Integer miClienteId;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "pac_id")
    private Integer pacId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public SystemParamT() {
    }

    /**
     * Eight of the eleven parameters are Integer, so the compiler cannot catch, for example,
     * versionSys and versionDb passed in swapped order.
     */
    public SystemParamT(Integer id, String nombreBd, Integer versionSys, Integer usuarios, Integer versionDb, Integer miClienteId, Date fecha, Date modificacion, Integer pacId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.nombreBd = nombreBd;
        this.versionSys = versionSys;
        this.usuarios = usuarios;
        this.versionDb = versionDb;
        this.miClienteId = miClienteId;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.pacId = pacId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getNombreBd() {
        return nombreBd;
    }

    public Integer getVersionSys() {
        return versionSys;
    }

    /**
     * Returns an Integer that may be null; int n = params.getUsuarios() throws
     * NullPointerException when the column was null.
     */
    public Integer getUsuarios() {
        return usuarios;
    }

    public Integer getVersionDb() {
        return versionDb;
    }

    public Integer getMiClienteId() {
        return miClienteId;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Integer getPacId() {
        return pacId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
