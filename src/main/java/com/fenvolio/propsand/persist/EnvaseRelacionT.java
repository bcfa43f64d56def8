/*
 * Keeps one envase_relacion record that pairs a producto id with a producto_envase id, plus a tara
 * amount, a manual flag, dates and audit ids. Each field names its column in @Column, with id
 * marked by @Id. The nine-argument constructor assigns the values, and they are only read
 * afterwards.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * Row holder for the envase_relacion table, filled by the native queries that map to it
 * (result-set mapping EnvaseRelacionRS).
 */
public class EnvaseRelacionT implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private Integer id;
    /**
     * Double, so tara values carry binary rounding; for example, 0.1 + 0.2 sums to
     * 0.30000000000000004.
     */
    @Column(name = "tara")
    private Double tara;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * Boolean wrapper; null is possible, and getManual() returns it without defaulting to false.
     */
    @Column(name = "manual")
    private Boolean manual;
    @Column(name = "producto_envase_id")
    private Integer productoEnvaseId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    public EnvaseRelacionT() {
    }

    /**
     * productoEnvaseId and productoId are adjacent Integer parameters, so passing them in reverse
     * order compiles and inverts the pairing.
     */
    public EnvaseRelacionT(Integer id, Double tara, Date fecha, Date modificacion, Boolean manual, Integer productoEnvaseId, Integer productoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.tara = tara;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.manual = manual;
        this.productoEnvaseId = productoEnvaseId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Unboxing a null tara to double throws NullPointerException.
     */
    public Double getTara() {
        return tara;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public Boolean getManual() {
        return manual;
    }

    public Integer getProductoEnvaseId() {
        return productoEnvaseId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }
}
