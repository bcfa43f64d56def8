/*
 * Holds one retiro_parcial row as eleven nullable fields annotated with their column names, with
 * id as the @Id field. Values come in through the all-arguments constructor or the annotated
 * fields and go out through getters. There are no setters or computed values.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the retiro_parcial table, filled by the native queries that map to it
 * (result-set mapping RetiroParcialRS).
 */
public class RetiroParcialT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    /**
     * Double, so a NULL column is null rather than 0.0, and sums of these values carry
     * floating-point rounding.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "fecha_inicio")
    private Date fechaInicio;
    @Column(name = "sucursal_id")
    private Integer sucursalId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * The only autoriza_uid column among these holders. Like creaUid and modificaUid, it is a
     * nullable Integer.
     */
    @Column(name = "autoriza_uid")
    private Integer autorizaUid;

    public RetiroParcialT() {
    }

    /**
     * Eleven parameters in field order. fecha, modificacion and fechaInicio are all Date, and the
     * last four are Integers, so misplaced arguments of the same type compile.
     */
    public RetiroParcialT(Integer id, Date fecha, Double importe, String tipo, String observacion, Date modificacion, Date fechaInicio, Integer sucursalId, Integer creaUid, Integer modificaUid, Integer autorizaUid) {
        this.id = id;
        this.fecha = fecha;
        this.importe = importe;
        this.tipo = tipo;
        this.observacion = observacion;
        this.modificacion = modificacion;
        this.fechaInicio = fechaInicio;
        this.sucursalId = sucursalId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.autorizaUid = autorizaUid;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public Double getImporte() {
        return importe;
    }

    public String getTipo() {
        return tipo;
    }

    public String getObservacion() {
        return observacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    /**
     * Returns the held Date instance, so a caller that mutates it changes this object.
     */
    public Date getFechaInicio() {
        return fechaInicio;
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

    public Integer getAutorizaUid() {
        return autorizaUid;
    }
}
