/*
 * Holds one unidad_m row in twelve column fields, all set by the full constructor and exposed
 * through getters only.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the unidad_m table, filled by the native queries that map to it
 * (result-set mapping UnidadMRS).
 */
public class UnidadMT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * clave and nombre are adjacent String fields and parameters; nothing here enforces that clave
     * is unique or non-empty.
     */
    @Column(name = "clave")
    private String clave;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "estatus")
    private Boolean estatus;
    @Column(name = "version")
    private Long version;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * marcar and enPaquete are Boolean wrappers like estatus, so each may be null;
     * Boolean.TRUE.equals(getMarcar()) treats null as false where if (getMarcar()) would throw.
     */
    @Column(name = "marcar")
    private Boolean marcar;
    @Column(name = "en_paquete")
    private Boolean enPaquete;
    /**
     * catSatUmId holds only the id of the related row as an Integer; this class holds no object
     * for it.
     */
    @Column(name = "cat_sat_um_id")
    private Integer catSatUmId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Leaves all twelve fields null.
     */
    public UnidadMT() {
    }

    /**
     * Twelve positional parameters: a misordered pair among the three Booleans (estatus, marcar,
     * enPaquete) or among the Integers at the end compiles without warning.
     */
    public UnidadMT(Integer id, String clave, String nombre, Boolean estatus, Long version, Date fecha, Date modificacion, Boolean marcar, Boolean enPaquete, Integer catSatUmId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.clave = clave;
        this.nombre = nombre;
        this.estatus = estatus;
        this.version = version;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.marcar = marcar;
        this.enPaquete = enPaquete;
        this.catSatUmId = catSatUmId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    public String getClave() {
        return clave;
    }

    public String getNombre() {
        return nombre;
    }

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

    public Boolean getMarcar() {
        return marcar;
    }

    public Boolean getEnPaquete() {
        return enPaquete;
    }

    public Integer getCatSatUmId() {
        return catSatUmId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
