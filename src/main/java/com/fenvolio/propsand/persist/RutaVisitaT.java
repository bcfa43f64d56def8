/*
 * Holds one ruta_visita row, including one Boolean flag per weekday, filled once by the
 * all-arguments constructor and read through getters. Each flag is stored independently, so any
 * mix of days, including none, can be represented, and each flag may also be null. The row refers
 * to other data only by the Integer ids sucursalId and rutaId.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the ruta_visita table, filled by the native queries that map to it
 * (result-set mapping RutaVisitaRS).
 */
public class RutaVisitaT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "version")
    private Long version;
    /**
     * Free-form String; this class does not parse or validate it.
     */
    @Column(name = "repetir")
    private String repetir;
    @Column(name = "nombre")
    private String nombre;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "estatus")
    private Boolean estatus;
    /**
     * The seven day flags run from lunes to domingo in this order, both here and in the
     * constructor; test a flag with Boolean.TRUE.equals(...) to avoid an unboxing
     * NullPointerException when it is null.
     */
    @Column(name = "lunes")
    private Boolean lunes;
    @Column(name = "martes")
    private Boolean martes;
    @Column(name = "miercoles")
    private Boolean miercoles;
    @Column(name = "jueves")
    private Boolean jueves;
    @Column(name = "viernes")
    private Boolean viernes;
    @Column(name = "sabado")
    private Boolean sabado;
    @Column(name = "domingo")
    private Boolean domingo;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "ruta_id")
    private Integer rutaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public RutaVisitaT() {
    }

    /**
     * Eight consecutive Boolean parameters (estatus and the seven days) make positional mistakes
     * easy: passing martes where lunes is expected compiles without error.
     */
    public RutaVisitaT(Integer id, Long version, String repetir, String nombre, Date fecha, Date modificacion, Boolean estatus, Boolean lunes, Boolean martes, Boolean miercoles, Boolean jueves, Boolean viernes, Boolean sabado, Boolean domingo, Integer sucursalId, Integer rutaId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.version = version;
        this.repetir = repetir;
        this.nombre = nombre;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.estatus = estatus;
        this.lunes = lunes;
        this.martes = martes;
        this.miercoles = miercoles;
        this.jueves = jueves;
        this.viernes = viernes;
        this.sabado = sabado;
        this.domingo = domingo;
        this.sucursalId = sucursalId;
        this.rutaId = rutaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the version as stored; nothing in this class changes it after construction.
     */
    public Long getVersion() {
        return version;
    }

    public String getRepetir() {
        return repetir;
    }

    public String getNombre() {
        return nombre;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getEstatus() {
        return estatus;
    }

    /**
     * Returns the raw Boolean; counting the days a row covers means counting each flag that equals
     * Boolean.TRUE, e.g. lunes and jueves true with the rest false or null gives 2.
     */
    public Boolean getLunes() {
        return lunes;
    }

    public Boolean getMartes() {
        return martes;
    }

    public Boolean getMiercoles() {
        return miercoles;
    }

    public Boolean getJueves() {
        return jueves;
    }

    public Boolean getViernes() {
        return viernes;
    }

    public Boolean getSabado() {
        return sabado;
    }

    public Boolean getDomingo() {
        return domingo;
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
