/*
 * Holds one row as nine wrapper-typed fields fixed by the constructor and exposed through getters.
 * The class has no setters and no logic.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the aportacion table, filled by the native queries that map to it
 * (result-set mapping AportacionRS).
 */
public class AportacionT implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * A Double, so the amount is binary floating point. A value such as 0.1 is stored only
     * approximately, and sums can drift by tiny fractions.
     */
    @Column(name = "importe")
    private Double importe;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Plain String. Nothing in the class restricts its values.
     */
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "sucursal_id")
    private Integer sucursalId;

    /**
     * Leaves every field null, and nothing can set them afterwards.
     */
    public AportacionT() {
    }

    /**
     * Nine values in field order: Integer, String, Double, two Dates, String, then three Integers.
     * descripcion and tipo are both String and easy to swap.
     */
    public AportacionT(Integer id, String descripcion, Double importe, Date fecha, Date modificacion, String tipo, Integer creaUid, Integer modificaUid, Integer sucursalId) {
        this.id = id;
        this.descripcion = descripcion;
        this.importe = importe;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.tipo = tipo;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.sucursalId = sucursalId;
    }

    public Integer getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returns null when the column was null. Unboxing without a check throws NullPointerException.
     */
    public Double getImporte() {
        return importe;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public String getTipo() {
        return tipo;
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
